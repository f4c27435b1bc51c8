/*
 * Loads a demand's detail and closes a demand through ApiManager, subscribing on the io scheduler
 * and reporting to the callback on the Android main thread. Failure handling here differs from the
 * other models: Util.requestFail is called only for a non-success code in FindDemandDetail.
 */
package com.calvaza.playticketbar.find.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.find.model.impl.IDemandDetailModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DemandDetailModel implements IDemandDetailModel {
    @Override
    public void FindDemandDetail(Map<String, String> map, final ApiCallBack<FindActiveListResult> callBack) {
        ApiManager.FindDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<FindActiveListResult>>() {
                    @Override
                    public void call(BaseEntity<FindActiveListResult> ReleaseResult) {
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
                        callBack.onFail();
                    }
                });
    }

    @Override
    public void CloseDemand(Map<String, Object> map, final ApiCallBack<String> callBack) {
        ApiManager.UpdateDemand(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> ReleaseResult) {
                        if (ReleaseResult.getCode() == Constant.SUCCESS) {
                            callBack.onSucc(ReleaseResult.getData());
                        } else {
                            callBack.onMessage(ReleaseResult.getCode(), ReleaseResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onFail();
                    }
                });
    }
}
