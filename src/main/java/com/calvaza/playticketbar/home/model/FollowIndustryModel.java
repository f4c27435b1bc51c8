/*
 * Wraps two followed-industry API calls: one fetches the followed industry tags, the other cancels
 * a follow. Each turns the response into an ApiCallBack call. Both run the request on the IO
 * scheduler and deliver on the Android main thread, then branch on the response code. Success
 * calls onSucc; the invalid-token code sends the user to login through AppManager with no
 * callback; any other code goes to onMessage; and a thrown error goes to onFail.
 */
package com.calvaza.playticketbar.home.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.home.bean.IndustryEntity;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FollowIndustryModel {


    /**
     * 查询已关注行业标签
     */
    public void queryFollowIndustry(final ApiCallBack<List<IndustryEntity>> callBack) {
        ApiManager.queryFollowIndustry().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<IndustryEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<IndustryEntity>> industryEntityBaseEntity) {
                        if (industryEntityBaseEntity.getCode() == Constant.SUCCESS) {
                            callBack.onSucc(industryEntityBaseEntity.getData());
                        } else if (industryEntityBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                            AppManager.startLoninHome(industryEntityBaseEntity.getCode());
                        } else {
                            callBack.onMessage(industryEntityBaseEntity.getCode(), industryEntityBaseEntity.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable is dropped, so callers learn only that the request failed.
                        callBack.onFail();
                    }
                });
    }


    /**
     * 取消关注
     */
    public void cancelFollowIndustry(Map<String, String> params, final ApiCallBack<String> callBack) {
        // params passes unchanged to ApiManager.cancelFollowIndustry.
        ApiManager.cancelFollowIndustry(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> stringBaseEntity) {
                        if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                            // The server's data is ignored, and a fixed confirmation text is
                            // passed on instead.
                            callBack.onSucc("取消成功");
                        } else if (stringBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                            AppManager.startLoninHome(stringBaseEntity.getCode());
                        } else {
                            callBack.onMessage(stringBaseEntity.getCode(), stringBaseEntity.getMessage());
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
