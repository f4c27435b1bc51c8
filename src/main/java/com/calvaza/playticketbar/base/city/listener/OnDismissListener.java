/*
 * Single-method callback interface whose onDismiss takes an argument of any type.
 */
package com.calvaza.playticketbar.base.city.listener;

/**
 * 视图消失回调
 */

public interface OnDismissListener {
    void onDismiss(Object o);
}
