/*
 * Fetches group-related data from ApiManager and hands the outcome to an ApiCallBack. Each of the
 * three requests subscribes on the IO scheduler and observes on the Android main thread, so every
 * callback runs on the UI thread. A response whose code equals Constant.SUCCESS goes to onSucc
 * with its data. Constant.INVOIDTOKEN goes to AppManager.startLoninHome, and no callback method is
 * called. Any other code goes to onMessage with the server's code and message, and a Throwable
 * from the stream goes to onFail. Two of the methods are static and one needs an instance.
 */
package com.calvaza.playticketbar.message.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.message.bean.GroupChatDetailEntity;
import com.calvaza.playticketbar.message.bean.GroupChatQrCodeBean;
import com.calvaza.playticketbar.message.bean.GroupMenu;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 功能：群聊天记录详情
 */

public class GroupChatDetailModel {
    /**
     * Loads the group chat detail for the given request parameters, which are passed to ApiManager
     * unchanged.
     */
    public static void loadGroupChatDetail(Map<String,String> params, final ApiCallBack<GroupChatDetailEntity> callBack) {
        ApiManager.loadGroupChatDetail(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<GroupChatDetailEntity>>() {
                    @Override
                    public void call(BaseEntity<GroupChatDetailEntity> groupChatDetailEntityBaseEntity) {
                        // The codes are checked in this order, so a code that matches neither
                        // constant, such as any other server error, ends up in onMessage.
                        if (groupChatDetailEntityBaseEntity.getCode() == Constant.SUCCESS) {
                            callBack.onSucc(groupChatDetailEntityBaseEntity.getData());
                        } else if (groupChatDetailEntityBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                            // On this branch the caller's callback is not notified at all, so a
                            // caller waiting on it receives neither success nor failure.
                            AppManager.startLoninHome(groupChatDetailEntityBaseEntity.getCode());
                        } else {
                            callBack.onMessage(groupChatDetailEntityBaseEntity.getCode(), groupChatDetailEntityBaseEntity.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network and parsing errors arrive here rather than as a response, and
                        // they pass no code or message to the caller.
                        callBack.onFail();
                    }
                });
    }

    /**
     * 加载群二维码
     */
    public static void loadShareGroup(Map<String,String> params, final ApiCallBack<GroupChatQrCodeBean> callBack) {
        // Requests the group's QR-code share data and routes the response by code, the same way as
        // the detail load.
        ApiManager.GetShareGroup(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<GroupChatQrCodeBean>>() {
                    @Override
                    public void call(BaseEntity<GroupChatQrCodeBean> groupChatDetailEntityBaseEntity) {
                        if (groupChatDetailEntityBaseEntity.getCode() == Constant.SUCCESS) {
                            callBack.onSucc(groupChatDetailEntityBaseEntity.getData());
                        } else if (groupChatDetailEntityBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                            AppManager.startLoninHome(groupChatDetailEntityBaseEntity.getCode());
                        } else {
                            callBack.onMessage(groupChatDetailEntityBaseEntity.getCode(), groupChatDetailEntityBaseEntity.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unlike the other two methods, a stream error here also calls
                        // Util.requestFail before the caller's onFail.
                        Util.requestFail();
                        callBack.onFail();
                    }
                });
    }

    /**
     * This is an instance method, unlike the two static ones above, so callers must hold a
     * GroupChatDetailModel to load the group menu.
     */
    public void loadGroupMenu(Map<String, String> params, final ApiCallBack<GroupMenu> apiCallBack) {
        ApiManager.loadGroupMenu(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<GroupMenu>>() {
                    @Override
                    public void call(BaseEntity<GroupMenu> baseEntity) {
                        if (baseEntity.getCode() == Constant.SUCCESS) {
                            apiCallBack.onSucc(baseEntity.getData());
                        } else if (baseEntity.getCode() == Constant.INVOIDTOKEN) {
                            AppManager.startLoninHome(baseEntity.getCode());
                        } else {
                            apiCallBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        apiCallBack.onFail();
                    }
                });
    }

}
