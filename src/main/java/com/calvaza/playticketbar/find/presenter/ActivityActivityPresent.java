package com.calvaza.playticketbar.find.presenter;

import android.app.Activity;
import android.content.Intent;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.find.model.ActivityActivityModel;
import com.calvaza.playticketbar.find.model.impl.IActivityActivityModel;
import com.calvaza.playticketbar.find.view.impl.IAcitivityActivityView;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;

import java.util.Map;

/**
 * 页面名称：发现界面的Presenter层
 */
public class ActivityActivityPresent extends BasePresenter<IAcitivityActivityView> {
    /**
     * An Activity is needed rather than a Context, because code 1011 finishes it.
     */
    private Activity mContext;
    private IActivityActivityModel activityModel;

    public ActivityActivityPresent(Activity mContext) {
        this.mContext = mContext;
        this.activityModel = new ActivityActivityModel();
    }


    /**
     * 查询活动列表
     */
    public void FindSearchActive(Map<String, String> map) {
        // When offline this toasts, dismisses the loader and shows the no-network state; no
        // request is sent.
        if (!NetWorkUtil.isNetWorkConnected(this.mContext)) {
            ToastUtils.showShort(this.mContext, this.mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
            mView.onException(LoadingState.STATE_NO_NET);
            return;
        }
        // No loading state is set before the request. On success the array is passed to the view
        // unchecked, including null.
        activityModel.FindSearchAcitve(map, new ApiCallBack<FindActiveListResult[]>() {
            @Override
            public void onSucc(FindActiveListResult[] data) {
                mView.FindSearchActive(data);
            }

            @Override
            public void onFail() {

                mView.onException(LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                // Code 1011 opens TrueNameIdentification_Activity and finishes this Activity. On that path
                // the view state is left as it was.
                if (code == 1011) {
                    mContext.startActivity(new Intent(App.context, TrueNameIdentification_Activity.class));
                    mContext.finish();
                } else {
                    // Any other server code puts the view into the error state and shows
                    // the message as a toast.
                    mView.onException(LoadingState.STATE_ERROR);
                    ToastUtils.showShort(mContext, message);
                }
            }
        });
    }
}
