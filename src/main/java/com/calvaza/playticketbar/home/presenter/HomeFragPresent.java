/*
 * Connects the home feed view to HomeFragModel. getLocation reports a city or an error from a
 * location client the caller passes in. loadTopic fetches one page of posts and routes it to
 * firstData or loadData. Every result goes back through mView callbacks, and failures become
 * onException states.
 */
package com.calvaza.playticketbar.home.presenter;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.home.bean.DynamicEntity;
import com.calvaza.playticketbar.home.model.HomeFragModel;
import com.calvaza.playticketbar.home.model.impl.IHomeFragModel;
import com.calvaza.playticketbar.home.view.impl.IHomeFragView;

import java.util.List;
import java.util.Map;

/**
 * 页面名称：首页的Presenter层: the location and the pages of the feed, for HomeFrament.
 */
public class HomeFragPresent extends BasePresenter<IHomeFragView> {
    private IHomeFragModel homeFragModel = new HomeFragModel();

    //定位
    public void getLocation(AMapLocationClient mLocationClient) {
        homeFragModel.getLocation(mLocationClient, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Only error code 0 counts as success here; any other code, or no location object
                // at all, goes to locationError.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    mView.showLocation(aMapLocation.getCity(), aMapLocation.getCityCode());
                } else {
                    // -1 and an empty message stand for a null location object.
                    mView.locationError(aMapLocation == null ? -1 : aMapLocation.getErrorCode(),
                            aMapLocation == null ? "" : aMapLocation.getErrorInfo());
                }
            }
        });
    }

    //动态列表: page 1 replaces the list, a later page is added to it
    public void loadTopic(final Context context, final Map<String, String> params) {
        // Without a network no request is made, and the view shows the no-network state.
        if (!mView.checkNet()) {
            mView.onException(LoadingState.STATE_NO_NET);
            return;
        }
        // Any pageNo other than "1", including a missing one, counts as loading more.
        final boolean isLoadMore = !"1".equals(params.get("pageNo"));
        homeFragModel.loadTopic(params, new ApiCallBack<List<DynamicEntity>>() {
            @Override
            public void onSucc(List<DynamicEntity> data) {
                // A full page suggests more may follow: with pageSize "10", ten items give true
                // and seven give false. A null list gives false and is passed on as null.
                boolean hasMore = data != null && String.valueOf(data.size()).equals(params.get("pageSize"));
                if (isLoadMore) {
                    mView.loadData(data, hasMore);
                } else {
                    mView.firstData(data, hasMore);
                }
            }

            @Override
            public void onFail() {
                mView.onException(LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                mView.onException(LoadingState.STATE_ERROR);
                // The server's code is ignored; only its message is shown.
                ToastUtils.showShort(context, message);
            }
        });
    }
}
