/*
 * Runs the people search for the view that implements IFindPeopelActivityView and turns each
 * outcome into either data or a LoadingState. getSearchUser reports STATE_NO_NET when offline and
 * sends nothing. Otherwise it passes the caller's query map to FindPeopleModel. Results go to
 * mView.GetSearchUser, a failure becomes STATE_ERROR, and server messages are split on
 * Constant.ISAUTHENTICATION. The presenter holds an Activity because that branch starts another
 * screen and finishes this one.
 */
package com.calvaza.playticketbar.find.presenter;

import android.app.Activity;
import android.content.Intent;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.find.bean.FindSearchPeopleResult;
import com.calvaza.playticketbar.find.model.FindPeopleModel;
import com.calvaza.playticketbar.find.model.impl.IFindPeopleModel;
import com.calvaza.playticketbar.find.view.impl.IFindPeopelActivityView;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;

import java.util.Map;

public class FindPeoplePresent extends BasePresenter<IFindPeopelActivityView> {
    private IFindPeopleModel iFindPeopleModel=new FindPeopleModel();

    /**
     * Typed as Activity, not Context, because onMessage calls finish() on it and launches a new
     * screen from it.
     */
    private Activity mContext;

    public FindPeoplePresent(Activity acticity) {
        this.mContext = acticity;

    }
    /**
     * Offline handling here goes only through the view: there is no toast and no LoadManager call,
     * so the view alone must show the no-network state.
     */
    public void getSearchUser(Map<String, String> map){
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            mView.onException(LoadingState.STATE_NO_NET);
        }else {
            // The map is forwarded as given, so the caller must build the query parameters.
            iFindPeopleModel.getSearchpeopleList(map, new ApiCallBack<FindSearchPeopleResult>() {
                @Override
                public void onSucc(FindSearchPeopleResult data) {
                    mView.GetSearchUser(data);
                }

                @Override
                public void onFail() {
                    mView.onException(LoadingState.STATE_ERROR);
                }

                @Override
                public void onMessage(int code, String message) {
                    // Code 1020 opens TrueNameIdentification_Activity and finishes this screen, so the view
                    // gets no error state for it. Any other code sets STATE_ERROR and toasts the
                    // server message.
                    if (code==Constant.ISAUTHENTICATION){
                        // App.context only tells the Intent which package to use. The launch goes
                        // through mContext, which is an Activity, so no new-task flag is needed.
                        mContext.startActivity(new Intent(App.context, TrueNameIdentification_Activity.class));
                        // Finishing removes the search screen from the back stack, so leaving the
                        // identification screen does not return to this one.
                        mContext.finish();
                    }else {
                        mView.onException(LoadingState.STATE_ERROR);
                        ToastUtils.showShort(mContext,message);
                    }
                }
            });
        }
    }
}
