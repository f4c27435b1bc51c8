/*
 * Submits the user's profile information through ApiManager on the IO scheduler and delivers the
 * result on the Android main thread. A successful reply passes its UserLoginBean to onSucc. A null
 * reply or a stream error ends in Util.requestFail() and onFail.
 */
package com.calvaza.playticketbar.login.model.impl;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.login.model.IPerfectionDatumActivityModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PerfectionDatumActivityModel implements IPerfectionDatumActivityModel {
    @Override
    public void InformationCommitRequest(Map<String,String> headerMap,Map<String, String> param, final ApiCallBack<UserLoginBean> callBack) {

        ApiManager.InformationCommitRequest(headerMap,param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<UserLoginBean>>() {
                    @Override
                    public void call(BaseEntity<UserLoginBean> listBaseEntity) {
                        if (listBaseEntity != null){
                            if(listBaseEntity.getCode()==Constant.SUCCESS){
                                callBack.onSucc(listBaseEntity.getData());
                            }else {
                                // Unlike the other login models, a non-success code is handed
                                // first to AppManager.startLoninHome, then to Util.requestFail,
                                // and only then to the caller's onMessage; the three calls run in
                                // that order.
                                AppManager.startLoninHome(listBaseEntity.getCode());
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
                                callBack.onMessage(listBaseEntity.getCode(),listBaseEntity.getMessage());
                            }

                        }else {
                            Util.requestFail();
                            callBack.onFail();
                        }

                    }
                }, new Action1<Throwable>() {
                    // Any error in the request stream is reduced to onFail, and the Throwable is
                    // not passed on.
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        callBack.onFail();
                    }
                });
    }
}
