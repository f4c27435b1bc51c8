/*
 * Fetches fund-detail records for caller-given query params and reports them through an
 * ApiCallBack on the Android main thread. The request runs on the RxJava IO scheduler. A
 * Constant.SUCCESS code yields onSucc with an AccountDetailVO; any other code goes to
 * Util.requestFail and onMessage; a null envelope or thrown error goes to onFail.
 */
package com.calvaza.playticketbar.personal.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.personal.bean.AccountDetailVO;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MoneyModel {

    /**
     * Holds no state, so creating a new instance per screen behaves the same as sharing one.
     */
    public MoneyModel() {}

    /**
     * 获取资金明细
     *
     * @param params
     * @param callBack
     */
    public void retrieveAccountDetailsRequest(Map<String, String> params, final ApiCallBack<AccountDetailVO> callBack) {
        ApiManager.retrieveAccountDetailsRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<AccountDetailVO>>() {
                    @Override
                    public void call(BaseEntity<AccountDetailVO> listBaseEntity) {
                        // The null-envelope branch and the error handler below both end in
                        // Util.requestFail() and onFail, giving the caller one failure path for
                        // both cases.
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(), listBaseEntity.getMessage());
                                callBack.onMessage(listBaseEntity.getCode(), listBaseEntity.getMessage());
                            }
                        } else {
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
