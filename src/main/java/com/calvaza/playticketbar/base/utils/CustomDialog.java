/*
 * Builds AlertDialogs with custom layouts whose buttons call a DialogOnclick or DialogEditOnclick
 * and then close the dialog. The many public wrappers only fix button labels and flags before
 * passing them to a few builder methods. Every builder follows the same order: create, show,
 * replace the window content with a layout, make the decor transparent, bind views, then set texts
 * and listeners. Most builders create a new dialog on each call, while showCustomMessageSystem
 * keeps one in a static field. The edit variants read an EditText and pass its text to confirm.
 */
package com.calvaza.playticketbar.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calvaza.playticketbar.R;

public class CustomDialog {

    /**
     * Only showCustomMessageSystem uses this field. It is reused while it is still showing and
     * rebuilt otherwise.
     */
    private static AlertDialog alertDialog = null;

    /**
     * cancelHide is true here, so only the confirm button shows; the cancel button and the
     * centerXian view are gone.
     */
    public static void showCustomMessageNoTile1OneOclick(Context context, String pMsg, final DialogOnclick ocClick) {
        showCustomMessage(context, false, (String) null, pMsg, "取消", "确认", ocClick, false, false, true);
    }

    /**
     * Untitled 取消/确认 dialog; touchOut is false, so touching outside does not close it.
     */
    public static void showCustomMessageNoTile1(Context context, String pMsg, final DialogOnclick ocClick) {
        showCustomMessage(context, false, (String) null, pMsg, "取消", "确认", ocClick, false, false, false);
    }

    /**
     * Same as showCustomMessageNoTile1 except that the confirm button reads 呼叫.
     */
    public static void showCustomMessageNoTile(Context context, String pMsg, final DialogOnclick ocClick) {
        showCustomMessage(context, false, (String) null, pMsg, "取消", "呼叫", ocClick, false, false, false);
    }

    /**
     * touchOut is true, so a touch outside cancels the dialog without calling either callback.
     */
    public static void showCustomMessageNoTile2(Context context, String pMsg, final DialogOnclick ocClick) {
        showCustomMessage(context, false, (String) null, pMsg, "取消", "确认", ocClick, false, true, false);
    }

    /**
     * Caller supplies both button labels; the title is hidden.
     */
    public static void showCustomMessageNoTileEdit1(Context context, String pMsg, String cancel, String confirm, final DialogOnclick ocClick) {
        showCustomMessage(context, false, (String) null, pMsg, cancel, confirm, ocClick, false, false, false);
    }

    /**
     * Like showCustomMessageNoTileEdit1, but an outside touch closes the dialog.
     */
    public static void showCustomMessageNoTileEdit2(Context context, String pMsg, String cancel, String confirm, final DialogOnclick ocClick) {
        showCustomMessage(context, false, (String) null, pMsg, cancel, confirm, ocClick, false, true, false);
    }

    /**
     * Shows the title view and uses fixed 取消/确认 labels.
     */
    public static void showCustomMessageTile1(Context context, String title, String pMsg, final DialogOnclick ocClick) {
        showCustomMessage(context, true, title, pMsg, "取消", "确认", ocClick, false, false, false);
    }

    /**
     * Passes pMsg as the EditText hint with null text, and uses the variant that refuses blank
     * input.
     */
    public static void showEditCustomMessageTile3(Context context, String title, String pMsg, final DialogEditOnclick ocClick) {
        showEditCustomMessage2(context, true, title, null, "取消", "确认", ocClick, false, false, pMsg);
    }

    /**
     * Passes pMsg as the prefilled text with no hint; any input, blank included, reaches confirm.
     */
    public static void showEditCustomMessageTile1(Context context, String title, String pMsg, final DialogEditOnclick ocClick) {
        showEditCustomMessage(context, true, title, pMsg, "取消", "确认", ocClick, false, false, null);
    }

    /**
     * Titled 取消/确认 dialog that an outside touch cancels without any callback.
     */
    public static void showCustomMessageTile2(Context context, String title, String pMsg, final DialogOnclick ocClick) {
        showCustomMessage(context, true, title, pMsg, "取消", "确认", ocClick, false, true, false);
    }

    /**
     * Single-button overload: the cancel label is null and the cancel button is hidden, and an
     * outside touch cancels.
     */
    public static void showCustomMessageTile2(Context context, String title, String pMsg, String ok, final DialogOnclick ocClick) {
        showCustomMessage(context, true, title, pMsg, null, ok, ocClick, false, true, true);
    }


    /**
     * Titled dialog with caller-chosen labels that stays open on an outside touch.
     */
    public static void showCustomMessageTileEdit1(Context context, String title, String pMsg, String cancel, String confirm, final DialogOnclick ocClick) {
        showCustomMessage(context, true, title, pMsg, cancel, confirm, ocClick, false, false, false);
    }

