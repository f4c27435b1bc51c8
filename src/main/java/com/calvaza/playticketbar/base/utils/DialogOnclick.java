/*
 * Cancel and confirm callbacks for CustomDialog's two buttons.
 */
package com.calvaza.playticketbar.base.utils;

public interface DialogOnclick {

    void cancel();

    void confirm();

}
