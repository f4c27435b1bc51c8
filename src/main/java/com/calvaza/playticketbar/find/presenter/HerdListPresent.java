/*
 * Runs a group search for the view that implements IHerdListActivityView. When offline,
 * getSearchHerdList shows a toast, calls dismissLoad, reports STATE_NO_NET and returns without a
 * request. Online, it forwards the caller's map to HerdListModel. Success closes the indicator and
 * passes the FindSearchHerdResult to mView.getSearchHerdList, and a failure reports STATE_ERROR. A
 * server message either redirects to real-name identification or reports STATE_ERROR with a toast.
 * The presenter never calls showLoad, so its dismissLoad calls close any indicator the caller
 * opened.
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
import com.calvaza.playticketbar.find.bean.FindSearchHerdResult;
import com.calvaza.playticketbar.find.model.HerdListModel;
import com.calvaza.playticketbar.find.model.impl.IHerdListModel;
import com.calvaza.playticketbar.find.view.impl.IHerdListActivityView;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HerdListPresent extends BasePresenter<IHerdListActivityView> {
    private Activity mContext;
    private List<FindSearchHerdResult> HerdTypeList;
    private IHerdListModel herdListModel = new HerdListModel();

    public HerdListPresent(Activity acticity) {
        this.mContext = acticity;
        HerdTypeList = new ArrayList<>();
    }

    public void getSearchHerdList(Map<String, String> map) {
        // The early return keeps the offline path exclusive: the view gets STATE_NO_NET and the
        // model is not called.
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
            mView.onException(LoadingState.STATE_NO_NET);
            return;
        }
        herdListModel.getSearchHerdList(map, new ApiCallBack<FindSearchHerdResult>() {
            @Override
            public void onSucc(FindSearchHerdResult data) {
                LoadManager.dismissLoad();
                // The indicator is dismissed before the view receives the result, matching the
                // order used in GroupDetailPresent.
                mView.getSearchHerdList(data);
            }

            @Override
            public void onFail() {
                mView.onException(LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {

                // Code 1020 opens TrueNameIdentification_Activity and finishes the Activity with no toast
                // or view update. Other codes set STATE_ERROR and toast the server message.
                if (code==Constant.ISAUTHENTICATION){
                    // This call needs mContext to be an Activity. startActivity without a new-task
                    // flag and finish() both depend on that.
                    mContext.startActivity(new Intent(App.context, TrueNameIdentification_Activity.class));
                    mContext.finish();
                }else {
                    mView.onException(LoadingState.STATE_ERROR);
                    ToastUtils.showShort(mContext, message);
                }
            }
        });
    }
}
