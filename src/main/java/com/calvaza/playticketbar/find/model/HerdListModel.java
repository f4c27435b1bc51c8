/*
 * Fetches a herd list page from ApiManager.SearchHerd and reports the outcome through the caller's
 * ApiCallBack. The request runs on the RxJava io scheduler, and results are observed on the
 * Android main thread, so every callback can touch views. Each emission ends in exactly one of
 * three callbacks: onSucc, onMessage or onFail.
 */
package com.calvaza.playticketbar.find.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.find.bean.FindSearchHerdResult;
import com.calvaza.playticketbar.find.model.impl.IHerdListModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//群列表
public class HerdListModel implements IHerdListModel {
    @Override
    public void getSearchHerdList(Map<String, String> param, final ApiCallBack<FindSearchHerdResult> callBack) {
        // A null response entity counts as a failure and goes to onFail with no message, the same
        // way a thrown error does.
        ApiManager.SearchHerd(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<FindSearchHerdResult>>() {
                    @Override
                    public void call(BaseEntity<FindSearchHerdResult> listBaseEntity) {
                        if (listBaseEntity != null) {
                            // Any code other than Constant.SUCCESS first goes to Util.requestFail
                            // with the code and message. The same pair is then passed to
                            // onMessage, so the caller can still react to the specific code.
                            if (listBaseEntity.getCode() == Constant.SUCCESS)
                                callBack.onSucc(listBaseEntity.getData());
                            else {
                                Util.requestFail(listBaseEntity.getCode(), listBaseEntity.getMessage());
                                callBack.onMessage(listBaseEntity.getCode(), listBaseEntity.getMessage());
                            }
                        } else
                            callBack.onFail();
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
