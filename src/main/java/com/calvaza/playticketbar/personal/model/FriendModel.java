/*
 * Wraps the server calls for invitations, friend-calling records and bank cards, and turns each
 * reply into a callback. Each method takes the Observable that ApiManager returns and runs the
 * request on the RxJava IO scheduler. Results come back on the Android main thread. The BaseEntity
 * envelope then becomes one ApiCallBack call per envelope received: onSucc with the data when the
 * code equals Constant.SUCCESS, onMessage with code and message for any other code, or onFail for
 * a null envelope or a thrown error. No state is kept between calls.
 */
package com.calvaza.playticketbar.personal.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.personal.bean.BankCard;
import com.calvaza.playticketbar.personal.bean.CallerBean;
import com.calvaza.playticketbar.personal.bean.InvitationRecords;
import com.calvaza.playticketbar.personal.bean.InvitationVO;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Has no fields, so any number of requests can be in flight at once from one instance, and each
 * result reaches only the callback passed to that method.
 */
public class FriendModel {
    public FriendModel() {
    }

    /**
     * 获取邀请记录
     *
     * @param callBack
     */
    public void inviteFriendReportRequest(final ApiCallBack<InvitationRecords> callBack) {
        // subscribeOn puts the network work on the IO scheduler, and observeOn moves both handlers
        // below to the Android main thread, so callBack methods may touch views; dropping either
        // line changes the thread the callback runs on.
        ApiManager.inviteFriendReportRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<InvitationRecords>>() {
                    @Override
                    public void call(BaseEntity<InvitationRecords> listBaseEntity) {
                        // A null envelope is handled like a transport error, with the no-argument
                        // Util.requestFail() and then onFail, so the caller sees the same outcome
                        // as from the Throwable handler.
                        if (listBaseEntity != null) {
                            // Only a code equal to Constant.SUCCESS counts as success, and getData
                            // is handed on without a null check.
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                // For a rejected request the code and message go first to the
                                // shared Util.requestFail overload, then to the caller through
                                // onMessage, so the caller can still branch on specific codes.
                                Util.requestFail(listBaseEntity.getCode(), listBaseEntity.getMessage());
                                callBack.onMessage(listBaseEntity.getCode(), listBaseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    // In RxJava 1 this error action is what keeps a failed request from being
                    // raised as OnErrorNotImplementedException; here every error becomes a plain
                    // onFail with no code or message.
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        callBack.onFail();
                    }
                });
    }


    /**
     * 	获取呼朋唤友记录列表
     *
     * @param params
     * @param callBack
     */
    public void retrieveGuestListReportRequest(Map<String, String> params, final ApiCallBack<CallerBean> callBack) {

        // Follows the same envelope handling as inviteFriendReportRequest, but params is forwarded
        // as given and the reply is decoded as a CallerBean.
        ApiManager.retrieveGuestListReportRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<CallerBean>>() {
                    @Override
                    public void call(BaseEntity<CallerBean> listBaseEntity) {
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

    /**
     * Requests the caller's invitation list with params forwarded unchecked; success delivers an
     * InvitationVO, and the other outcomes follow the same three paths as the methods above.
     */
    public void retrieveMyInvitationListRequest(Map<String, String> params, final ApiCallBack<InvitationVO> callBack) {

        ApiManager.retrieveMyInvitationListRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<InvitationVO>>() {
                    @Override
                    public void call(BaseEntity<InvitationVO> listBaseEntity) {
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

    /**
     * Takes no params. Success passes the card list exactly as received, so an empty or null list
     * still reaches onSucc rather than onFail.
     */
    public void queryBankCardRequest(final ApiCallBack<List<BankCard>> callBack) {

        ApiManager.queryBankCardRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<BankCard>>>() {
                    @Override
                    public void call(BaseEntity<List<BankCard>> listBaseEntity) {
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

    /**
     * Submits an invitation code carried in params. On success onSucc receives the envelope's data
     * String; a rejected code reaches onMessage with the server's code and message.
     */
    public void addInvitationCode(Map<String, String> params, final ApiCallBack<String> callBack) {

        ApiManager.addInvitationCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> listBaseEntity) {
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
                        // A request error ends here as well, so onFail alone cannot tell a network
                        // failure from a null envelope.
                        callBack.onFail();
                    }
                });
    }
}
