/*
 * Callback with one method that receives the chosen item's integer index.
 */
package com.calvaza.playticketbar.base.widget.pickerview.listener;

/**
 * 选择接口
 */
public interface OnItemSelectedListener {
    public void onItemSelected(int index);
}
