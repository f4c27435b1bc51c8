/*
 * Loads the demand search list for an Activity through a DemandModel and maps each outcome onto
 * the view from BasePresenter. The method guards connectivity first and returns early when
 * offline. Otherwise the model is queried and its callbacks choose among list display, the empty
 * state, the error state and a redirect to real-name identification. The Activity is stored rather
 * than a plain Context because the redirect must call startActivity and finish on it.
 */
package com.calvaza.playticketbar.find.presenter;

import android.app.Activity;
import android.content.Intent;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.find.model.DemandModel;
import com.calvaza.playticketbar.find.model.impl.IDemandModel;
import com.calvaza.playticketbar.find.view.impl.IDemandActivityView;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;

import java.util.Map;

public class DemandPresent extends BasePresenter<IDemandActivityView> {
    /**
     * An Activity is required so the redirect can both start the identification screen and finish
     * the current one.
     */
    private Activity mContext;
    private IDemandModel iDemandModel;

    public DemandPresent(Activity mContext){
        this.mContext=mContext;
        this.iDemandModel=new DemandModel();
    }

    public void FindSearchDemand(Map<String,String> map){
        // When offline this toasts, dismisses the loader and shows the no-network state; no
        // request is sent.
        if (!NetWorkUtil.isNetWorkConnected(this.mContext)) {
            ToastUtils.showShort(this.mContext, this.mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
            mView.onException(LoadingState.STATE_NO_NET);
            return;
        }
        // The map is forwarded unchanged, so any paging or filter keys come from the caller.
        iDemandModel.FindSearchDemand(map, new ApiCallBack<FindActiveListResult[]>() {
            @Override
            public void onSucc(FindActiveListResult[] data) {
                // Only a null array leads to the empty state. A non-null array of length zero is
                // still passed to FindSearchDemand, so the view must handle it.
                if (data != null) {
                    mView.FindSearchDemand(data);
                } else {
                    mView.onException(LoadingState.STATE_EMPTY);
                }
            }

            @Override
            public void onFail() {
                // A transport failure shows the error state without a toast, unlike a server
                // message.
                mView.onException(LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                // Code 1020 opens TrueNameIdentification_Activity and finishes this Activity;
                // ActivityActivityPresent uses 1011 for the same redirect.
                if (code==Constant.ISAUTHENTICATION){
                    mContext.startActivity(new Intent(App.context, TrueNameIdentification_Activity.class));
                    mContext.finish();
                } else {
                    // Any code other than Constant.ISAUTHENTICATION keeps the user on this screen
                    // in the error state and shows the message.
                    mView.onException(LoadingState.STATE_ERROR);
                    ToastUtils.showShort(mContext, message);
                }

            }
        });

    }
}
