/*
 * Builds a Dialog from layout_dialog_edit that can show a title, a message, a code text input, a
 * positive and a negative button, or a custom view in place of the content. The Builder stores
 * texts and listeners, and create() inflates the layout and configures the title, message, input,
 * button and custom-view parts in a fixed order. Any part whose text is empty is hidden, and the
 * window is then sized to 80% of the display width. The positive button passes the input's current
 * text to its listener; the negative button clears the input first, and dismissing is left to the
 * listeners, which receive the dialog.
 */
package com.calvaza.playticketbar.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvaza.playticketbar.R;

public class EditDialog extends Dialog {

    public EditDialog(Context context) {
        super(context);
    }

    public EditDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * set the size of the dialog window
     *
     * @param w width
     * @param h height
     */
    public void setLayout(double w, double h) {
        // Both values are truncated to int, so 864.7 becomes 864, while a layout constant such as
        // WRAP_CONTENT passed as a double keeps its value.
        getWindow().setLayout((int) w, (int) h);
    }

    /**
     * set the style of animation when show or hide dialog
     * @param styleId style resource id
     */
    public void setAnimStyle(int styleId) {
        // The call is skipped when the dialog has no window.
        if (getWindow() != null) {
            getWindow().setWindowAnimations(styleId);
        }
    }

    /**
     * builds an EditDialog with optional title, message, code input and buttons
     */
    public static class Builder {
        private static final int DEFAULT_STYLE = R.style.UIDialog;

        /**
         * Unlike the negative listener, this one also receives the code input's text as its
         * parameters.
         */
        private OnEditDialogClickListener mPositiveButtonListener;
        private DialogInterface.OnClickListener mNegativeButtonListener;

        /**
         * When set, it replaces every child of the content panel during create().
         */
        private View mCustomView;
        private CharSequence mTitleText;
        private CharSequence mMessageText;
        /**
         * The prefilled text of the code input; the hint below decides whether the input stays
         * visible.
         */
        private CharSequence mCodeInputText;
        private CharSequence mPwdInputHint;
        private CharSequence mCodeInputHint;

        private CharSequence mPositiveText;
        private CharSequence mNegativeText;

        private Context mContext;

