/*
 * Sends the given parameters through ApiManager.hairActiveRequest and reports the outcome to an
 * ApiCallBack. The request runs on the IO scheduler and results arrive on the main thread. Success
 * passes the server's message to onSucc; the invalid-token code routes to login through AppManager
 * with no callback; other codes go to onMessage; and errors go to onFail.
 */
package com.calvaza.playticketbar.home.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.AppManager;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HairDynamicModel {

    public void hairDynamicRequest(Map<String,String> params, final ApiCallBack<String> callback)
    {
        ApiManager.hairActiveRequest(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> stringBaseEntity) {
                        if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                            // Success hands over getMessage rather than getData, so the caller
                            // receives the server's text, not a payload.
                            callback.onSucc(stringBaseEntity.getMessage());
                        } else if (stringBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                            AppManager.startLoninHome(stringBaseEntity.getCode());
                        } else {
                            callback.onMessage(stringBaseEntity.getCode(), stringBaseEntity.getMessage());
                        }
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable is discarded; onFail carries no detail.
                        callback.onFail();
                    }
                });
    }
}
