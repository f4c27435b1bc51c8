/*
 * Builds a bottom action sheet dialog that the caller then shows.
 */
package com.calvaza.playticketbar.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calvaza.playticketbar.R;

public class UIUtils {

    /** A full-width dialog at the bottom of the screen holding view, sliding in from below. */
    public static Dialog getActionSheet(Activity activity, View view) {
        Dialog dialog = new Dialog(activity, R.style.UIDialog);
        dialog.setContentView(view);
        // A touch outside the sheet cancels it.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        // Full width, with the content's height, so the sheet spans the bottom edge of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
