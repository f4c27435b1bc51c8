/*
 * Sends activity requests through ApiManager: a detail lookup, the addEventApply request, and
 * loading an activity's praise, comment and share lists. Every method follows one pattern. The
 * request is subscribed on RxJava's io scheduler and its results come back on the Android main
 * thread. A response whose code equals Constant.SUCCESS passes its data to callBack.onSucc. Any
 * other code goes first to Util.requestFail and then to callBack.onMessage with the same code and
 * message. A thrown error calls Util.requestFail() and then callBack.onFail(). The class has no
 * fields, so no state is kept between calls and the methods can be called in any order.
 */
package com.calvaza.playticketbar.find.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.find.model.impl.IActiveDetailModel;
import com.calvaza.playticketbar.home.bean.CommentEntity;
import com.calvaza.playticketbar.home.bean.PraiseEntity;
import com.calvaza.playticketbar.home.bean.ShareEntity;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ActiveDetailModel implements IActiveDetailModel {

    /**
     * Uses ApiManager.FindDetail, the same request that DemandDetailModel.FindDemandDetail uses;
     * both pass their map through unchanged.
     */
    @Override
    public void FindActiveDetail(Map<String, String> map, final ApiCallBack<FindActiveListResult> callBack) {
        // subscribeOn(io) moves the request off the calling thread, and observeOn(mainThread)
        // makes both actions below run on the Android main thread, so callBack can update views
        // directly.
        ApiManager.FindDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<FindActiveListResult>>() {
                    @Override
                    public void call(BaseEntity<FindActiveListResult> ReleaseResult) {
                        // Only an exact match with Constant.SUCCESS counts as success. The data
                        // can still be null, and it reaches onSucc as it is.
                        if (ReleaseResult.getCode() == Constant.SUCCESS) {
                            callBack.onSucc(ReleaseResult.getData());
                        } else {
                            // Util.requestFail runs before the callback, so whatever it does
                            // happens before the caller's onMessage handler runs.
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

    @Override
    public void FindActiveApply(Map<String, String> map, final ApiCallBack<String> callBack) {
        ApiManager.addEventApply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> ReleaseResult) {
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

    @Override
    public void getEventPariseList(Map<String, Object> map, final ApiCallBack<List<PraiseEntity>> callBack) {
        ApiManager.queryEventPraiseListRequst(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<PraiseEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<PraiseEntity>> ReleaseResult) {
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

    @Override
    public void getEventCommentList(Map<String, Object> map, final ApiCallBack<List<CommentEntity>> callBack) {
        ApiManager.queryEventCommentListRequst(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<CommentEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<CommentEntity>> ReleaseResult) {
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

    @Override
    public void getEventShareList(Map<String, Object> map, final ApiCallBack<List<ShareEntity>> callBack) {
        ApiManager.queryEventShareListRequst(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<ShareEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<ShareEntity>> ReleaseResult) {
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
