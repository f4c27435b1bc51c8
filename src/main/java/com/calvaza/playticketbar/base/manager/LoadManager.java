/*
 * Shows and hides a single app-wide loading dialog held in a static field. showLoad first
 * dismisses the current dialog, builds a new one from the base_loading layout with an auto-playing
 * animated image, stores it, and only then shows it. dismissLoad clears the field before
 * dismissing.
 */
package com.calvaza.playticketbar.base.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.HttpUrls;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One modal loading dialog (the LOADINGGIF animation and an optional message). A new showLoad
 * replaces the one shown; dismissLoad is safe when none is shown or its screen is gone.
 */
public class LoadManager {
    private static Dialog sDialog;

    public static void showLoad(Context context, String msg) {
        dismissLoad();
        // A finishing screen gets no dialog; the earlier dialog has already been dismissed above.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.base_loading, null);
        SimpleDraweeView gif = (SimpleDraweeView) view.findViewById(R.id.base_loading_gif);
        gif.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(HttpUrls.LOADINGGIF))
                .setAutoPlayAnimations(true)
                .build());
        TextView text = (TextView) view.findViewById(R.id.base_loading_msg);
        // A null or empty message hides the text, so only the animation shows.
        if (TextUtils.isEmpty(msg)) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(msg);
        }
        Dialog dialog = new Dialog(context, R.style.UIDialog);
        dialog.setContentView(view);
        // Only touches outside the dialog are ignored; the back key can still cancel it, because
        // setCancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        sDialog = dialog;
        dialog.show();
    }

    public static void showLoadNoMsg(Context context) {
        showLoad(context, null);
    }

    public static void dismissLoad() {
        Dialog dialog = sDialog;
        // The field is cleared before dismissing, so a repeated call, or an exception thrown by
        // dismiss, leaves no stale reference.
        sDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // its window is already gone
            }
        }
    }
}
