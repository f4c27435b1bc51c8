/*
 * Searches demands through ApiManager.FindSearchDemand, running the request on the io scheduler
 * and reporting to the callback on the Android main thread.
 */
package com.calvaza.playticketbar.find.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.find.model.impl.IDemandModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DemandModel implements IDemandModel {
    @Override
    public void FindSearchDemand(Map<String, String> map, final ApiCallBack<FindActiveListResult[]> callBack) {
        ApiManager.FindSearchDemand(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<FindActiveListResult[]>>() {
                    @Override
                    public void call(BaseEntity<FindActiveListResult[]> ReleaseResult) {
                        if (ReleaseResult.getCode() == Constant.SUCCESS) {
                            callBack.onSucc(ReleaseResult.getData());
                        } else {
                            Util.requestFail(ReleaseResult.getCode(), ReleaseResult.getMessage());
                            callBack.onMessage(ReleaseResult.getCode(), ReleaseResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        callBack.onFail();
                    }
                });
    }
}
