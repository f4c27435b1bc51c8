/*
 * Wraps two server calls, the verification-code request and the password reset, so that each reply
 * becomes exactly one ApiCallBack call. The network work runs on the IO scheduler and results
 * arrive on the Android main thread. A reply with code Constant.SUCCESS goes to onSucc. Any other
 * code goes to Util.requestFail and then to onMessage. A null reply or a stream error goes to
 * Util.requestFail() and then to onFail.
 */
package com.calvaza.playticketbar.login.model.impl;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.login.model.IForgetPasswordActivityModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ForgetPasswordActivtyModel implements IForgetPasswordActivityModel {
    /**
     * Asks the server to send a verification code; HeaderMap and param are handed to ApiManager as
     * they are.
     */
    @Override
    public void authCodeRequest(Map<String,String> HeaderMap,Map<String, String> param, final ApiCallBack<String> callBack) {

        ApiManager.authCodeRequest(HeaderMap,param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> listBaseEntity) {
                        if (listBaseEntity != null){
                            // For a non-null reply, exactly one of onSucc or onMessage runs,
                            // chosen by comparing the reply code with Constant.SUCCESS.
                            if(listBaseEntity.getCode()==Constant.SUCCESS){
                                callBack.onSucc(listBaseEntity.getData());
                            }else {
                                // Util.requestFail receives the same code and message before the
                                // caller hears about them through onMessage.
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
                                callBack.onMessage(listBaseEntity.getCode(),listBaseEntity.getMessage());
                            }

                        }else {
                            Util.requestFail();
                            callBack.onFail();
                        }

                    }
                }, new Action1<Throwable>() {
                    // Errors from the request stream end up here; the Throwable is not passed on,
                    // so callers only see onFail, with no detail.
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        callBack.onFail();
                    }
                });
    }

    /**
     * Submits the password reset and handles the reply exactly as authCodeRequest does: success
     * data goes to onSucc, other codes to onMessage, and a null reply or an error to onFail.
     */
    @Override
    public void forgetPasswordRequest(Map<String, String> headerMap, Map<String, String> param, final ApiCallBack<String> callBack) {

        ApiManager.forgetPasswordRequest(headerMap,param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> listBaseEntity) {
                        if (listBaseEntity != null){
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
}
