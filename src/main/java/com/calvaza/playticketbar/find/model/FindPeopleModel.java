/*
 * Searches players through ApiManager.SearchPeople, passing the caller's map unchanged, running
 * the request on the io scheduler and reporting to the callback on the Android main thread.
 */
package com.calvaza.playticketbar.find.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.find.bean.FindSearchPeopleResult;
import com.calvaza.playticketbar.find.model.impl.IFindPeopleModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FindPeopleModel implements IFindPeopleModel {
    @Override
    public void getSearchpeopleList(Map<String, String> map, final ApiCallBack<FindSearchPeopleResult> callBack) {
        ApiManager.SearchPeople(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<FindSearchPeopleResult>>() {
                    @Override
                    public void call(BaseEntity<FindSearchPeopleResult> ReleaseResult) {
                        // The whole FindSearchPeopleResult goes to onSucc; its PeopleDetailResult
                        // entries are the same type SearchAllResutl uses for its player list. A
                        // non-success code goes first to Util.requestFail and then to onMessage.
                        if (ReleaseResult.getCode() == Constant.SUCCESS) {
                            callBack.onSucc(ReleaseResult.getData());
                        } else {
                            Util.requestFail(ReleaseResult.getCode(), ReleaseResult.getMessage());
                            callBack.onMessage(ReleaseResult.getCode(), ReleaseResult.getMessage());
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
