/*
 * Contract that RegisterActivityPresenter drives: setAddAuthCode receives state 0, 1 or 2 with a
 * label, plus getters for the form fields.
 */
package com.calvaza.playticketbar.login.view;

import com.calvaza.playticketbar.base.view.impl.IBaseView;

public interface IRegisterActivityView extends IBaseView {
    void setAddAuthCode(int state, String time);
    String getPhone();
    String getInvitationCode();
    String getAuthcode();
    String getPass();
}
