/*
 * Callback with one method, onDismiss, that receives an arbitrary object.
 */
package com.calvaza.playticketbar.base.widget.pickerview.listener;

/**
 * 关闭接口
 */
public interface OnDismissListener {
    public void onDismiss(Object o);
}
