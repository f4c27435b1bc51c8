/*
 * Generic list view: it checks the network, receives first-page or loaded data with a load-more
 * flag, and reports a loading state on failure.
 */
package com.calvaza.playticketbar.home.view.impl;

import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.view.impl.IBaseView;

public interface INormalView<T> extends IBaseView {

    boolean checkNet();

    void firstData(T data, boolean isLoadMore);

    void loadData(T data, boolean isLoadMore);

    void onException(LoadingState state);
}
