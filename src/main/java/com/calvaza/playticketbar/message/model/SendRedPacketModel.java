/*
 * Sends a red packet request through ApiManager on the IO scheduler and reports the outcome on the
 * Android main thread through an ApiCallBack. The response is routed by code. Success calls onSucc
 * with the result. The invalid-token code opens the login screen through AppManager without
 * calling the callback. Any other code calls onMessage.
 */
package com.calvaza.playticketbar.message.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.message.bean.SendRedPacketResult;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SendRedPacketModel {
    public void sendRedPacket(Map<String,String> params,final ApiCallBack<SendRedPacketResult> apiCallBack){
        ApiManager.sendRedPacket(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<SendRedPacketResult>>() {
                    @Override
                    public void call(BaseEntity<SendRedPacketResult> sendRedPacketResultBaseEntity) {
                        // Closes the loading indicator for every response code, before the
                        // callback runs; the Throwable handler below does not call it.
                        LoadManager.dismissLoad();
                        if (sendRedPacketResultBaseEntity.getCode() == Constant.SUCCESS) {
                            apiCallBack.onSucc(sendRedPacketResultBaseEntity.getData());
                        } else if (sendRedPacketResultBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                            AppManager.startLoninHome(sendRedPacketResultBaseEntity.getCode());
                        } else {
                            apiCallBack.onMessage(sendRedPacketResultBaseEntity.getCode(), sendRedPacketResultBaseEntity.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any stream error ends here and only calls onFail; no code or message is
                        // passed on.
                        apiCallBack.onFail();

                    }
                });
    }
}
