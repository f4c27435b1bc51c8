/*
 * Wraps the profile, settings and account calls of ApiManager and turns each server reply into one
 * of three callback outcomes. Each instance method subscribes to an RxJava observable that does
 * its work on the io scheduler and delivers on the Android main thread. A reply whose code equals
 * Constant.SUCCESS goes to ApiCallBack.onSucc with its data. Any other code goes to onMessage with
 * the code and message. A null reply or a thrown error goes to onFail, and most paths also call
 * Util.requestFail. One static upload method is the exception: it posts its result as an Android
 * Handler Message tagged with this class's own codes.
 */
package com.calvaza.playticketbar.personal.model;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.PhotoScale;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.contact.bean.SortContactBean;
import com.calvaza.playticketbar.login.bean.IndustryBean;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.message.chat.bean.SingleUser;
import com.calvaza.playticketbar.personal.bean.BusinessCard;
import com.calvaza.playticketbar.personal.bean.EducationExperience;
import com.calvaza.playticketbar.personal.bean.GetMesReceiveBean;
import com.calvaza.playticketbar.personal.bean.MyCollectionBean;
import com.calvaza.playticketbar.personal.bean.UserDetailBean;
import com.calvaza.playticketbar.personal.bean.UserHomeBean;
import com.calvaza.playticketbar.personal.bean.WorkExperience;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Keeps no per-request state. Each method builds its own subscription and hands the outcome only
 * to the callback it was given, so calls for different screens share nothing here except the
 * singleton reference.
 */
public class NoMvpModel {
    /**
     * Stays null until the first getInstance call, then keeps the one instance that later calls
     * return.
     */
    private static NoMvpModel model = null;
    /**
     * Handler message code sent by UpLoadFilesCompress when the parsed body's code equals
     * Constant.SUCCESS. It is not the same thing as Constant.SUCCESS, which is compared against
     * the server code, so handlers must switch on these three values instead.
     */
    public static final int SUCCESS = 17; //成功
    /**
     * Sent when the upload returned a body whose code is not Constant.SUCCESS. Message.obj then
     * still holds that BaseEntity, so the handler can read the server's code and message from it.
     */
    public static final int MESSAGE = 34; //失败
    /**
     * Sent when there is no body to parse or the call failed outright. Here Message.obj is a
     * String, not a BaseEntity, so a handler must check what before casting obj.
     */
    public static final int ERROR = 51; //错误

    /**
     * Every instance method of this class is reached through the returned object.
     * UpLoadFilesCompress is static and needs no instance.
     */
    public static NoMvpModel getInstance() {
        // The lock and the construction are reached only while model is still null, so later calls
        // return the stored instance without synchronizing.
        if (null == model) {
            synchronized (NoMvpModel.class) {
                model = new NoMvpModel();
            }
        }
        return model;
    }

    /**
     * 验证码接口
     *
     * @param HeaderMap
     * @param param
     * @param callBack
     */
    public void authCodeRequest(Map<String, String> HeaderMap, Map<String, String> param, final ApiCallBack<String> callBack) {
        // Subscribing starts the request. The ApiManager observable runs on Schedulers.io, and
        // observeOn moves both actions below to the main thread, so ApiCallBack implementations
        // may update views directly. HeaderMap and param are passed to ApiManager unchanged.
        ApiManager.authCodeRequest(HeaderMap, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity<String>>() {
            @Override
            public void call(BaseEntity<String> listBaseEntity) {
                // A null entity is treated as a failure. In this method that branch calls onFail
                // without first calling Util.requestFail, unlike most other methods here.
                if (listBaseEntity != null) {
                    // Only an exact match with Constant.SUCCESS counts as success. For example, a
                    // reply with any other code, even one that carries data, goes to onMessage,
                    // and its data is not passed on.
                    if (listBaseEntity.getCode() == Constant.SUCCESS) {
                        callBack.onSucc(listBaseEntity.getData());
                    } else {
                        // Util.requestFail receives the server code and message before the
                        // callback runs, so its shared handling of the failure always happens
                        // before the caller's own onMessage logic.
                        Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
                        callBack.onMessage(listBaseEntity.getCode(), listBaseEntity.getMessage());
                    }
                } else {
                    callBack.onFail();
                }
            }
        }, new Action1<Throwable>() {
            // RxJava routes a network or parsing error here. An exception thrown inside the
            // success action, including one from callBack.onSucc, also lands here, so a caller can
            // get onFail after its onSucc has already started.
            @Override
            public void call(Throwable throwable) {
                Util.requestFail();
                callBack.onFail();
            }
        });

    }


