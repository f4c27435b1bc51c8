/*
 * Inflates layouts and reads the screen size in pixels from a context's display metrics.
 */
package com.calvaza.playticketbar.base.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ContextUtils {

    public static View inflate(Context context, int layoutId) {
        // With a null root the inflated view has no parent, and its root layout params are
        // dropped.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static int getSreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getSreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
