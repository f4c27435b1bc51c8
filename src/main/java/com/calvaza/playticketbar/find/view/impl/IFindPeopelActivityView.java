/*
 * View contract for the people search screen: it gets one FindSearchPeopleResult per delivery, or
 * a LoadingState when loading fails.
 */
package com.calvaza.playticketbar.find.view.impl;

import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.view.impl.IBaseView;
import com.calvaza.playticketbar.find.bean.FindSearchPeopleResult;

public interface IFindPeopelActivityView extends IBaseView {

    void GetSearchUser(FindSearchPeopleResult result);
    /**
     * 无网络或者服务器异常情况
     */
    void onException(LoadingState state);
}
