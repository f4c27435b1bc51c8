/*
 * Coordinates the soft keyboard with an emoticon panel and a "more" panel under one EditText. Each
 * button toggles its panel: showing a panel hides the other panel and the keyboard, and hiding it
 * brings the keyboard back. During each swap, lockContentHeight pins the content view's height for
 * 200 ms so the window resize from SOFT_INPUT_ADJUST_RESIZE does not make the content jump.
 * bindToEditText must have been called before a panel is closed, since showing the keyboard needs
 * the field.
 */
package com.calvaza.playticketbar.base.emotionkeybord.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Switches between the soft keyboard, the emoticon panel and the optional "more" panel of one
 * input bar. Built with with(activity)...build(); the panels start hidden.
 */
public class EmotionKeyboard {

    private Activity mActivity;
    private InputMethodManager mInputManager;
    private View mEmotionLayout;
    private View mMoreLayout;
    private View mContentView;
    private EditText mEditText;
    /**
     * True while a lock is pending. This stops a second lock within those 200 ms from saving the
     * pinned height as the old one.
     */
    private boolean contentLocked;

    private EmotionKeyboard() {
    }

    public static EmotionKeyboard with(Activity activity) {
        EmotionKeyboard keyboard = new EmotionKeyboard();
        keyboard.mActivity = activity;
        keyboard.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return keyboard;
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionKeyboard setMoreView(View moreView) {
        mMoreLayout = moreView;
        return this;
    }

    /**
     * The view above the input bar; its height is held while the soft keyboard swaps with a
     * panel, so it does not jump.
     */
    public EmotionKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    /**
     * Touching the text field closes an open panel and brings the soft keyboard back.
     */
    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on release and only when a panel is open. Returning false lets the
                // field still handle the touch and place its cursor.
                if (event.getAction() == MotionEvent.ACTION_UP && (isShown(mEmotionLayout) || isShown(mMoreLayout))) {
                    lockContentHeight();
                    hide(mEmotionLayout);
                    hide(mMoreLayout);
                    showSoftInput();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(mEmotionLayout, mMoreLayout);
            }
        });
        return this;
    }

    public EmotionKeyboard bindTomoreButton(View moreButton) {
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(mMoreLayout, mEmotionLayout);
            }
        });
        return this;
    }

    public EmotionKeyboard build() {
        // ALWAYS_HIDDEN keeps the keyboard closed when the screen opens. ADJUST_RESIZE shrinks the
        // window when the keyboard shows, and that resize is what the height lock hides.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hide(mEmotionLayout);
        hide(mMoreLayout);
        hideSoftInput();
        return this;
    }

    /**
     * Closes an open panel instead of leaving the screen: true when one was open.
     */
    public boolean interceptBackPress() {
        if (isShown(mEmotionLayout) || isShown(mMoreLayout)) {
            hide(mEmotionLayout);
            hide(mMoreLayout);
            return true;
        }
        return false;
    }

    public void hideSoftInput() {
        if (mEditText != null) mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void showSoftInput() {
        // The show request is posted, so it runs after focus has moved to the field.
        mEditText.requestFocus();
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    private void toggle(View panel, View other) {
        // A panel that was never set makes its button do nothing.
        if (panel == null) return;
        if (isShown(panel)) {
            lockContentHeight();
            hide(panel);
            showSoftInput();
        } else {
            // The height is pinned only when the keyboard is up, since only then does closing it
            // resize the window before the panel appears.
            if (isSoftInputShown()) lockContentHeight();
            hideSoftInput();
            hide(other);
            panel.setVisibility(View.VISIBLE);
        }
    }

    private static boolean isShown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static void hide(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    private boolean isSoftInputShown() {
        View decor = mActivity.getWindow().getDecorView();
        Rect r = new Rect();
        decor.getWindowVisibleDisplayFrame(r);
        // Example: with a 1920 px root view and the visible frame ending at 1100, 820 px are
        // covered. That is more than 480, so the keyboard counts as shown.
        int screenHeight = decor.getRootView().getHeight();
        // More than a quarter of the screen covered from below is taken as the soft keyboard.
        return screenHeight - r.bottom > screenHeight / 4;
    }

    /**
     * Fixes the content height for 200 ms, then gives back its own height and weight.
     */
    private void lockContentHeight() {
        // Skipped when there is no content view, a lock is already pending, or the view is not
        // laid out yet, where pinning a height of 0 would collapse it.
        if (mContentView == null || contentLocked || mContentView.getHeight() == 0) return;
        final ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        final int oldHeight = params.height;
        final float oldWeight = params instanceof LinearLayout.LayoutParams ? ((LinearLayout.LayoutParams) params).weight : 0;
        params.height = mContentView.getHeight();
        // The weight is set to 0 as well, or a LinearLayout would still size the view by weight
        // instead of the fixed height.
        if (params instanceof LinearLayout.LayoutParams) ((LinearLayout.LayoutParams) params).weight = 0;
        contentLocked = true;
        mContentView.requestLayout();
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The saved height and weight are put back so the content follows the window size
                // again.
                params.height = oldHeight;
                if (params instanceof LinearLayout.LayoutParams) ((LinearLayout.LayoutParams) params).weight = oldWeight;
                contentLocked = false;
                mContentView.requestLayout();
            }
        }, 200);
    }
}