    /**
     * 行业接口
     *
     * @param headerMap
     * @param callBack
     */
    public void IndustryRequest(Map<String, String> headerMap, final ApiCallBack<List<IndustryBean>> callBack) {
        // Sends headers only, with no body parameters. On success the caller gets the list of
        // IndustryBean exactly as ApiManager decoded it.
        ApiManager.IndustryRequest(headerMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity<List<IndustryBean>>>() {
            @Override
            public void call(BaseEntity<List<IndustryBean>> listBaseEntity) {
                if (listBaseEntity != null) {
                    if (listBaseEntity.getCode() == Constant.SUCCESS) {
                        callBack.onSucc(listBaseEntity.getData());
                    } else {
                        Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
                        callBack.onMessage(listBaseEntity.getCode(), listBaseEntity.getMessage());
                    }

                } else {
                    // Unlike authCodeRequest, a null entity here also runs the no-argument
                    // Util.requestFail before onFail. Every other path matches authCodeRequest.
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
     * 关注
     *
     * @param headerMap
     * @param param
     * @param callBack
     */
    public void followRequest(Map<String, String> headerMap, Map<String, String> param, final ApiCallBack<String> callBack) {
        // Follows the same three-way routing with caller-built headers and parameters. On success
        // the caller receives the String data of the reply.
        ApiManager.followRequest(headerMap, param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
                        // Of the observable-based methods, only this error path logs the
                        // Throwable. The log runs after onFail, so an exception thrown by the
                        // callback would stop it from being written.
                        LogUtil.d("data错误：" + "throwable:" + throwable);
                    }
                });


    }

    /**
     * 修改手机号
     *
     * @param headerMap
     * @param param
     * @param callBack
     */
    public void editPhoneReuest(Map<String, String> headerMap, Map<String, String> param, final ApiCallBack<UserLoginBean> callBack) {
        // On success the caller receives a UserLoginBean instead of a status string. Both the
        // header map and the parameter map come from the caller and go to ApiManager unchanged.
        ApiManager.editPhoneRequest(headerMap, param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<UserLoginBean>>() {
                    @Override
                    public void call(BaseEntity<UserLoginBean> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 获取用户信息接口
     *
     * @param param
     * @param callBack
     */
    public void userDetailsDataRequest(Map<String, String> param, final ApiCallBack<UserDetailBean> callBack) {
        // Takes no header map, only the param map. The UserDetailBean from a successful reply goes
        // to onSucc.
        ApiManager.userDetailsDataRequest(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<UserDetailBean>>() {
                    @Override
                    public void call(BaseEntity<UserDetailBean> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 修改资料
     *
     * @param param
     * @param callBack
     */
    public void editInformationRequest(Map<String, String> param, final ApiCallBack<UserLoginBean> callBack) {
        // Sends only the param map. A successful reply carries a UserLoginBean, which is passed to
        // onSucc as it is.
        ApiManager.editInformationRequest(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<UserLoginBean>>() {
                    @Override
                    public void call(BaseEntity<UserLoginBean> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 用户主页
     *
     * @param param
     * @param callBack
     */
    public void userHomeRequest(Map<String, String> param, final ApiCallBack<UserHomeBean> callBack) {
        // The UserHomeBean from a reply coded Constant.SUCCESS is passed on. Any other code
        // reaches the caller only as a code and message pair.
        ApiManager.userHomeRequest(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<UserHomeBean>>() {
                    @Override
                    public void call(BaseEntity<UserHomeBean> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 退出登录
     *
     * @param callBack
     */
    public void loginOutRequest(final ApiCallBack<String> callBack) {
        // ApiManager.loginOutRequest is called with no arguments; only the callback is supplied
        // here. The String data of a successful reply goes to onSucc.
        ApiManager.loginOutRequest().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 添加工作经历
     *
     * @param headerMap
     * @param param
     * @param callBack
     */
    public void jobAddRequest(Map<String, String> headerMap, Map<String, String> param, final ApiCallBack<WorkExperience> callBack) {
        // Headers and parameters both come from the caller. On success the WorkExperience returned
        // by the server is handed to onSucc.
        ApiManager.jobAddRequest(headerMap, param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<WorkExperience>>() {
                    @Override
                    public void call(BaseEntity<WorkExperience> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 添加教育经历
     *
     * @param headerMap
     * @param param
     * @param callBack
     */
    public void edutionAddRequest(Map<String, String> headerMap, Map<String, String> param, final ApiCallBack<EducationExperience> callBack) {
        // Takes a header map as well as the parameters, like jobAddRequest. A successful reply
        // yields an EducationExperience.
        ApiManager.edutionAddRequest(headerMap, param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<EducationExperience>>() {
                    @Override
                    public void call(BaseEntity<EducationExperience> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 编辑工作经历
     *
     * @param headerMap
     * @param param
     * @param callBack
     */
    public void jobEditRequest(Map<String, String> headerMap, Map<String, String> param, final ApiCallBack<WorkExperience> callBack) {
        // Takes a header map, unlike edutionEditRequest, which sends only parameters. The
        // WorkExperience returned on success goes to onSucc.
        ApiManager.jobEditRequest(headerMap, param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<WorkExperience>>() {
                    @Override
                    public void call(BaseEntity<WorkExperience> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 编辑教育经历
     *
     * @param param
     * @param callBack
     */
    public void edutionEditRequest(Map<String, String> param, final ApiCallBack<EducationExperience> callBack) {
        // Only the param map is sent. An EducationExperience arrives through onSucc when the code
        // matches Constant.SUCCESS.
        ApiManager.edutionEditRequest(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<EducationExperience>>() {
                    @Override
                    public void call(BaseEntity<EducationExperience> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 删除工作经历
     *
     * @param param
     * @param callBack
     */
    public void jobDeleteRequest(Map<String, String> param, final ApiCallBack<String> callBack) {
        // Sends only the param map and reports the String data of the reply. A null entity and a
        // thrown error both end in onFail after Util.requestFail.
        ApiManager.jobDeleteRequest(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 删除教育经历
     *
     * @param param
     * @param callBack
     */
    public void edutionDeleteRequest(Map<String, String> param, final ApiCallBack<String> callBack) {
        // Sends only the param map and returns the String data of the reply. Its failure handling
        // matches jobDeleteRequest step for step.
        ApiManager.edutionDeleteRequest(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 编辑自我介绍
     *
     * @param param
     * @param callBack
     */
    public void editMyIntroduceRequest(Map<String, String> param, final ApiCallBack<UserLoginBean> callBack) {
        // Returns a UserLoginBean on success, the same payload type as editInformationRequest.
        // Only the param map is sent.
        ApiManager.editMyIntroduceRequest(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<UserLoginBean>>() {
                    @Override
                    public void call(BaseEntity<UserLoginBean> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 获取用户信息接口
     *
     * @param callBack
     */
    public void getInformationRequest(final ApiCallBack<UserLoginBean> callBack) {
        // Takes no request parameters; ApiManager.getInformationRequest is called with no
        // arguments. The UserLoginBean data of a successful reply goes to onSucc.
        ApiManager.getInformationRequest().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<UserLoginBean>>() {
                    @Override
                    public void call(BaseEntity<UserLoginBean> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * The payload is a raw Gson JsonObject, so the caller must read its fields itself. No bean is
     * produced here.
     */
    public void feedBackRequest(Map<String, String> param, final ApiCallBack<JsonObject> callBack) {
        ApiManager.feedBackRequest(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<JsonObject>>() {
                    @Override
                    public void call(BaseEntity<JsonObject> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * Takes no parameters and delivers the reply's data as an undecoded JsonObject. Any parsing is
     * left to the caller.
     */
    public void reportListRequest(final ApiCallBack<JsonObject> callBack) {
        ApiManager.reportListRequest().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<JsonObject>>() {
                    @Override
                    public void call(BaseEntity<JsonObject> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * Sends the caller's param map. The JsonObject data of a successful reply is passed through
     * without interpretation.
     */
    public void subitmReportRequest(Map<String, String> param, final ApiCallBack<JsonObject> callBack) {
        ApiManager.subitmReportRequest(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<JsonObject>>() {
                    @Override
                    public void call(BaseEntity<JsonObject> listBaseEntity) {
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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


    public void retrieveBusinessCardRequest(Map<String, String> param, final ApiCallBack<BusinessCard> callBack) {

        // A reply coded Constant.SUCCESS yields a BusinessCard. Null and error paths call
        // Util.requestFail before onFail, as in most methods here.
        ApiManager.retrieveBusinessCardRequest(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity<BusinessCard>>() {
            @Override
            public void call(BaseEntity<BusinessCard> listBaseEntity) {
                if (listBaseEntity != null) {
                    if (listBaseEntity.getCode() == Constant.SUCCESS) {
                        callBack.onSucc(listBaseEntity.getData());
                    } else {
                        Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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

    /***
     * 获取我的收藏列表
     */

    public void retrieveMyCollectionList(Map<String, String> map, final ApiCallBack<List<MyCollectionBean>> callBack) {

        // The map is forwarded to ApiManager unchanged. On success the caller receives the List of
        // MyCollectionBean that ApiManager decoded.
        ApiManager.retrieveMyCollectionList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity<List<MyCollectionBean>>>() {
            @Override
            public void call(BaseEntity<List<MyCollectionBean>> listBaseEntity) {
                if (listBaseEntity != null) {
                    if (listBaseEntity.getCode() == Constant.SUCCESS) {
                        callBack.onSucc(listBaseEntity.getData());
                    } else {
                        Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 删除收藏列表
     *
     * @param map
     * @param callBack
     */

    public void deleteMyCollectionList(Map<String, String> map, final ApiCallBack<Object> callBack) {
        // Neither the null-entity branch nor the error branch calls Util.requestFail here, so on
        // those failures only the caller's onFail reacts. A non-success code still goes through
        // Util.requestFail before onMessage.
        ApiManager.deleteMyCollectionList(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity<Object>>() {
            @Override
            public void call(BaseEntity<Object> listBaseEntity) {
                if (listBaseEntity != null) {
                    if (listBaseEntity.getCode() == Constant.SUCCESS) {
                        callBack.onSucc(listBaseEntity.getData());
                    } else {
                        Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
                        callBack.onMessage(listBaseEntity.getCode(), listBaseEntity.getMessage());
                    }

                } else {
                    // A null entity produces only onFail, with no shared failure handling first.
                    callBack.onFail();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The Throwable is neither logged nor passed on. The caller only learns that the
                // request failed.
                callBack.onFail();
            }
        });
    }

    /**
     * 文件上传，这里需要对数据进行压缩  拍照
     *
     * @param url
     * @param param
     * @param filePahts
     */
    public static void UpLoadFilesCompress(String url, final Map<String, Object> param, List<String> filePahts, final Handler handler) {
        // Builds a multipart upload of files plus text fields, sends it through ApiManager, and
        // reports the result to handler as a Message. Parts are collected first so the background
        // task only has to send them.
        final List<MultipartBody.Part> parts = new ArrayList<>();
        // When filePahts is null, no file parts are added and the request is still sent with only
        // the text fields.
        if (filePahts != null) {
            // File parts are built from the paths PhotoScale.Scale returns, not from filePahts
            // itself, so whatever that method produces is what gets uploaded.
            List<String> imagePaths = PhotoScale.Scale(filePahts);
            for (String filePath : imagePaths) {
                File file = new File(filePath);
                // Each file body is tagged with the multipart/form-data media type and reads its
                // bytes from the File at that path.
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Every file is sent under the same form field name, "upLoadFile", so several
                // images arrive as repeated values of one field. The file name sent is the last
                // path segment: for example, "/a/b/pic.jpg" becomes "pic.jpg".
                MultipartBody.Part part = MultipartBody.Part.createFormData("upLoadFile", file.getName(), requestBody);
                parts.add(part);
            }
        }
        //conten_type是RequestBody类型的，所以这里将参数转化成RequestBody类型
        final Map<String, RequestBody> map = new HashMap<>();
        // param must not be null, and none of its values may be null, because entrySet and
        // toString would then throw before anything is sent. Each value is sent as its toString
        // text; for example, an Integer 3 becomes the part "3".
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            map.put(entry.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue().toString()));
        }
        //异步执行EditPRofile
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The same param map supplies both the headers, built by UpFilesUtil.headMap, and
                // the text parts in map. The caller's url picks the endpoint.
                ApiManager.uploadFileeditInformationRequest(url, UpFilesUtil.headMap(param), map, parts).enqueue(new Callback<BaseEntity<UserLoginBean>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<UserLoginBean>> call, final Response<BaseEntity<UserLoginBean>> response) {
                        // HTTP 错误时没有响应体，按错误处理
                        if (response.body() == null) {
                            // Message.obj carries response.message(), the HTTP status text, as a
                            // String, and what is ERROR. The handler therefore gets no BaseEntity
                            // on this path.
                            Message message = new Message();
                            message.obj = response.message();
                            message.what = ERROR;
                            // An uptime of 0 is already in the past, so the message is not
                            // delayed. It is processed on the thread that owns handler.
                            handler.sendMessageAtTime(message, 0);
                            return;
                        }
                        // Prints the whole parsed body through its toString to standard output
                        // before reporting it.
                        System.out.println("【服务器返回信息】" + response.body().toString());
                        Message message = new Message();
                        // Both the SUCCESS and the MESSAGE case put the full BaseEntity in obj, so
                        // the handler can read the code, the message and the UserLoginBean from
                        // one object.
                        message.obj = response.body();
                        // For example, a body whose code equals Constant.SUCCESS is posted with
                        // what 17. Any other code is posted with what 34 and the same entity.
                        if (response.body().getCode() == Constant.SUCCESS) {
                            message.what = SUCCESS;
                        } else {
                            message.what = MESSAGE;
                        }
                        handler.sendMessageAtTime(message, 0);
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<UserLoginBean>> call, Throwable t) {
                        // Called when the request could not complete, such as on a connection
                        // failure. No response exists, so only the Throwable is available.
                        System.out.println(" 【服务器错误】onFailure" + t);
                        Message message = new Message();
                        // The Throwable's toString text is sent as obj, so on this path obj is
                        // again a String, matching the no-body case above.
                        message.obj = t.toString();
                        message.what = ERROR;
                        handler.sendMessageAtTime(message, 0);
                    }
                });
                // Returns as soon as the call is enqueued, so the AsyncTask ends before the upload
                // finishes. The handler message is the only completion signal.
                return null;
            }
        }.execute();
    }

    /**
     * 可见性查询
     *
     * @param map
     * @param callBack
     */

    public void queryPrivacy(Map<String, String> map, final ApiCallBack<List<SortContactBean>> callBack) {
        // On success the caller receives a List of SortContactBean. The map is passed to
        // ApiManager unchanged.
        ApiManager.queryPrivacy(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity<List<SortContactBean>>>() {
            @Override
            public void call(BaseEntity<List<SortContactBean>> listBaseEntity) {
                if (listBaseEntity != null) {
                    if (listBaseEntity.getCode() == Constant.SUCCESS) {
                        callBack.onSucc(listBaseEntity.getData());
                    } else {
                        Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 可见性更新
     *
     * @param map
     * @param callBack
     */

    public void updatePrivacy(Map<String, String> map, final ApiCallBack<String> callBack) {
        // Returns the String data of the reply. Null and error paths both run Util.requestFail
        // before onFail.
        ApiManager.updatePrivacy(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity<String>>() {
            @Override
            public void call(BaseEntity<String> listBaseEntity) {
                if (listBaseEntity != null) {
                    if (listBaseEntity.getCode() == Constant.SUCCESS) {
                        callBack.onSucc(listBaseEntity.getData());
                    } else {
                        Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 接收消息查询
     *
     * @param callBack
     */

    public void getMesReceive(final ApiCallBack<GetMesReceiveBean> callBack) {
        // Takes no parameters. A successful reply yields a GetMesReceiveBean, and any other code
        // goes to onMessage after Util.requestFail.
        ApiManager.getMesReceive().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity<GetMesReceiveBean>>() {
            @Override
            public void call(BaseEntity<GetMesReceiveBean> listBaseEntity) {
                if (listBaseEntity != null) {
                    if (listBaseEntity.getCode() == Constant.SUCCESS) {
                        callBack.onSucc(listBaseEntity.getData());
                    } else {
                        Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 接收消息更新
     *
     * @param map
     * @param callBack
     */

    public void updateMesReceive(Map<String, String> map, final ApiCallBack<String> callBack) {
        // Sends the caller's map and returns the String data on success. The failure paths match
        // updatePrivacy.
        ApiManager.updateMesReceive(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity<String>>() {
            @Override
            public void call(BaseEntity<String> listBaseEntity) {
                if (listBaseEntity != null) {
                    if (listBaseEntity.getCode() == Constant.SUCCESS) {
                        callBack.onSucc(listBaseEntity.getData());
                    } else {
                        Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 版本介绍
     *
     * @param map
     * @param callBack
     */

    public void versionIntro(Map<String, String> map, final ApiCallBack<String> callBack) {
        // The map is forwarded unchanged, and the String data of a successful reply goes to
        // onSucc.
        ApiManager.versionIntro(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity<String>>() {
            @Override
            public void call(BaseEntity<String> listBaseEntity) {
                if (listBaseEntity != null) {
                    if (listBaseEntity.getCode() == Constant.SUCCESS) {
                        callBack.onSucc(listBaseEntity.getData());
                    } else {
                        Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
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
     * 根据userid获取用户信息
     *
     * @param map
     * @param callBack
     */
    public void getUserInfoById(Map<String, String> map, final ApiCallBack<SingleUser> callBack) {
        // Looks up a user from the caller's map and delivers a SingleUser on success. Its
        // non-success handling differs from every other method here.
        ApiManager.getUserInfoById(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity<SingleUser>>() {
            @Override
            public void call(BaseEntity<SingleUser> listBaseEntity) {
                if (listBaseEntity != null) {
                    if (listBaseEntity.getCode() == Constant.SUCCESS) {
                        callBack.onSucc(listBaseEntity.getData());
                    } else {
                        // When the code equals Constant.INVOIDTOKEN, it is passed to
                        // AppManager.startLoninHome and the callback is not invoked at all. A
                        // caller waiting for onSucc, onMessage or onFail hears nothing in this
                        // case.
                        if (listBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                            AppManager.startLoninHome(listBaseEntity.getCode());
                        } else {
                            // Any other non-success code goes straight to onMessage. Unlike the
                            // other methods, Util.requestFail is not called first, so only the
                            // caller handles the message.
                            callBack.onMessage(listBaseEntity.getCode(), listBaseEntity.getMessage());
                        }

                    }

                } else {
                    // A null entity still runs Util.requestFail before onFail, the same as in most
                    // methods here.
                    Util.requestFail();
                    callBack.onFail();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Transport and parsing errors, and any exception thrown by the actions above, end
                // here as Util.requestFail followed by onFail.
                Util.requestFail();
                callBack.onFail();

            }
        });

    }


}
