/*
 * Sends two activity requests through ApiManager: publishing an activity and searching activities.
 * Both subscribe on RxJava's io scheduler and report to the callback on the Android main thread,
 * and neither keeps any state.
 */
package com.calvaza.playticketbar.find.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.find.model.impl.IActivityActivityModel;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @Description:    发布活动和搜索活动的Model
 */

public class ActivityActivityModel implements IActivityActivityModel {


    /**
     * Unlike the other methods, a success here passes the response's message to onSucc rather than
     * its data, so the caller receives the server's text, not a payload.
     */
    @Override
    public void hairDynamicRequest(Map<String, String> map, final ApiCallBack<String> callBack) {
        Observable<BaseEntity<String>> observable = ApiManager.hairActiveRequest(map);
        // The request observable is held in a local variable first, then subscribed the same way
        // as elsewhere: the io scheduler does the work and the main thread receives the results.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity<String>>() {
            @Override
            public void call(BaseEntity<String> ReleaseResult) {
                if (ReleaseResult.getCode() == Constant.SUCCESS) {
                    callBack.onSucc(ReleaseResult.getMessage());
                } else if (ReleaseResult.getCode() == Constant.INVOIDTOKEN) {
                    AppManager.startLoninHome(ReleaseResult.getCode());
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

    @Override
    public void FindSearchAcitve(Map<String, String> map, final ApiCallBack<FindActiveListResult[]> callBack) {
        ApiManager.FindSearchActive(map)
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
