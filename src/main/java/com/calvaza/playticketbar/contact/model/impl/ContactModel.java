/*
 * Wraps the contact-area requests exposed by ApiManager so that screens get results through an
 * ApiCallBack instead of handling Rx streams themselves. Every request method starts its call on
 * the io scheduler and moves delivery to the Android main thread. It then sorts the reply into one
 * of three outcomes: onSucc with the payload when the code equals Constant.SUCCESS, onMessage with
 * code and message for any other code, or onFail when the reply is null or the stream errors.
 * Util.requestFail runs before each onMessage or onFail call. The class keeps no per-request
 * state; its only field is the shared instance.
 */
package com.calvaza.playticketbar.contact.model.impl;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.contact.bean.CreateGroupEntity;
import com.calvaza.playticketbar.contact.bean.CustomerBean;
import com.calvaza.playticketbar.contact.bean.FestivalBean;
import com.calvaza.playticketbar.contact.bean.GroupBean;
import com.calvaza.playticketbar.contact.bean.GroupMemberBean;
import com.calvaza.playticketbar.contact.bean.HandAddCmDetailsBean;
import com.calvaza.playticketbar.contact.bean.ImportContactBean;
import com.calvaza.playticketbar.contact.bean.MainRecordBean;
import com.calvaza.playticketbar.contact.bean.MyCardBean;
import com.calvaza.playticketbar.contact.bean.NewFriendBean;
import com.calvaza.playticketbar.contact.bean.ShieldBean;
import com.calvaza.playticketbar.contact.bean.SortContactBean;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Callers reach this class only through getInstance, because the constructor is private. No method
 * reads or writes a field, so concurrent requests from different screens share nothing here except
 * the instance itself.
 */
public class ContactModel {

    /**
     * Built during class initialisation, which the JVM runs once and publishes safely to all
     * threads. getInstance therefore needs no locking and never returns null.
     */
    private static ContactModel contactModel = new ContactModel();

    /**
     * Kept private so that no second instance can be created outside this class.
     */
    private ContactModel() {
    }

    /**
     * Returns the same eagerly built object on every call, from any thread.
     */
    public static ContactModel getInstance() {
        return contactModel;
    }

