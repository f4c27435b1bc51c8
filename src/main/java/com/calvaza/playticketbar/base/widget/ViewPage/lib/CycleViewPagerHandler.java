/*
 * Android Handler subclass that keeps the Context given to its constructor and overrides no
 * handler methods.
 */
package com.calvaza.playticketbar.base.widget.ViewPage.lib;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
    Context context;
    public CycleViewPagerHandler(Context context) {
        this.context = context;
    }
}
