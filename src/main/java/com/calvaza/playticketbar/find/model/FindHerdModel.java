/*
 * Loads a list of HerdTypeBeban entries through ApiManager.findHerdrid with no parameters, running
 * the request on the io scheduler and delivering to the callback on the Android main thread.
 */
package com.calvaza.playticketbar.find.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.find.bean.HerdTypeBeban;
import com.calvaza.playticketbar.find.model.impl.IFindHerdModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FindHerdModel implements IFindHerdModel {
    @Override
    public void getHerdTypeList(final ApiCallBack<List<HerdTypeBeban>> callBack) {
        ApiManager.findHerdrid()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<HerdTypeBeban>>>() {
                    @Override
                    public void call(BaseEntity<List<HerdTypeBeban>> listBaseEntity) {
                        // Gives the same three-way result as FindFragModel.getLBImage: a null
                        // response goes to onFail, Constant.SUCCESS goes to onSucc with the list,
                        // and any other code goes to onMessage. A thrown error also ends in
                        // onFail, and Util.requestFail is never called here.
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
