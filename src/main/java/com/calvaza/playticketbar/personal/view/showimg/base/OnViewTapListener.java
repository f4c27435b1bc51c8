/*
 * Callback for a tap on a view, given the view and tap x, y.
 */
package com.calvaza.playticketbar.personal.view.showimg.base;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
