/*
 * Backs registration with two server calls built on ApiManager: one asks for a verification code
 * and one creates the account. Each call subscribes on the IO scheduler and observes on the
 * Android main thread, so the ApiCallBack runs on the UI thread. Code Constant.SUCCESS sends the
 * reply data to onSucc. Other codes go to Util.requestFail and then to onMessage. A null reply or
 * a stream error goes to Util.requestFail() and then to onFail.
 */
package com.calvaza.playticketbar.login.model.impl;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.login.model.IRegisterActivityModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RegisterActivtyModel implements IRegisterActivityModel {

    /**
     * Requests a verification code, using the same ApiManager call and the same reply handling as
     * ForgetPasswordActivtyModel.authCodeRequest.
     */
    @Override
    public void authCodeRequest(Map<String,String> HeaderMap,Map<String, String> param, final ApiCallBack<String> callBack) {

        ApiManager.authCodeRequest(HeaderMap,param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> listBaseEntity) {
                        if (listBaseEntity != null){
                            // The reply code decides the branch: only Constant.SUCCESS reaches
                            // onSucc, and any other value goes through the failure reporting
                            // below.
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
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        callBack.onFail();
                    }
                });
    }

    /**
     * Creates the account; on success the reply carries a UserLoginBean, which goes to onSucc
     * unchanged.
     */
    @Override
    public void registerRequest(Map<String,String> headerMap,Map<String, String> param, final ApiCallBack<UserLoginBean> callBack) {

        ApiManager.registerRequest(headerMap,param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<UserLoginBean>>() {
                    @Override
                    public void call(BaseEntity<UserLoginBean> listBaseEntity) {
                        if (listBaseEntity != null){
                            if(listBaseEntity.getCode()==Constant.SUCCESS){
                                callBack.onSucc(listBaseEntity.getData());
                            }else {
                                // Util.requestFail gets the server code and message before
                                // onMessage forwards the same pair to the caller.
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
                                callBack.onMessage(listBaseEntity.getCode(),listBaseEntity.getMessage());
                            }

                        }else {
                            Util.requestFail();
                            callBack.onFail();
                        }

                    }
                }, new Action1<Throwable>() {
                    // Stream errors give the caller no detail: the Throwable is dropped and only
                    // onFail runs.
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        callBack.onFail();
                    }
                });
    }
}
