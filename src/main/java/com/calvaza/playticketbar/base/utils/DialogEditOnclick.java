/*
 * Edit-dialog callbacks; confirm receives the entered text.
 */
package com.calvaza.playticketbar.base.utils;

public interface DialogEditOnclick {
    void cancel();

    void confirm(String content);
}
