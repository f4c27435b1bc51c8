/*
 * Contract for the forgot-password screen: updating the code button, closing itself, and reading
 * the entered form values.
 */
package com.calvaza.playticketbar.login.view;

import com.calvaza.playticketbar.base.view.impl.IBaseView;

public interface IForgetPasswordActivityView extends IBaseView {
    void setAddAuthCode(int state, String time);

    void exitActivitu();

    String getPhone();
    String getTypeCode();
    String getAuthcode();
    String getPass();
}
