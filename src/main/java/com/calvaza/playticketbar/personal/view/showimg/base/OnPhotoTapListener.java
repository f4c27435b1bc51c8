/*
 * Callback for a tap, given the tapped view and its x, y position.
 */
package com.calvaza.playticketbar.personal.view.showimg.base;

import android.view.View;

public interface OnPhotoTapListener {
    public void onPhotoTap(View view, float x, float y);
}
