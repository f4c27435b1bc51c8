/*
 * Sends the login request through ApiManager on the IO scheduler and reports the outcome on the
 * Android main thread through exactly one ApiCallBack method. A reply with code Constant.SUCCESS
 * hands its UserLoginBean to onSucc. Any other code is passed to Util.requestFail and then to
 * onMessage. A null reply or a stream error ends in Util.requestFail() and onFail.
 */
package com.calvaza.playticketbar.login.model.impl;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.login.model.ILoginActivityModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivtyModel implements ILoginActivityModel {
    @Override
    public void loginRequest(Map<String,String> headerMap,Map<String, String> param, final ApiCallBack<UserLoginBean> callBack) {

        ApiManager.loginRequest(headerMap,param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<UserLoginBean>>() {
                    @Override
                    public void call(BaseEntity<UserLoginBean> listBaseEntity) {
                        if (listBaseEntity != null){
                            // The UserLoginBean inside a successful reply goes to onSucc as it is.
                            if(listBaseEntity.getCode()==Constant.SUCCESS){
                                callBack.onSucc(listBaseEntity.getData());
                            }else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
                                callBack.onMessage(listBaseEntity.getCode(),listBaseEntity.getMessage());
                            }

                        }else {
                            Util.requestFail();
                            callBack.onFail();
                        }

                    }
                }, new Action1<Throwable>() {
                    // The Throwable is dropped, so the caller only learns that the login failed,
                    // not why.
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        callBack.onFail();
                    }
                });
    }
}
