/*
 * Callback reporting a scale change with its factor and focus point coordinates.
 */
package com.calvaza.playticketbar.personal.view.showimg.base;

public interface OnScaleChangeListener {
    public void onScaleChange(float scaleFactor, float focusX, float focusY);
}
