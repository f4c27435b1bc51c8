/*
 * Presenter for the followed-industries screen: each public method first asks the view whether the
 * network is up, and only then calls FollowIndustryModel, whose callback is turned into view
 * calls. Loading the list reports failures as loading states, while cancelling a follow reports
 * failure text and hands the cancelled entity back on success.
 */
package com.calvaza.playticketbar.home.presenter;

import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.home.bean.IndustryEntity;
import com.calvaza.playticketbar.home.model.FollowIndustryModel;
import com.calvaza.playticketbar.home.view.impl.IFollowIndustryView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 关注的行业
 */
public class FollowIndustryPresenter extends BasePresenter<IFollowIndustryView> {


    /**
     * Created with the presenter; every request goes through this one model instance.
     */
    FollowIndustryModel industryModel = new FollowIndustryModel();

    public FollowIndustryPresenter() {
    }

    //查询用户关注的行业
    public void queryFollowIndustry() {
        if (!mView.checkNet()) {
            mView.onException(LoadingState.STATE_NO_NET);
        } else {
            industryModel.queryFollowIndustry(new ApiCallBack<List<IndustryEntity>>() {

                @Override
                public void onSucc(List<IndustryEntity> data) {
                    mView.firstData(data, false);
                }

                @Override
                public void onFail() {
                    mView.onException(LoadingState.STATE_ERROR);
                }

                @Override
                public void onMessage(int code, String message) {
                    // A server message is dropped here; both failure paths show the same error
                    // state.
                    mView.onException(LoadingState.STATE_ERROR);
                }
            });
        }
    }


    //取消关注的行业
    public void cancelFollowIndustry(final IndustryEntity entity) {
        if (!mView.checkNet()) {
            mView.onCancelFail("网络错误");
        } else {
            Map<String,String> params = new HashMap<>();
            // Sent as a string, since the request map holds only String values.
            params.put("id", entity.getId() + "");
            industryModel.cancelFollowIndustry(params, new ApiCallBack<String>() {
                @Override
                public void onSucc(String data) {
                    // The entity is passed back so the view knows which row the cancel applied to.
                    mView.onCancelSucc(data,entity);
                }

                @Override
                public void onFail() {
                    mView.onCancelFail("服务器错误");
                }

                @Override
                public void onMessage(int code, String message) {
                    mView.onCancelFail(message);
                }
            });
        }
    }
}
