/*
 * View contract for the herd list search screen: it gets one FindSearchHerdResult per delivery, or
 * a LoadingState when loading fails.
 */
package com.calvaza.playticketbar.find.view.impl;

import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.view.impl.IBaseView;
import com.calvaza.playticketbar.find.bean.FindSearchHerdResult;

public interface IHerdListActivityView extends IBaseView {

    void getSearchHerdList(FindSearchHerdResult result);
    /**
     * 无网络或者服务器异常情况
     */
    void onException(LoadingState state);
}