    /**
     * Routes to showCustomMessage1, whose dialog ignores the back key.
     */
    public static void showCustomMessageTileEdit11(Context context, String title, String pMsg, String cancel, String confirm, final DialogOnclick ocClick) {
        showCustomMessage1(context, true, title, pMsg, cancel, confirm, ocClick, false, false, false);
    }

    /**
     * Titled dialog with caller-chosen labels; an outside touch cancels it silently.
     */
    public static void showCustomMessageTileEdit2(Context context, String title, String pMsg, String cancel, String confirm, final DialogOnclick ocClick) {
        showCustomMessage(context, true, title, pMsg, cancel, confirm, ocClick, false, true, false);
    }


    /**
     * Passes a null callback and null cancel label; showsRightCustomMessage's only button just
     * dismisses, so nothing dereferences the callback.
     */
    public static void showCustomRightMessageTileEdit2(Context context, String title, String pMsg, String confirm) {
        showsRightCustomMessage(context, true, title, pMsg, null, confirm, null, false, true);
    }


    public static void showCustomMessageTileEditCancleTrue(Context context, String title, String pMsg, String cancel, String confirm, final DialogOnclick ocClick) {
        // Routes to showCustomMessagequanju, whose dialog cannot be cancelled; both buttons still
        // dismiss it.
        showCustomMessagequanju(context, true, title, pMsg, cancel, confirm, ocClick, true, false, false);
    }


    /**
     * Routes to the shared static dialog in showCustomMessageSystem with both buttons visible.
     */
    public static void showCustomMessageTileEditCancleTrueSystem(Context context, String title, String pMsg, String cancel, String confirm, final DialogOnclick ocClick) {
        showCustomMessageSystem(context, true, title, pMsg, cancel, confirm, ocClick, true, false, false);
    }


    public static void showCustomMessageTileEditCancleTrueSystem2(Context context, String title, String pMsg, String confirm, final DialogOnclick ocClick) {
        // Single-button form of the system dialog: null cancel label, cancel button hidden.
        showCustomMessageSystem(context, true, title, pMsg, null, confirm, ocClick, true, false,true);
    }

    /**
     * ocClick must be non-null, since both button listeners call it before dismissing.
     */
    public static void showCustomMessage(Context context, boolean title, String pTitle, String pMsg, String cancle, String ok, final DialogOnclick ocClick, boolean cancelTrue, boolean touchOut, boolean cancelHide) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView, because AlertDialog installs its own content the
        // first time it is shown; setting the layout afterwards is what replaces it.
        alertDialog.show();
        Window lDialog = alertDialog.getWindow();
        lDialog.setContentView(R.layout.mydialogshow);
        // Color 0 makes the decor transparent, so only the layout's own background is drawn.
        alertDialog.getWindow().getDecorView().setBackgroundColor(0);

        TextView titleName = (TextView) lDialog.findViewById(R.id.dialog_title);
        TextView msg = (TextView) lDialog.findViewById(R.id.dialog_message);
        Button okClice = (Button) lDialog.findViewById(R.id.ok);
        Button cancleClice = (Button) lDialog.findViewById(R.id.cancel);
        View xian = lDialog.findViewById(R.id.centerXian);

