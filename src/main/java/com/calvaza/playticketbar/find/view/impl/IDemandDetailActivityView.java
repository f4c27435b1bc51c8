/*
 * View contract for the demand detail screen, with FindDemandDetail overloaded: one form takes the
 * detail record, the other a String code, and failures arrive as a LoadingState.
 */
package com.calvaza.playticketbar.find.view.impl;

import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.view.impl.IBaseView;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;

/**
 * 需求详情
 */
public interface IDemandDetailActivityView extends IBaseView {

    void FindDemandDetail(FindActiveListResult result);
    void FindDemandDetail(String code);
    /**
     * 无网络或者服务器异常情况
     */
    void onException(LoadingState state);
}
