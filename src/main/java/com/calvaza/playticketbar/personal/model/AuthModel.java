/*
 * Issues three independent server requests: one for the image-verification base information, one
 * to upload verification material, and one for the home advertisement. Each request is built by
 * ApiManager, runs on the io scheduler and is delivered on the Android main thread. Each response
 * entity goes to one ApiCallBack method: onSucc with the data when the code equals
 * Constant.SUCCESS, onMessage with the code and message on any other code, and onFail when the
 * entity is null or the stream errors. The class keeps no state, and the Subscription that each
 * subscribe returns is not kept.
 */
package com.calvaza.playticketbar.personal.model;

import com.calvaza.playticketbar.advertisement.bean.AdvertisementBean;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.personal.bean.AuthImg;

import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AuthModel {

    //获取图预认证基础信息
    public void getAuthImgWithUserInfoRequest(final ApiCallBack<AuthImg> callBack) {
        // subscribeOn moves the network call off the calling thread and observeOn brings the
        // result back to the main thread, so callBack may touch views; the method itself returns
        // immediately.
        ApiManager.getAuthImgWithUserInfoRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<AuthImg>>() {
                               @Override
                               public void call(BaseEntity<AuthImg> listBaseEntity) {

                                   // A null entity is treated like a transport failure and gets
                                   // the same Util.requestFail plus onFail pair as the error path.
                                   if (listBaseEntity != null){
                                       if (listBaseEntity.getCode() == Constant.SUCCESS){
                                           callBack.onSucc(listBaseEntity.getData());

                                       }else {
                                           // Util.requestFail runs before onMessage, so whatever
                                           // it does happens ahead of the caller's own handling of
                                           // the server code.
                                           Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
                                           callBack.onMessage(listBaseEntity.getCode(),listBaseEntity.getMessage());

                                       }
                                   }else {
                                       Util.requestFail();
                                       callBack.onFail();
                                   }

                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Any Throwable from the stream is reduced to a bare onFail; the
                                // exception itself is not passed to the caller.
                                Util.requestFail();
                                callBack.onFail();
                            }
                        });
    }

    //上传图片认证资料
    public void uploadAuthImgRequest(Map<String, String> authInfo,  Map<String, Object> authFile,final ApiCallBack<JSONObject> callBack) {
        // authInfo and authFile are handed to ApiManager as given; how the text fields and file
        // parts are encoded is decided there.
        ApiManager.uploadAuthImgRequest(authInfo,authFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<JSONObject>>() {
                               @Override
                               public void call(BaseEntity<JSONObject> listBaseEntity) {

                                   if (listBaseEntity != null){
                                       if (listBaseEntity.getCode() == Constant.SUCCESS){
                                           // The payload is the org.json JSONObject taken from
                                           // getData, with no further parsing here.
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
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Util.requestFail();
                                callBack.onFail();
                            }
                        });
    }
    /**
     * Unlike the other two requests, this one never calls Util.requestFail on any path; failures
     * reach the caller only through onMessage or onFail.
     */
    public void queryhomeAdvertise(final ApiCallBack<AdvertisementBean> callBack) {
        ApiManager.queryhomeAdvertise()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<AdvertisementBean>>() {
                               @Override
                               public void call(BaseEntity<AdvertisementBean> listBaseEntity) {
                                   if (listBaseEntity != null){
                                       if (listBaseEntity.getCode() == Constant.SUCCESS){
                                           callBack.onSucc(listBaseEntity.getData());
                                       }else {
                                           callBack.onMessage(listBaseEntity.getCode(),listBaseEntity.getMessage());
                                       }
                                   }else {
                                       callBack.onFail();
                                   }

                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.onFail();
                            }
                        });

    }
}