    /**
     * Posts params together with the header map. On a success code the caller receives the
     * ImportContactBean list taken from the reply's data field. getData() is passed on unchecked,
     * so a null payload reaches onSucc as null. callBack is final because the two anonymous
     * actions below capture it.
     */
    public void importContact(Map<String, String> header, Map<String, String> params, final ApiCallBack<List<ImportContactBean>> callBack) {
        // subscribeOn(Schedulers.io()) runs the subscription, and so the request work, on RxJava's
        // io pool. observeOn then hops each result and each error onto the Android main thread, so
        // every callback below may touch views directly.
        ApiManager.importContact(header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<ImportContactBean>>>() {
                    // Runs on the main thread for each reply the stream emits. The null check must
                    // come first, because calling getCode on a null entity would throw inside the
                    // action.
                    @Override
                    public void call(BaseEntity<List<ImportContactBean>> listBaseEntity) {
                        if (listBaseEntity != null) {
                            // Exact equality with Constant.SUCCESS is the only test for success;
                            // no range of codes counts as success.
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                // A non-success code is treated as a server refusal, not a
                                // transport error. The code and message go to Util.requestFail
                                // first and are then handed to the caller, and onFail is not
                                // called on this path. For example, a reply with code c and
                                // message m produces requestFail(c, m) followed by onMessage(c,
                                // m).
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
                                callBack.onMessage(listBaseEntity.getCode(),listBaseEntity.getMessage());
                            }
                        } else {
                            // A null reply carries no code or message, so the no-argument
                            // requestFail overload is used and the caller only learns of it
                            // through onFail.
                            Util.requestFail();
                            LogUtil.d("导入手机联系人listBaseEntity为空--------");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    // Handles any error the stream raises, such as a network or parsing failure.
                    // Without this second Action1, RxJava would throw
                    // OnErrorNotImplementedException. The caller cannot tell this path from the
                    // null-reply path, because both end in a bare onFail().
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("导入手机联系人throwable:-------" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Header-only request with no body map. On success the caller receives the NewFriendBean list
     * just as the reply holds it. The branches below match importContact, including the
     * requestFail-then-callback order.
     */
    public void getNewFriend(Map<String, String> header, final ApiCallBack<List<NewFriendBean>> callBack) {
        ApiManager.getNewFriend(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<NewFriendBean>>>() {
                    @Override
                    public void call(BaseEntity<List<NewFriendBean>> listBaseEntity) {
                        // Here, and in each method below, a null entity skips the code check
                        // entirely and goes straight to the no-argument failure path.
                        if (listBaseEntity != null) {
                            if (listBaseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(listBaseEntity.getData());
                            } else {
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
                                callBack.onMessage(listBaseEntity.getCode(),listBaseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("新朋友BaseEntity为空:");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    // Runs on the main thread, because the observeOn above also governs error
                    // delivery.
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("新朋友throwable:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Header-only fetch of the SortContactBean list. No sorting or filtering happens in this
     * class, so the list arrives in the order the reply holds it.
     */
    public void getFriends(Map<String, String> header, final ApiCallBack<List<SortContactBean>> callBack) {
        ApiManager.getFriends(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<SortContactBean>>>() {
                    @Override
                    public void call(BaseEntity<List<SortContactBean>> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                // On a non-success code, the caller gets both the code and the
                                // message. This lets it react to specific codes even though
                                // Util.requestFail has already been run with the same values.
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("通讯录BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("通讯录throwable:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.deleteFriend and delivers the String data of the reply on
     * success. Unlike most methods here, the non-success branch also passes the code to
     * AppManager.startLoninHome.
     */
    public void deleteFriend(Map<String, String> header, Map<String, String> params, final ApiCallBack<String> callBack) {
        ApiManager.deleteFriend(header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                // Only deleteFriend, deleteAppply and createGChat call
                                // AppManager.startLoninHome. Each does so before Util.requestFail
                                // and onMessage, so whatever that call does with the code happens
                                // before the caller hears of the failure. The other request
                                // methods skip this step.
                                AppManager.startLoninHome(baseEntity.getCode());
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("删除好友BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error path does not call startLoninHome. That call happens only when
                        // a reply with a non-success code actually arrives.
                        Util.requestFail();
                        LogUtil.d("删除好友throwable:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.inviteFriends and hands the reply's String data to onSucc. The
     * data string is not parsed here, so any meaning it carries is up to the caller.
     */
    public void inviteFriends(Map<String, String> header, Map<String, String> params, final ApiCallBack<String> callBack) {
        ApiManager.inviteFriends(header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                // A non-success code reaches the caller through onMessage with no
                                // startLoninHome step, unlike deleteFriend above.
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("邀请好友注册BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The log line here reuses the text of addFriends' error path, so log
                        // output alone does not show which of the two requests failed.
                        Util.requestFail();
                        LogUtil.d("添加好友throwable:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.addFriends. On success the caller gets the String data, and on
     * any failure it gets exactly one of onMessage or onFail per emitted reply or error.
     */
    public void addFriends(Map<String, String> header, Map<String, String> params, final ApiCallBack<String> callBack) {
        ApiManager.addFriends(header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> baseEntity) {
                        if (baseEntity != null) {
                            // Success depends only on the code; the String payload may be empty or
                            // null and still reach onSucc.
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("添加好友BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Error handling here matches the other methods: no retry, one onFail
                        // call, and the request is not resubmitted.
                        Util.requestFail();
                        LogUtil.d("添加好友throwable:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.dealFriends. Its result handling, and even its log texts, are
     * identical to addFriends, so only the ApiManager call differs between the two.
     */
    public void dealFriends(Map<String, String> header, Map<String, String> params, final ApiCallBack<String> callBack) {
        ApiManager.dealFriends(header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> baseEntity) {
                        // Log texts in both failure branches are shared with addFriends, so the
                        // method name is not recoverable from the log.
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("添加好友BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("添加好友throwable:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.deleteAppply and delivers the String data on success. Like
     * deleteFriend, it routes non-success codes through AppManager.startLoninHome before the usual
     * requestFail and onMessage.
     */
    public void deleteAppply(Map<String, String> header, Map<String, String> params, final ApiCallBack<String> callBack) {
        ApiManager.deleteAppply(header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                // Order matters here: startLoninHome, then requestFail, then
                                // onMessage. Moving onMessage first would let the caller react
                                // before the code has been passed to the other two calls.
                                AppManager.startLoninHome(baseEntity.getCode());
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("删除好友申请BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("删除好友申请throwable:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.createGChat. On success the caller receives a CreateGroupEntity
     * object rather than a String, and a non-success code also goes through
     * AppManager.startLoninHome.
     */
    public void createGChat(Map<String, String> header, Map<String, String> params, final ApiCallBack<CreateGroupEntity> callBack) {
        ApiManager.createGChat(header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<CreateGroupEntity>>() {
                    @Override
                    public void call(BaseEntity<CreateGroupEntity> baseEntity) {
                        if (baseEntity != null) {
                            // The CreateGroupEntity is handed over exactly as the reply holds it;
                            // no fields are checked or filled in here.
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                AppManager.startLoninHome(baseEntity.getCode());
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("发起群聊BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("发起群聊throwable:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Header-only fetch returning a CustomerBean list. getBirthdayCm delivers the same bean type,
     * so a caller can reuse the same handling for both lists.
     */
    public void customerList(Map<String, String> header, final ApiCallBack<List<CustomerBean>> callBack) {
        ApiManager.customerList(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<CustomerBean>>>() {
                    @Override
                    public void call(BaseEntity<List<CustomerBean>> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                // Failure handling stays identical to the other list fetches:
                                // requestFail with code and message, then onMessage.
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("客户列表BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("客户列表throwable:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Header-only fetch of the GroupBean list. It needs no params map, so the caller only builds
     * the header.
     */
    public void getGroups(Map<String, String> header, final ApiCallBack<List<GroupBean>> callBack) {
        ApiManager.getGroups(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<GroupBean>>>() {
                    @Override
                    public void call(BaseEntity<List<GroupBean>> baseEntity) {
                        // A reply whose list is empty still counts as success when its code
                        // matches, and onSucc receives the empty list.
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("我的群列表BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("我的群列表throwable:" + throwable);
                        callBack.onFail();
                    }
                });
    }


    /**
     * Sends params to ApiManager.importCustomer and returns the String data on success. Its
     * outcome handling matches importContact, but the payload is a String rather than a list.
     */
    public void importCustomer(Map<String, String> header, Map<String, String> params, final ApiCallBack<String> callBack) {
        ApiManager.importCustomer(header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                // No startLoninHome call here, so any session-related code reaches
                                // the caller only as a normal onMessage.
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("导入客户BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("导入客户throwable:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.deleteCustomer. On success the caller receives the reply's String
     * data.
     */
    public void deleteCustomer(Map<String, String> header, Map<String, String> params, final ApiCallBack<String> callBack) {
        ApiManager.deleteCustomer(header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> baseEntity) {
                        // Each outcome ends in exactly one callback, and the caller is never
                        // notified twice for the same reply.
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("删除客户BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("删除客户throwable:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.handAddCustomer and passes the String data to onSucc. It pairs
     * with getHandAddCmDetalis and updateHandAddCustomer below, which read and change the same
     * kind of record.
     */
    public void handAddCustomer(Map<String, String> header, Map<String, String> params, final ApiCallBack<String> callBack) {
        ApiManager.handAddCustomer(header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                // Keeps the shared order: requestFail with the server's code and
                                // message first, then the caller's onMessage.
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("手动添加客户BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("手动添加客户throwable:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.getHandAddCmDetalis and delivers a single HandAddCmDetailsBean on
     * success instead of a list. If the reply has a matching code but no data, onSucc receives
     * null.
     */
    public void getHandAddCmDetalis(Map<String, String> header, Map<String, String> params, final ApiCallBack<HandAddCmDetailsBean> callBack) {
        ApiManager.getHandAddCmDetalis(header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<HandAddCmDetailsBean>>() {
                    @Override
                    public void call(BaseEntity<HandAddCmDetailsBean> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                // A non-success code leaves the caller with no bean at all; only
                                // the code and message arrive through onMessage.
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("手动添加客户详情BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("手动添加客户详情throwable:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.updateHandAddCustomer and returns the String data on success. It
     * uses the same callback shape as handAddCustomer.
     */
    public void updateHandAddCustomer(Map<String, String> header, Map<String, String> params, final ApiCallBack<String> callBack) {
        ApiManager.updateHandAddCustomer(header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                // Failure on a matching-format reply is reported through
                                // onMessage, not onFail, so callers that only handle onFail will
                                // miss server refusals here.
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("修改手动添加客户BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("修改手动添加客户throwable:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.getShield and delivers a ShieldBean on success. setShield below
     * sends the change and returns only a String.
     */
    public void getShield(Map<String, String> header, Map<String, String> params, final ApiCallBack<ShieldBean> callBack) {
        ApiManager.getShield(header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<ShieldBean>>() {
                    @Override
                    public void call(BaseEntity<ShieldBean> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                // Reading the state fails in the same two ways as writing it:
                                // onMessage for a refused code, and onFail for a null reply or a
                                // stream error.
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("举报/屏蔽/拉黑(获取状态)BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("举报/屏蔽/拉黑(获取状态):" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.setShield. It delivers the String data on success, so a caller
     * that needs the updated state must read it again through getShield.
     */
    public void setShield(Map<String, String> header, Map<String, String> params, final ApiCallBack<String> callBack){
        ApiManager.setShield(header,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> baseEntity) {
                        // The String payload is not interpreted here; success is decided by the
                        // code alone.
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("举报/屏蔽/拉黑(设置状态)BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("举报/屏蔽/拉黑(设置状态):" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.setFans and returns the String data on success. The same method
     * is used for both directions of the change, so the params map alone tells the server which
     * one is meant.
     */
    public void setFans(Map<String, String> header, Map<String, String> params, final ApiCallBack<String> callBack) {
        ApiManager.setFans(header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                // The code and message come straight from the reply, with no local
                                // mapping to other values.
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("添加关注/取消关注BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("添加关注/取消关注:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.addCollection and passes the String data to onSucc.
     */
    public void addCollection(Map<String, String> header, Map<String, String> params, final ApiCallBack<String> callBack) {
        ApiManager.addCollection(header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                // Like the other String-returning calls, success can arrive with a
                                // null String, so callers should not dereference the data without
                                // a check.
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("添加收藏BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("添加添加收藏:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Header-only fetch returning a CustomerBean list. Any date range is applied by the server,
     * since no date is sent from here.
     */
    public void getBirthdayCm(Map<String, String> header, final ApiCallBack<List<CustomerBean>> callBack) {
        ApiManager.getBirthdayCm(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<CustomerBean>>>() {
                    @Override
                    public void call(BaseEntity<List<CustomerBean>> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                // The list is passed on as the reply holds it; no local filtering
                                // by date takes place in this method.
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("获取近2周即将过生日的客户BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("获取近2周即将过生日的客户:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Header-only fetch of the FestivalBean list. As with getBirthdayCm, the time window is not
     * set here, because only the header is sent.
     */
    public void getFes(Map<String, String> header, final ApiCallBack<List<FestivalBean>> callBack) {
        ApiManager.getFes(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<FestivalBean>>>() {
                    @Override
                    public void call(BaseEntity<List<FestivalBean>> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                // Failure here follows the shared pattern, with no special code
                                // handling.
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("获取近两年的节日BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("获取近两年的节日:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.addCmCare and returns the String data on success.
     */
    public void addCmCare(Map<String, String> header, Map<String, String> params, final ApiCallBack<String> callBack){
        ApiManager.addCmCare(header,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> baseEntity) {
                        // Success and failure are told apart only by the code, so a reply with a
                        // matching code and an empty message is still treated as success.
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("添加客户关怀BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("添加客户关怀:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * The only method here whose header and params maps are Map<String, Object>. Java generics are
     * invariant, so a caller's Map<String, String> cannot be passed in directly and must be
     * declared or copied as Map<String, Object>. On success it delivers a MainRecordBean list.
     */
    public void getMainRecord(Map<String, Object> header, Map<String, Object> params, final ApiCallBack<List<MainRecordBean>> callBack){
        ApiManager.getMainRecord(header,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<MainRecordBean>>>() {
                    @Override
                    public void call(BaseEntity<List<MainRecordBean>> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                // Apart from the map types, handling matches the other list
                                // fetches, including unchecked forwarding of getData().
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("维护记录BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("维护记录:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.deleteRecord with ordinary String maps, unlike getMainRecord. It
     * delivers the String data on success.
     */
    public void deleteRecord(Map<String, String> header, Map<String, String> params, final ApiCallBack<String> callBack){
        ApiManager.deleteRecord(header,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                // A refused delete reaches the caller as onMessage with the
                                // server's code. Nothing is rolled back locally, because this
                                // class holds no copy of the records.
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("删除维护记录BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("删除维护记录:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.getCardRList and delivers the MyCardBean list on success.
     */
    public void getCardRList(Map<String, String> header, Map<String, String> params, final ApiCallBack<List<MyCardBean>> callBack) {
        ApiManager.getCardRList(header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<MyCardBean>>>() {
                    @Override
                    public void call(BaseEntity<List<MyCardBean>> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("查看用户拥有的名片BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    // This error path logs before calling Util.requestFail, while the other
                    // methods call requestFail first. The caller still gets onFail last, so the
                    // order it observes is the same.
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.d("查看用户拥有的名片:" + throwable);
                        Util.requestFail();
                        callBack.onFail();
                    }
                });
    }
    /**
     * Sends params to ApiManager.deleteCard and returns the String data on success. It shares its
     * handling with addCard and modifyCard below.
     */
    public void deleteCard(Map<String, String> header, Map<String, String> params, final ApiCallBack<String> callBack){
        ApiManager.deleteCard(header,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                // Keeps the shared order: requestFail with the server's code and
                                // message, then onMessage.
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("删除名片BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("删除名片:" + throwable);
                        callBack.onFail();
                    }
                });
    }
    /**
     * Sends params to ApiManager.addCard and passes the String data to onSucc. Whatever identifier
     * the new card receives, this method does not extract it; the caller must parse the data if
     * needed.
     */
    public void addCard(Map<String, String> header, Map<String, String> params, final ApiCallBack<String> callBack){
        ApiManager.addCard(header,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                // A non-success reply gives the caller both code and message, so
                                // it can tell, for instance, a refused add from a transport error,
                                // which arrives as onFail.
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("添加名片BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("添加名片:" + throwable);
                        callBack.onFail();
                    }
                });
    }
    /**
     * Sends params to ApiManager.modifyCard and returns the String data on success.
     */
    public void modifyCard(Map<String, String> header, Map<String, String> params, final ApiCallBack<String> callBack){
        ApiManager.modifyCard(header,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                // Same failure order as deleteCard and addCard, so all three card
                                // calls can share one callback implementation.
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("修改名片BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Util.requestFail();
                        LogUtil.d("修改名片:" + throwable);
                        callBack.onFail();
                    }
                });
    }

    /**
     * Sends params to ApiManager.getGroupMember and delivers a single GroupMemberBean on success
     * rather than a list.
     */
    public void getGroupMember(Map<String, String> header, Map<String, String> params, final ApiCallBack<GroupMemberBean> callBack){
        ApiManager.getGroupMember(header,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<GroupMemberBean>>() {
                    @Override
                    public void call(BaseEntity<GroupMemberBean> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.getCode() == Constant.SUCCESS) {
                                // The bean is forwarded unchecked; a matching code with no data
                                // gives onSucc a null GroupMemberBean.
                                callBack.onSucc(baseEntity.getData());
                            } else {
                                Util.requestFail(baseEntity.getCode(), baseEntity.getMessage());
                                callBack.onMessage(baseEntity.getCode(), baseEntity.getMessage());
                            }
                        } else {
                            Util.requestFail();
                            LogUtil.d("添加群成员初始化页面BaseEntity为空");
                            callBack.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // This last method ends like the rest: requestFail, a log line, then
                        // onFail, all on the main thread.
                        Util.requestFail();
                        LogUtil.d("添加群成员初始化页面throwable:" + throwable);
                        callBack.onFail();
                    }
                });
    }
}
