/*
 * Single-method callback interface that reports a selection as an int index.
 */
package com.calvaza.playticketbar.base.city.listener;

/**
 * 转轮切换监听
 */

public interface OnItemSelectedListener {
    public void onItemSelected(int index);
}
