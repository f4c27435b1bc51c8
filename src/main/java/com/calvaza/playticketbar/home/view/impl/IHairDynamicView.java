/*
 * View that checks the network and receives a success or failure message.
 */
package com.calvaza.playticketbar.home.view.impl;

import com.calvaza.playticketbar.base.view.impl.IBaseView;

public interface IHairDynamicView extends IBaseView {

    boolean checkNet();

    void onSucc(String msg);

    void onFail(String msg);
}
