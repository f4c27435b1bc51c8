/*
 * Contract for the login screen: reading the entered credentials and reporting a completed login.
 */
package com.calvaza.playticketbar.login.view;

import com.calvaza.playticketbar.base.view.impl.IBaseView;

public interface ILoginActivityView extends IBaseView {
    String getUser_2 ();

    String getpass ();

    void logonOK(boolean isfinish);
}
