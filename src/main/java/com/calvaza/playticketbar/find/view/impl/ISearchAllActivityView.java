/*
 * View contract for the combined search screen: a presenter hands over a single SearchAllResutl
 * per search, or a LoadingState on failure.
 */
package com.calvaza.playticketbar.find.view.impl;

import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.view.impl.IBaseView;
import com.calvaza.playticketbar.find.bean.SearchAllResutl;

public interface ISearchAllActivityView extends IBaseView {

    void SearchAll(SearchAllResutl resutl);
    /**
     * 无网络或者服务器异常情况
     */
    void onException(LoadingState state);
}
