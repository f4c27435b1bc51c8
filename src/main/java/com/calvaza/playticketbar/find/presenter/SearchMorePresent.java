/*
 * Serves the per-category "more results" lists of a search screen for the view that implements
 * ISearchMoreActivityView: people, groups, dynamics, demands and events. Each method checks
 * connectivity first; when offline it shows a toast and calls LoadManager.dismissLoad. It then
 * requests through a model created for that call, passing the caller's map through, and forwards
 * the returned result or array to the matching mView method. Failures and server messages become
 * STATE_ERROR, and server messages are also toasted. Only getSearchMoreGroup treats
 * Constant.ISAUTHENTICATION differently. None of these methods calls showLoad, and none dismisses
 * an indicator once a response arrives.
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
import com.calvaza.playticketbar.find.bean.FindSearchHerdResult;
import com.calvaza.playticketbar.find.bean.FindSearchPeopleResult;
import com.calvaza.playticketbar.find.model.ActivityActivityModel;
import com.calvaza.playticketbar.find.model.DemandModel;
import com.calvaza.playticketbar.find.model.FindPeopleModel;
import com.calvaza.playticketbar.find.model.HerdListModel;
import com.calvaza.playticketbar.find.model.SearchAllActivityModel;
import com.calvaza.playticketbar.find.view.impl.ISearchMoreActivityView;
import com.calvaza.playticketbar.home.bean.DynamicEntity;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;

import java.util.Map;

public class SearchMorePresent extends BasePresenter<ISearchMoreActivityView> {
    /**
     * Held as an Activity because getSearchMoreGroup starts the identification screen from it and
     * then finishes it.
     */
    private Activity mContext;

    public SearchMorePresent(Activity acticity) {
        this.mContext = acticity;

    }

    /**
     * People search. Every server message, including 1020, becomes STATE_ERROR plus a toast.
     * Unlike FindPeoplePresent, there is no redirect to TrueNameIdentification_Activity here.
     */
    public void getSearchMorePeople(Map<String, String> map) {
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        }
        // A new FindPeopleModel is built for each call rather than stored in a field, so no model
        // instance is shared between searches.
        new FindPeopleModel().getSearchpeopleList(map, new ApiCallBack<FindSearchPeopleResult>() {
            @Override
            public void onSucc(FindSearchPeopleResult data) {
                // The result goes straight to the view. A null result is passed through as is, not
                // turned into STATE_EMPTY as SearchAllPresent does.
                mView.SearchMorePeople(data);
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
     * Group search. Code 1020 toasts a notice, opens TrueNameIdentification_Activity and finishes the
     * Activity. Any other code sets STATE_ERROR and toasts the message.
     */
    public void getSearchMoreGroup(Map<String, String> map) {
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        }
        // Uses the same HerdListModel query as HerdListPresent, so both screens receive the
        // FindSearchHerdResult type.
        new HerdListModel().getSearchHerdList(map, new ApiCallBack<FindSearchHerdResult>() {
            @Override
            public void onSucc(FindSearchHerdResult data) {
                mView.SearchMoreGroup(data);
            }

            @Override
            public void onFail() {
                mView.onException(LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                // Unlike HerdListPresent, this branch shows a fixed toast before redirecting. No
                // error state is sent to the view, because the screen is finished.
                if (code==Constant.ISAUTHENTICATION){
                    ToastUtils.showShort(mContext,"您还未实名认证");
                    mContext.startActivity(new Intent(App.context, TrueNameIdentification_Activity.class));
                    mContext.finish();
                }else {
                    mView.onException(LoadingState.STATE_ERROR);
                    ToastUtils.showShort(mContext, message);
                }
            }
        });
    }

    /**
     * Searches dynamics through SearchAllActivityModel.SearchMoreDynamic and passes the
     * DynamicEntity array to mView.SearchMoreDynamic. Any server message, whatever its code,
     * produces STATE_ERROR plus a toast of that message.
     */
    public void getSearchMoreDynamic(Map<String, String> map) {
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        }
        // This is the same model class that SearchAllPresent uses, but this method delivers a bare
        // array instead of a combined SearchAllResutl.
        new SearchAllActivityModel().SearchMoreDynamic(map, new ApiCallBack<DynamicEntity[]>() {
            @Override
            public void onSucc(DynamicEntity[] data) {
                mView.SearchMoreDynamic(data);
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
     * Searches demands through DemandModel.FindSearchDemand. The payload type is
     * FindActiveListResult[], the same type getSearchMoreEvent receives, but it reaches the view
     * through SearchMoreDemand.
     */
    public void getSearchMoreDemand(Map<String, String> map) {
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        }
        new DemandModel().FindSearchDemand(map, new ApiCallBack<FindActiveListResult[]>() {
            @Override
            public void onSucc(FindActiveListResult[] data) {
                mView.SearchMoreDemand(data);
            }

            @Override
            public void onFail() {
                mView.onException(LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                // The code is not checked here, so a Constant.ISAUTHENTICATION reply is shown as
                // an ordinary error, not as a redirect.
                mView.onException(LoadingState.STATE_ERROR);
                ToastUtils.showShort(mContext, message);
            }
        });
    }

    /**
     * Searches events through ActivityActivityModel.FindSearchAcitve and passes the
     * FindActiveListResult array to mView.SearchMoreEvent. Errors follow the same
     * STATE_ERROR-plus-toast rule as the people, dynamic and demand searches.
     */
    public void getSearchMoreEvent(Map<String, String> map) {
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        }
        new ActivityActivityModel().FindSearchAcitve(map, new ApiCallBack<FindActiveListResult[]>() {
            @Override
            public void onSucc(FindActiveListResult[] data) {
                mView.SearchMoreEvent(data);
            }

            @Override
            public void onFail() {
                mView.onException(LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                // The toast follows the state change, so the view is already in its error state
                // when the server message appears.
                mView.onException(LoadingState.STATE_ERROR);
                ToastUtils.showShort(mContext, message);
            }
        });
    }

}
