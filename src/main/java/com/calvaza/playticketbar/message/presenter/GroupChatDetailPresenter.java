/*
 * Loads one page of a group's chat history for an INormalView. It first asks the view whether the
 * network is available and, if not, reports STATE_NO_NET without sending a request. Otherwise the
 * model's result goes to firstData when the requested page is the first, and to loadData for later
 * pages. Both request failures and server messages are reported as STATE_ERROR.
 */
package com.calvaza.playticketbar.message.presenter;

import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.home.view.impl.INormalView;
import com.calvaza.playticketbar.message.bean.GroupChatDetailEntity;
import com.calvaza.playticketbar.message.model.GroupChatDetailModel;

import java.util.Map;

/**
 * 功能：加载聊天记录详情
 */

public class GroupChatDetailPresenter extends BasePresenter<INormalView>{

    GroupChatDetailModel iModel=new GroupChatDetailModel();
    public void loadGroupChatDetail(final Map<String,String>params) {
        if (!mView.checkNet()) {
            mView.onException(LoadingState.STATE_NO_NET);
        } else {
            iModel.loadGroupChatDetail(params, new ApiCallBack<GroupChatDetailEntity>() {
                @Override
                public void onSucc(GroupChatDetailEntity data) {
                    // params must hold "pageNo" as a decimal string, because a missing or
                    // non-numeric value makes parseInt throw. For example, "1" sends the data to
                    // firstData, while "2" sends it to loadData.
                    if (Integer.parseInt(params.get("pageNo")) == 1) {
                        mView.firstData(data,false);
                    } else {
                        mView.loadData(data,false);
                    }
                }

                @Override
                public void onFail() {
                    mView.onException(LoadingState.STATE_ERROR);
                }

                @Override
                public void onMessage(int code, String msg) {
                    // The server's code and message are dropped, so the view sees the same state
                    // as for a network failure.
                    mView.onException(LoadingState.STATE_ERROR);
                }
            });
        }
    }
}
