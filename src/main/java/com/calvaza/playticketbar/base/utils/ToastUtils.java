/*
 * Shows a toast from any thread. showShort and showLong pick the duration, and show displays the
 * toast at once on the main thread or posts it there from other threads.
 */
package com.calvaza.playticketbar.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    /** Calls from a background thread are posted to the main thread. */
    private static void show(final Context context, final CharSequence text, final int duration) {
        // A null context shows nothing.
        if (context == null) return;
        // Comparing loopers tells whether the caller is on the main thread, the only thread where
        // the toast is made directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }
}
