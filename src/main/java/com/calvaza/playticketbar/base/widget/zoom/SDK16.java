/*
 * Wraps View.postOnAnimation, which runs the action on the next animation frame and needs API 16
 * (Jelly Bean).
 */
package com.calvaza.playticketbar.base.widget.zoom;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable action){
        view.postOnAnimation(action);
    }

}
