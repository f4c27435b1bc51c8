/*
 * Presenter for publishing a post: hairDynamicRq checks the view's network state, then sends the
 * given parameters through HairDynamicModel and turns its callback into view onSucc or onFail
 * calls.
 */
package com.calvaza.playticketbar.home.presenter;

import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.home.model.HairDynamicModel;
import com.calvaza.playticketbar.home.view.impl.IHairDynamicView;

import java.util.Map;

/**
 * @Description: 发布动态
 */
public class HairDynamicPresenter extends BasePresenter<IHairDynamicView> {

    private HairDynamicModel iModel = new HairDynamicModel();

    public void hairDynamicRq(Map<String, String> params) {
        if (!mView.checkNet()) {
            mView.onFail("网络错误");
        } else {
            iModel.hairDynamicRequest(params, new ApiCallBack<String>() {
                @Override
                public void onSucc(String data) {
                    LogUtil.d("请求结果---------：" + data.toString());
                    mView.onSucc(data);
                }

                @Override
                public void onFail() {
                    // Without a server message, a fixed server-error text is shown instead.
                    mView.onFail("服务器错误");
                }

                @Override
                public void onMessage(int code, String message) {
                    // Messages from the server reach the view unchanged, with the code ignored.
                    mView.onFail(message);
                }
            });
        }
    }
}