        // The title text is still set below even when the view is hidden.
        if (title)
            titleName.setVisibility(View.VISIBLE);
        else
            titleName.setVisibility(View.GONE);
        // centerXian is hidden together with the cancel button; nothing here makes either visible,
        // so the layout's default visibility applies otherwise.
        if (cancelHide) {
            cancleClice.setVisibility(View.GONE);
            xian.setVisibility(View.GONE);
        }
        titleName.setText(pTitle);
        msg.setText(pMsg);
        okClice.setText(ok);
        // The single-button wrappers pass null here, leaving the cancel button empty, but in those
        // cases it is also hidden.
        cancleClice.setText(cancle);
        cancleClice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The callback runs before dismiss, so if it throws, the dialog stays on screen.
                ocClick.cancel();
                alertDialog.dismiss();
            }
        });
        okClice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ocClick.confirm();
                alertDialog.dismiss();
            }
        });
        // With false, touching outside does not close the dialog; the back key still does unless
        // setCancelable(false) was called.
        alertDialog.setCanceledOnTouchOutside(touchOut);
    }

    /**
     * Same as showCustomMessage except for setCancelable(false), so the back key cannot close the
     * dialog and only the buttons can.
     */
    public static void showCustomMessage1(Context context, boolean title, String pTitle, String pMsg, String cancle, String ok, final DialogOnclick ocClick, boolean cancelTrue, boolean touchOut, boolean cancelHide) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window lDialog = alertDialog.getWindow();
        lDialog.setContentView(R.layout.mydialogshow);
        alertDialog.getWindow().getDecorView().setBackgroundColor(0);

        alertDialog.setCancelable(false);
        TextView titleName = (TextView) lDialog.findViewById(R.id.dialog_title);
        TextView msg = (TextView) lDialog.findViewById(R.id.dialog_message);
        Button okClice = (Button) lDialog.findViewById(R.id.ok);
        Button cancleClice = (Button) lDialog.findViewById(R.id.cancel);
        View xian = lDialog.findViewById(R.id.centerXian);

        if (title)
            titleName.setVisibility(View.VISIBLE);
        else
            titleName.setVisibility(View.GONE);
        if (cancelHide) {
            cancleClice.setVisibility(View.GONE);
            xian.setVisibility(View.GONE);
        }
        titleName.setText(pTitle);
        msg.setText(pMsg);
        okClice.setText(ok);
        cancleClice.setText(cancle);
        cancleClice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ocClick.cancel();
                alertDialog.dismiss();
            }
        });
        okClice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ocClick.confirm();
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(touchOut);
    }

    /**
     * Edit dialog whose confirm button hands the raw EditText text to ocClick.confirm, whether
     * empty or not.
     */
    private static void showEditCustomMessage(final Context context, boolean title, String pTitle, String pMsg, String cancle, String ok, final DialogEditOnclick ocClick, boolean cancelTrue, boolean touchOut, String p_hint) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the EditText inside the
        // dialog take focus and the soft keyboard; SOFT_INPUT_STATE_VISIBLE asks for the keyboard
        // to open with the dialog.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window lDialog = alertDialog.getWindow();
        lDialog.setContentView(R.layout.myeditdialogshow);
        alertDialog.getWindow().getDecorView().setBackgroundColor(0);
        TextView titleName = (TextView) lDialog.findViewById(R.id.dialog_title);
        // Declared final so the confirm listener can read the field when clicked.
        final EditText msg = (EditText) lDialog.findViewById(R.id.dialog_message);
        if (!TextUtils.isEmpty(pMsg)) {
            msg.setText(pMsg);
        }
        // The hint is applied only when p_hint is non-empty; showEditCustomMessageTile1 passes
        // null, so it gets none.
        if (!TextUtils.isEmpty(p_hint)) {
            msg.setHint(p_hint);
        }
        Button okClice = (Button) lDialog.findViewById(R.id.ok);
        Button cancleClice = (Button) lDialog.findViewById(R.id.cancel);

        if (title)
            titleName.setVisibility(View.VISIBLE);
        else
            titleName.setVisibility(View.GONE);
        titleName.setText(pTitle);
        msg.setText(pMsg);
        okClice.setText(ok);
        cancleClice.setText(cancle);
        cancleClice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ocClick.cancel();
                alertDialog.dismiss();
            }
        });
        okClice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is read at click time, so confirm receives whatever the user typed.
                ocClick.confirm(msg.getText().toString());
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(touchOut);
    }

    /**
     * Same as showEditCustomMessage except that the confirm button rejects blank input and keeps
     * the dialog open.
     */
    private static void showEditCustomMessage2(final Context context, boolean title, String pTitle, String pMsg, String cancle, String ok, final DialogEditOnclick ocClick, boolean cancelTrue, boolean touchOut, String p_hint) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window lDialog = alertDialog.getWindow();
        lDialog.setContentView(R.layout.myeditdialogshow);
        alertDialog.getWindow().getDecorView().setBackgroundColor(0);
        TextView titleName = (TextView) lDialog.findViewById(R.id.dialog_title);
        final EditText msg = (EditText) lDialog.findViewById(R.id.dialog_message);
        if (!TextUtils.isEmpty(pMsg)) {
            msg.setText(pMsg);
        }
        if (!TextUtils.isEmpty(p_hint)) {
            msg.setHint(p_hint);
        }
        Button okClice = (Button) lDialog.findViewById(R.id.ok);
        Button cancleClice = (Button) lDialog.findViewById(R.id.cancel);

        if (title)
            titleName.setVisibility(View.VISIBLE);
        else
            titleName.setVisibility(View.GONE);
        titleName.setText(pTitle);
        msg.setText(pMsg);
        okClice.setText(ok);
        cancleClice.setText(cancle);
        cancleClice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ocClick.cancel();
                alertDialog.dismiss();
            }
        });
        okClice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Spaces are removed only for this check, e.g. "   " becomes "" and triggers the
                // toast. Other whitespace such as tabs is kept, so an entry of only tabs passes.
                String messager = msg.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(messager)) {
                    ToastUtils.showShort(context, "请填写行业");
                } else {
                    // Only a non-blank entry reaches confirm, and only then is the dialog
                    // dismissed.
                    ocClick.confirm(msg.getText().toString().replace(" ", " "));
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.setCanceledOnTouchOutside(touchOut);
    }

    /**
     * Single-button notice built from mydialogrightshow. Its ok view is a TextView whose click
     * only dismisses, so no callback runs and ocClick may be null.
     */
    private static void showsRightCustomMessage(Context context, boolean title, String pTitle, String pMsg, String cancle, String ok, final DialogOnclick ocClick, boolean cancelTrue, boolean touchOut) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        // Same focus and soft-input setup as the edit dialogs.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window lDialog = alertDialog.getWindow();
        lDialog.setContentView(R.layout.mydialogrightshow);
        alertDialog.getWindow().getDecorView().setBackgroundColor(0);
        TextView titleName = (TextView) lDialog.findViewById(R.id.dialog_title);
        TextView msg = (TextView) lDialog.findViewById(R.id.dialog_message);
        if (!TextUtils.isEmpty(pMsg)) {
            msg.setText(pMsg);
        }
        TextView okClice = (TextView) lDialog.findViewById(R.id.ok);
        if (title)
            titleName.setVisibility(View.VISIBLE);
        else
            titleName.setVisibility(View.GONE);
        titleName.setText(pTitle);
        msg.setText(pMsg);
        okClice.setText(ok);
        okClice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(touchOut);
    }

    /**
     * A new dialog replaces the static one when none exists, when it is hidden, or when its decor
     * view has no window token. Otherwise the showing dialog keeps its window and gets a new
     * layout, texts and listeners, so the latest call's ocClick wins.
     */
    public static void showCustomMessageSystem(Context context, boolean title, String pTitle, String pMsg, String cancle, String ok, final DialogOnclick ocClick, boolean cancelTrue, boolean touchOut, boolean cancelHide) {
        if (alertDialog == null || !alertDialog.isShowing() || alertDialog.getWindow().getDecorView().getWindowToken() == null){
            // Built with the current context unless the previous dialog is still on screen.
            alertDialog = new AlertDialog.Builder(context).create();
        }
        // The window type is set before show() adds the window; below API 26 the toast type is
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        // Not cancelable, so the back key does not close it. Per Dialog,
        // setCanceledOnTouchOutside(true) would turn cancelable back on; the shown wrappers pass
        // false.
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window lDialog = alertDialog.getWindow();
        lDialog.setContentView(R.layout.mydialogshow);
        alertDialog.getWindow().getDecorView().setBackgroundColor(0);


        TextView titleName = (TextView) lDialog.findViewById(R.id.dialog_title);
        TextView msg = (TextView) lDialog.findViewById(R.id.dialog_message);
        Button okClice = (Button) lDialog.findViewById(R.id.ok);
        Button cancleClice = (Button) lDialog.findViewById(R.id.cancel);
        View xian = lDialog.findViewById(R.id.centerXian);
        if (title)
            titleName.setVisibility(View.VISIBLE);
        else
            titleName.setVisibility(View.GONE);
        if (cancelHide) {
            cancleClice.setVisibility(View.GONE);
            xian.setVisibility(View.GONE);
        }
        titleName.setText(pTitle);
        msg.setText(pMsg);
        okClice.setText(ok);
        cancleClice.setText(cancle);
        // These listeners read the static field at click time, so a click dismisses whichever
        // dialog the field holds then.
        cancleClice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ocClick.cancel();
                alertDialog.dismiss();
            }
        });
        okClice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ocClick.confirm();
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(touchOut);
    }

    /**
     * Like showCustomMessage, but marked non-cancelable before show(), so only the two buttons
     * close it.
     */
    public static void showCustomMessagequanju(Context context, boolean title, String pTitle, String pMsg, String cancle, String ok, final DialogOnclick ocClick, boolean cancelTrue, boolean touchOut, boolean cancelHide) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window lDialog = alertDialog.getWindow();
        lDialog.setContentView(R.layout.mydialogshow);
        alertDialog.getWindow().getDecorView().setBackgroundColor(0);
        TextView titleName = (TextView) lDialog.findViewById(R.id.dialog_title);
        TextView msg = (TextView) lDialog.findViewById(R.id.dialog_message);
        Button okClice = (Button) lDialog.findViewById(R.id.ok);
        Button cancleClice = (Button) lDialog.findViewById(R.id.cancel);
        View xian = lDialog.findViewById(R.id.centerXian);


        if (title)
            titleName.setVisibility(View.VISIBLE);
        else
            titleName.setVisibility(View.GONE);
        if (cancelHide) {
            cancleClice.setVisibility(View.GONE);
            xian.setVisibility(View.GONE);
        }
        titleName.setText(pTitle);
        msg.setText(pMsg);
        okClice.setText(ok);
        cancleClice.setText(cancle);
        cancleClice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ocClick.cancel();
                alertDialog.dismiss();
            }
        });
        okClice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ocClick.confirm();
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(touchOut);
    }
}
