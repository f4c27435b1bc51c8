/*
 * Logs debug, info and error messages under one shared tag.
 */
package com.calvaza.playticketbar.base.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "playticketbar";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
