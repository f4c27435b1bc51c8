/*
 * Backs the search screen with two requests: SearchAll returns one combined SearchAllResutl, and
 * SearchMoreDynamic returns a further DynamicEntity array. Both are ApiManager observables that
 * are subscribed on the io scheduler and observed on the Android main thread. Their results are
 * translated into the ApiCallBack contract: success data goes to onSucc, a server code with its
 * message goes to onMessage, and a thrown error goes to onFail. The two methods share no state and
 * can be called in any order.
 */
package com.calvaza.playticketbar.find.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.find.bean.SearchAllResutl;
import com.calvaza.playticketbar.find.model.impl.ISearchActivityModel;
import com.calvaza.playticketbar.home.bean.DynamicEntity;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchAllActivityModel implements ISearchActivityModel {

    @Override
    public void SearchAll(Map<String, String> map, final ApiCallBack<SearchAllResutl> callBack) {
        // Unlike SearchMoreDynamic, neither failure path here calls Util.requestFail. The caller's
        // callback alone decides how a non-success code or a thrown error is shown.
        ApiManager.SearchAll(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<SearchAllResutl>>() {
                    @Override
                    public void call(BaseEntity<SearchAllResutl> ReleaseResult) {
                        if (ReleaseResult.getCode() == Constant.SUCCESS)
                            callBack.onSucc(ReleaseResult.getData());
                        else
                            callBack.onMessage(ReleaseResult.getCode(), ReleaseResult.getMessage());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onFail();
                    }
                });

    }

    @Override
    public void SearchMoreDynamic(Map<String, String> map, final ApiCallBack<DynamicEntity[]> callBack) {
        // The map is passed to the endpoint unchanged, so any paging keys it holds are set by the
        // caller.
        ApiManager.FindSearchDynamic(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<DynamicEntity[]>>() {
                    @Override
                    public void call(BaseEntity<DynamicEntity[]> ReleaseResult) {
                        if (ReleaseResult.getCode() == Constant.SUCCESS)
                            callBack.onSucc(ReleaseResult.getData());
                        else {
                            // A non-success code is handed to Util.requestFail before onMessage,
                            // and a thrown error calls the no-argument Util.requestFail before
                            // onFail. Both failure kinds pass through that shared helper first.
                            Util.requestFail(ReleaseResult.getCode(),ReleaseResult.getMessage());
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
