/*
 * Runs the combined search for the view that implements ISearchAllActivityView. SearchAll returns
 * after a toast when offline. Otherwise it shows a loading indicator, sends the caller's map to
 * SearchAllActivityModel, and turns the callback into view data or a LoadingState. A non-null
 * result goes to mView.SearchAll and a null result becomes STATE_EMPTY. A failure or an ordinary
 * server message becomes STATE_ERROR, and the Constant.ISAUTHENTICATION message sends the user to
 * real-name identification.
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
import com.calvaza.playticketbar.find.bean.SearchAllResutl;
import com.calvaza.playticketbar.find.model.SearchAllActivityModel;
import com.calvaza.playticketbar.find.model.impl.ISearchActivityModel;
import com.calvaza.playticketbar.find.view.impl.ISearchAllActivityView;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;

import java.util.Map;

public class SearchAllPresent extends BasePresenter<ISearchAllActivityView> {
    /**
     * Held as an Activity because the authentication branch launches a screen from it and then
     * finishes it.
     */
    private Activity mContext;
    private ISearchActivityModel iSearchActivityModel = new SearchAllActivityModel();

    public SearchAllPresent(Activity acticity) {
        this.mContext = acticity;
    }

    /**
     * The offline path returns before showLoad, so its dismissLoad can only close an indicator
     * opened elsewhere. The view receives no LoadingState in that case.
     */
    public void SearchAll(Map<String, String> map) {
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
            return;
        }
        // The dialog is shown before the request. Every callback below
        // dismisses it.
        LoadManager.showLoad(mContext,"加载中.......");
        // The map passes through unchanged. The result type is the combined SearchAllResutl, not
        // one of the per-category arrays used by SearchMorePresent.
        iSearchActivityModel.SearchAll(map, new ApiCallBack<SearchAllResutl>() {
            @Override
            public void onSucc(SearchAllResutl data) {
                // A null result calls dismissLoad and sets STATE_EMPTY. Only non-null data
                // reaches mView.SearchAll.
                if (data != null) {
                    LoadManager.dismissLoad();
                    mView.SearchAll(data);
                } else {
                    LoadManager.dismissLoad();
                    mView.onException(LoadingState.STATE_EMPTY);
                }
            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
                // A transport failure reports STATE_ERROR, while a null body reports STATE_EMPTY.
                // The view therefore gets distinct states for "nothing found" and "request
                // failed".
                mView.onException(LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                // Code 1020 toasts a fixed notice, opens TrueNameIdentification_Activity and finishes this
                // Activity. This branch calls dismissLoad before finishing.
                if(code==Constant.ISAUTHENTICATION){
                    LoadManager.dismissLoad();
                    // The toast uses fixed text, and the server message passed to this callback is
                    // not shown on this branch.
                    ToastUtils.showShort(mContext,"您还未实名认证");
                    mContext.startActivity(new Intent(App.context, TrueNameIdentification_Activity.class));
                    mContext.finish();
                }else {
                    LoadManager.dismissLoad();
                    mView.onException(LoadingState.STATE_ERROR);
                    // For other codes the server's own message is shown, after the view has
                    // switched to its error state.
                    ToastUtils.showShort(mContext, message);
                }

            }
        });
    }
}
