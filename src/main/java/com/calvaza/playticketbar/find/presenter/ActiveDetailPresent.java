/*
 * Drives the activity detail screen with three requests: loading the detail, applying to the
 * activity, and loading its liked list. Each request goes through an ActiveDetailModel. Each
 * method checks connectivity with the stored Context and then calls the model with an anonymous
 * ApiCallBack. That callback turns the outcome into view calls, toasts and loader dismissal.
 * Results and loading or error states go to the view that BasePresenter holds as mView, so that
 * view must be attached before any method runs.
 */
package com.calvaza.playticketbar.find.presenter;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.find.model.ActiveDetailModel;
import com.calvaza.playticketbar.find.model.impl.IActiveDetailModel;
import com.calvaza.playticketbar.find.view.impl.IActiveDetailActivityView;
import com.calvaza.playticketbar.home.bean.PraiseEntity;

import java.util.List;
import java.util.Map;

public class ActiveDetailPresent extends BasePresenter<IActiveDetailActivityView> {
    /**
     * Used for the connectivity check, string resources, toasts and the loading dialog. The
     * Context passed to the constructor must stay valid for as long as requests are in flight.
     */
    private Context mContext;
    /**
     * Created once in the constructor and shared by all three request methods.
     */
    private IActiveDetailModel detailModel;

    public ActiveDetailPresent(Context mContext) {
        this.detailModel = new ActiveDetailModel();
        this.mContext = mContext;
    }

    /**
     * 获取活动详情页面
     */
    public void FindActiveDetail(Map<String, String> map) {
        if (!NetWorkUtil.isNetWorkConnected(this.mContext)) {
            ToastUtils.showShort(this.mContext, this.mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        }
        // The loading state is set before the request. The callbacks then replace it with either
        // the detail or the error state.
        mView.onException(LoadingState.STATE_LOADING);
        detailModel.FindActiveDetail(map, new ApiCallBack<FindActiveListResult>() {
            @Override
            public void onSucc(final FindActiveListResult data) {
                // new Handler() binds to the Looper of the thread running onSucc. The detail
                // reaches the view 500 ms after the response arrives rather than immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.FindEventDetail(data);
                    }
                }, 500);
            }

            @Override
            public void onFail() {
                mView.onException(LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                // A server-side refusal shows the error state and also toasts the server message,
                // while a transport failure in onFail shows only the error state.
                mView.onException(LoadingState.STATE_ERROR);
                ToastUtils.showShort(mContext, message);
            }
        });
    }

    //报名参加活动
    public void FindActiveApply(Map<String, String> map) {
        if (!NetWorkUtil.isNetWorkConnected(this.mContext)) {
            ToastUtils.showShort(this.mContext, this.mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        }
        // The loading dialog opened here is dismissed on every outcome: success, failure and
        // server message.
        LoadManager.showLoad(mContext, "正在为您报名该活动");
        detailModel.FindActiveApply(map, new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {
                // The success toast is shown before the view gets the returned String and before
                // the loader closes.
                ToastUtils.showShort(mContext, "活动报名成功");
                mView.FindActiveApply(data);
                LoadManager.dismissLoad();
            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
                mView.onException(LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                LoadManager.dismissLoad();
                // A server message is shown as a long Toast and leaves the view state unchanged,
                // whereas onFail switches to the error state.
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 获取活动详情喜欢列表
     *
     * @param objectMap
     */
    public void getEventDetailPariseList(Map<String, Object> objectMap) {
        // This method never shows a loader itself, yet each outcome calls LoadManager.dismissLoad.
        // Any loading dialog open at the time is closed when the list returns.
        if (!NetWorkUtil.isNetWorkConnected(this.mContext)) {
            ToastUtils.showShort(this.mContext, this.mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        }
        detailModel.getEventPariseList(objectMap, new ApiCallBack<List<PraiseEntity>>() {
            @Override
            public void onSucc(List<PraiseEntity> data) {
                mView.getEventDetailPariseList(data);
                LoadManager.dismissLoad();
            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
                mView.onException(LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                LoadManager.dismissLoad();
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
