/*
 * Presents a demand's detail and lets the user close the demand, using a DemandDetailModel created
 * in the constructor. Both methods check connectivity with the stored Context, put the view in the
 * loading state and then call the model. Their callbacks report success through the view's
 * FindDemandDetail. Either failure kind switches the view to the error state, and a server message
 * is also toasted. The view comes from BasePresenter's mView and must be attached first.
 */
package com.calvaza.playticketbar.find.presenter;

import android.content.Context;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.find.model.DemandDetailModel;
import com.calvaza.playticketbar.find.model.impl.IDemandDetailModel;
import com.calvaza.playticketbar.find.view.impl.IDemandDetailActivityView;

import java.util.Map;

public class DemandDetailPresent extends BasePresenter<IDemandDetailActivityView> {
    /**
     * Supplies the network check, string resources and toast context, so it must outlive any
     * pending request.
     */
    private Context mContext;
    private IDemandDetailModel detailModel;

    public DemandDetailPresent(Context mContext) {
        this.detailModel = new DemandDetailModel();
        this.mContext = mContext;
    }

    /**
     * 获取需求页面的详情
     */
    public void FindActiveDetail(Map<String, String> map) {
        if (!NetWorkUtil.isNetWorkConnected(this.mContext)) {
            ToastUtils.showShort(this.mContext, this.mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        }
        // The view enters the loading state before the request, and each callback then moves it to
        // the detail or the error state.
        mView.onException(LoadingState.STATE_LOADING);
        detailModel.FindDemandDetail(map, new ApiCallBack<FindActiveListResult>() {
            @Override
            public void onSucc(FindActiveListResult data) {
                mView.FindDemandDetail(data);
            }

            @Override
            public void onFail() {
                mView.onException(LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                mView.onException(LoadingState.STATE_ERROR);
                ToastUtils.showShort(mContext, message);
            }
        });
    }


    /**
     * 关闭需求方法
     * @param map
     */
    public void CloseDemand(Map<String, Object> map) {
        // The map carries Object values here, unlike the String-valued map for the detail lookup,
        // and it is handed to the model unchanged.
        if (!NetWorkUtil.isNetWorkConnected(this.mContext)) {
            ToastUtils.showShort(this.mContext, this.mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        }
        mView.onException(LoadingState.STATE_LOADING);
        detailModel.CloseDemand(map, new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {
                // The success path reuses the view's FindDemandDetail, passing the String from the
                // close request instead of a FindActiveListResult.
                mView.FindDemandDetail(data);
            }

            @Override
            public void onFail() {
                mView.onException(LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                // A refused close shows the error state as well as the server message, so the
                // screen leaves its loading state either way.
                mView.onException(LoadingState.STATE_ERROR);
                ToastUtils.showShort(mContext, message);
            }
        });
    }
}
