/*
 * Fetches a list of images through ApiManager.getLBimage with no parameters, running the request
 * on the io scheduler and reporting to the callback on the Android main thread.
 */
package com.calvaza.playticketbar.find.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.find.bean.Imager;
import com.calvaza.playticketbar.find.model.impl.IFindFragmentModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FindFragModel implements IFindFragmentModel {

    @Override
    public void getLBImage(final ApiCallBack<List<Imager>> callBack) {
        ApiManager.getLBimage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<Imager>>>() {
                    @Override
                    public void call(BaseEntity<List<Imager>> listBaseEntity) {
                        // A null response is treated like a request error and goes to onFail. A
                        // non-null response is split by code: onSucc with its data, or onMessage
                        // with its code and message. No failure path here calls Util.requestFail,
                        // unlike the search models.
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                callBack.onMessage(listBaseEntity.getCode(), listBaseEntity.getMessage());
                            }
                        } else {
                            callBack.onFail();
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
