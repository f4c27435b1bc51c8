/*
 * View contract for the per-category "more results" search screen, with one callback per category.
 * Groups and people arrive as wrapper result objects, while dynamics, events and demands arrive as
 * arrays, and events and demands share FindActiveListResult.
 */
package com.calvaza.playticketbar.find.view.impl;

import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.view.impl.IBaseView;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.find.bean.FindSearchHerdResult;
import com.calvaza.playticketbar.find.bean.FindSearchPeopleResult;
import com.calvaza.playticketbar.home.bean.DynamicEntity;

public interface ISearchMoreActivityView extends IBaseView {

    void SearchMoreGroup(FindSearchHerdResult herdListResult);

    void SearchMoreDynamic(DynamicEntity[] dynamicEntities);

    void SearchMorePeople(FindSearchPeopleResult result);

    void SearchMoreEvent(FindActiveListResult[] result);

    void SearchMoreDemand(FindActiveListResult[] result);

    /**
     * 无网络或者服务器异常情况
     */
    void onException(LoadingState state);
}
