/*
 * View contract for the activity detail screen, filled through three callbacks: the detail record,
 * its praise list and a String code from the apply step, plus a LoadingState on failure.
 */
package com.calvaza.playticketbar.find.view.impl;

import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.view.impl.IBaseView;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.home.bean.PraiseEntity;

import java.util.List;

/**
 * 活动详情界面
 */
public interface IActiveDetailActivityView extends IBaseView {

    void FindEventDetail(FindActiveListResult result);
    void getEventDetailPariseList(List<PraiseEntity> data);
    void FindActiveApply(String code);


    /**
     * 无网络或者服务器异常情况
     */
    void onException(LoadingState state);
}