        /**
         * These are filled in by create() and always refer to the most recently created dialog,
         * which is what the button click handlers read.
         */
        private Button mPositiveButton;
        private Button mNegativeButton;
        private LinearLayout mButtonPanel;
        private LinearLayout mTitlePanel;
        private TextView mTitleTextView;
        private EditText mCodeInputEditText;
        private LinearLayout mContentPanel;
        private ScrollView mMessagePanel;
        private TextView mMessageTextView;
        private EditDialog mDialog;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(int titleResId) {
            // Resource overloads go through getText below, which yields null on failure, and null
            // is then treated as an empty text and hides the part.
            this.mTitleText = getText(mContext, titleResId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.mTitleText = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.mMessageText = getText(this.mContext, messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.mMessageText = message;
            return this;
        }

        public Builder setCodeEdit(int textId) {
            this.mCodeInputText = getText(this.mContext, textId);
            return this;
        }

        public Builder setCodeEdit(CharSequence text) {
            this.mCodeInputText = text;
            return this;
        }

        public Builder setCodeEditHint(int textId) {
            this.mCodeInputHint = getText(this.mContext, textId);
            return this;
        }

        public Builder setCodeEditHint(CharSequence text) {
            this.mCodeInputHint = text;
            return this;
        }

        public Builder setPwdInputHint(int textId) {
            this.mPwdInputHint = getText(this.mContext, textId);
            return this;
        }

        public Builder setPwdInputHint(CharSequence text) {
            this.mPwdInputHint = text;
            return this;
        }

        /**
         * add custom view which inflate from custom layout xml
         *
         * @param v the custom view
         * @return this
         */
        public Builder setContentView(View v) {
            this.mCustomView = v;
            return this;
        }

        /**
         * add default positive button style
         *
         * @param positiveButtonTextRes the positive button's text resource id
         * @param listener              positive button click listener
         * @return this
         */
        public Builder setPositiveButton(int positiveButtonTextRes, OnEditDialogClickListener listener) {
            this.mPositiveText = getText(mContext, positiveButtonTextRes);
            this.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnEditDialogClickListener listener) {
            this.mPositiveText = text;
            this.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * add default negative button style
         *
         * @param negativeButtonTextRes the negative button's text resource id
         * @param listener              negative button click listener
         * @return this
         */
        public Builder setNegativeButton(int negativeButtonTextRes, DialogInterface.OnClickListener listener) {
            this.mNegativeText = getText(mContext, negativeButtonTextRes);
            this.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.mNegativeText = text;
            this.mNegativeButtonListener = listener;
            return this;
        }

        public EditDialog create() {
            // Each call builds a new dialog and rebinds all view fields to its freshly inflated
            // layout.
            mDialog = new EditDialog(mContext, R.style.UIDialog);
            View mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_edit, null);
            // setupCustomView must follow setupButtonPanel, because mContentPanel is only assigned
            // inside setupButtonPanel's call to setupEditContentPanel.
            setupTitlePanel(mContentView);
            setupButtonPanel(mContentView);
            setupCustomView(mContentView);
            mDialog.setContentView(mContentView);
            // Runs after setContentView, once the dialog has its content and window.
            setupWindowParams();
            return mDialog;
        }

        private void setupWindowParams() {
            this.mDialog.setAnimStyle(R.style.UIDialog);

            android.view.WindowManager wManager = mDialog.getWindow().getWindowManager();
            // For example, a display 1080 pixels wide gives a window width of 864 pixels, with the
            // height following the content.
            double w = wManager.getDefaultDisplay().getWidth();
            this.mDialog.setLayout(w * 0.8, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        /**
         * if user has set a title,show it.if not,clear the title panels
         */
        private void setupTitlePanel(View dialogView) {
            this.mTitlePanel = (LinearLayout) dialogView.findViewById(R.id.title_panel);
            this.mTitleTextView = (TextView) dialogView.findViewById(R.id.title);

            // TextUtils.isEmpty treats null and a zero-length text alike, so both hide the title
            // panel.
            if (!TextUtils.isEmpty(this.mTitleText)) {
                this.mTitleTextView.setText(mTitleText);
            } else {
                // clear title panel
                this.mTitlePanel.setVisibility(View.GONE);
            }
        }

        private void setupMessagePanel(View dialogView) {
            this.mMessageTextView = (TextView) dialogView.findViewById(R.id.message);
            this.mMessagePanel = (ScrollView) dialogView.findViewById(R.id.message_panel);
            if (!TextUtils.isEmpty(this.mMessageText)) {
                this.mMessageTextView.setText(mMessageText);
            } else {
                // With no message, the whole scrolling message panel is removed from the layout.
                this.mMessagePanel.setVisibility(View.GONE);
            }
        }

        private void setupEditContentPanel(View dialogView) {
            this.mContentPanel = (LinearLayout) dialogView.findViewById(R.id.content_panel);
            this.mCodeInputEditText = (EditText) dialogView.findViewById(R.id.edit_input_code);
            boolean isShow = false;
            // The hint alone decides visibility: with no hint the input is GONE.
            if (!TextUtils.isEmpty(this.mCodeInputHint)) {
                isShow = true;
                this.mCodeInputEditText.setHint(this.mCodeInputHint);
            } else {
                this.mCodeInputEditText.setVisibility(View.GONE);
            }
            // The prefill text is applied independently of the hint.
            if (!TextUtils.isEmpty(this.mCodeInputText)) {
                isShow = true;
                this.mCodeInputEditText.setText(this.mCodeInputText);
            }
            // Focus is requested when either a hint or a prefill text is present.
            if (isShow) {
                this.mCodeInputEditText.setFocusable(true);
                this.mCodeInputEditText.setFocusableInTouchMode(true);
                this.mCodeInputEditText.requestFocus();
            }

        }

        private void setupButtonPanel(View dialogView) {
            // Also sets up the message and input parts, and this is where mContentPanel gets
            // assigned.
            setupMessagePanel(dialogView);
            setupEditContentPanel(dialogView);
            this.mPositiveButton = (Button) dialogView.findViewById(R.id.btn_positive);
            this.mNegativeButton = (Button) dialogView.findViewById(R.id.btn_negative);
            this.mButtonPanel = (LinearLayout) dialogView.findViewById(R.id.button_panel);
            boolean hasPositiveButton = false;
            boolean hasNegativeButton = false;
            //set positive button
            if (!TextUtils.isEmpty(this.mPositiveText)) {
                hasPositiveButton = true;
                this.mPositiveButton.setText(this.mPositiveText);
                this.mPositiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPositiveButtonListener != null) {
                            // The text is read at click time, so it reflects what the user typed;
                            // it is read only when a listener is set.
                            String s = Builder.this.mCodeInputEditText.getText().toString();
                            // The text arrives as the single element of params.
                            mPositiveButtonListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE, s);
                        }

                    }
                });
            } else {
                this.mPositiveButton.setVisibility(View.GONE);
            }
            //set negative button
            if (!TextUtils.isEmpty(this.mNegativeText)) {
                hasNegativeButton = true;
                this.mNegativeButton.setText(this.mNegativeText);
                this.mNegativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The input is cleared before the listener runs, so the listener sees an
                        // empty field.
                        mCodeInputEditText.setText("");
                        if (mNegativeButtonListener != null) {
                            mNegativeButtonListener.onClick(mDialog, Dialog.BUTTON_NEGATIVE);
                        }
                    }
                });
            } else {
                this.mNegativeButton.setVisibility(View.GONE);
            }

            //whether show button panel
            if (!hasNegativeButton && !hasPositiveButton) {
                this.mButtonPanel.setVisibility(View.GONE);
            }
        }

        /**
         * set custom view
         *
         * @param dialogView the root view of dialog
         */
        private void setupCustomView(View dialogView) {
            if (this.mCustomView != null) {
                // clear other widget and add custom widget
                mContentPanel.setVisibility(View.VISIBLE);
                // This also removes the code input, but mCodeInputEditText still refers to it, so
                // a positive click then reports its prefilled text or an empty string.
                mContentPanel.removeAllViews();
                mContentPanel.addView(mCustomView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        public EditDialog show() {
            // The dialog is created anew and replaces the one held in mDialog.
            mDialog = this.create();
            mDialog.show();
            return mDialog;
        }

        private CharSequence getText(Context context, int resId) {
            // Stays null when the context is null or the lookup throws; the exception is only
            // logged.
            CharSequence text = null;
            try {
                if (context != null) {
                    text = context.getText(resId);
                }
            } catch (Exception e) {
                Log.e("test", "getText exception: " + e.getMessage());
            }
            return text;
        }

        public interface OnEditDialogClickListener {
            /**
             * This method will be invoked when a button in the dialog is clicked.
             *
             * @param dialog The dialog that received the click.
             * @param which  The button that was clicked (e.g.
             *               {@link DialogInterface#BUTTON_POSITIVE}).
             * @param params The text of the code input.
             */
            void onClick(DialogInterface dialog, int which, String... params);
        }
    }
}
