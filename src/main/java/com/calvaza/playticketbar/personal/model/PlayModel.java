/*
 * Groups the recharge and payment requests: recharge amounts, recharge-order creation, an Alipay
 * request, a payment-password check and two detail lookups. getInstance hands out one lazily
 * created instance. Every method shares one pipeline: subscribe on the IO scheduler, observe on
 * the Android main thread, then map the BaseEntity envelope to onSucc, onMessage or onFail on the
 * given ApiCallBack. secretPwdRequest is the one method that sends a non-success code only to the
 * callback, without calling Util.requestFail.
 */
package com.calvaza.playticketbar.personal.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.personal.bean.OrderDetailVO;
import com.calvaza.playticketbar.personal.bean.PlayYeanMoneyBean;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PlayModel {
    /**
     * Cached instance; null until the first getInstance call, then handed back on every later
     * call, as this class never resets it.
     */
    private static PlayModel model = null;

    /**
     * Checks the cache, creates the instance only if it is still null, and returns the cached one.
     * The creation step runs in a block synchronized on UserManager.class, so it shares that
     * monitor with any other code that locks the same class.
     */
    public static PlayModel getInstance() {
        if (null == model) {
            synchronized (UserManager.class) {
                model = new PlayModel();
            }
        }
        return model;
    }

    /**
     * 返回充值金额
     *
     * @param callBack
     */
    public void getYeanPlayRequest(final ApiCallBack<PlayYeanMoneyBean> callBack) {

        // Passes a new empty HashMap, so this request carries no caller fields; the recharge
        // amounts come back as a PlayYeanMoneyBean.
        ApiManager.getYeanPlayRequest(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<PlayYeanMoneyBean>>() {
                    @Override
                    public void call(BaseEntity<PlayYeanMoneyBean> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                // Example: a reply whose code equals Constant.SUCCESS has its data
                                // passed straight to onSucc; a reply with any other code skips
                                // this line and takes the else branch.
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
                    // Transport and decoding errors reach the caller as onFail with no code or
                    // message, the same as a null envelope.
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends caller-built params for an Alipay payment. The success data is one String passed to
     * onSucc as received, so any reading of its content is up to the caller.
     */
    public void playAlipayRequest(Map<String, String> params, final ApiCallBack<String> callBack) {

        ApiManager.playAlipayRequest(params)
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
                        callBack.onFail();
                    }
                });
    }

    /**
     * Creates a recharge order from params and decodes the reply as PlayYeanMoneyBean, the same
     * type getYeanPlayRequest delivers, so one handler type can serve both.
     */
    public void createRechargeOrder(Map<String, String> params, final ApiCallBack<PlayYeanMoneyBean> callBack) {

        ApiManager.createRechargeOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<PlayYeanMoneyBean>>() {
                    @Override
                    public void call(BaseEntity<PlayYeanMoneyBean> listBaseEntity) {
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
     * 充值使用支付密码
     *
     * @param params
     * @param callBack
     */
    public void secretPwdRequest(Map<String, String> params, final ApiCallBack<UserLoginBean> callBack) {

        ApiManager.secretPwdRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<UserLoginBean>>() {
                    @Override
                    public void call(BaseEntity<UserLoginBean> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                // Success delivers a UserLoginBean, the bean type from the login
                                // package.
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                // Unlike every other method in this class, a non-success code
                                // skips Util.requestFail and goes straight to onMessage. Whatever
                                // that utility does for other rejections does not happen for this
                                // request, and the caller's onMessage is the only handler of the
                                // code.
                                callBack.onMessage(listBaseEntity.getCode(), listBaseEntity.getMessage());
                            }
                        } else {
                            // A null envelope and the error handler still call Util.requestFail()
                            // before onFail, so only the rejected-code path differs from the other
                            // methods.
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
     *
     * 资金明细根据id查询该笔资金详情
     *
     * @param params
     * @param callBack
     */
    public void retrieveAccountDetailById(Map<String, String> params, final ApiCallBack<OrderDetailVO> callBack) {

        // Forwards whatever keys params holds, unchanged, and delivers one OrderDetailVO through
        // the usual three callback paths.
        ApiManager.retrieveAccountDetailById(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<OrderDetailVO>>() {
                    @Override
                    public void call(BaseEntity<OrderDetailVO> listBaseEntity) {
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
     * Runs the same pipeline as retrieveAccountDetailById but against ApiManager.reddtail. Both
     * deliver an OrderDetailVO, so callers can share one ApiCallBack<OrderDetailVO>
     * implementation.
     */
    public void reddtail(Map<String, String> params, final ApiCallBack<OrderDetailVO> callBack) {

        ApiManager.reddtail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<OrderDetailVO>>() {
                    @Override
                    public void call(BaseEntity<OrderDetailVO> listBaseEntity) {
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
                        // The last failure path in the class: an exception from
                        // ApiManager.reddtail is reported only as onFail, with no code or message
                        // reaching the caller.
                        Util.requestFail();
                        callBack.onFail();
                    }
                });
    }
}
