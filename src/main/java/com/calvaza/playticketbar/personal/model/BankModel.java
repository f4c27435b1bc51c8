/*
 * Wraps the bank-card and withdrawal requests: listing banks, modifying, saving, binding and
 * deleting a card, loading withdrawal page data, withdrawing and resetting the pay password. Every
 * method starts an ApiManager call on the io scheduler, observes on the Android main thread and
 * routes the BaseEntity to its ApiCallBack: onSucc with getData when getCode equals
 * Constant.SUCCESS, onMessage with code and message otherwise, and onFail on a null entity or
 * stream error. The methods keep no state here. Besides the request and payload types, they differ
 * only in which paths also call Util.requestFail.
 */
package com.calvaza.playticketbar.personal.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.personal.bean.AddUserWithdrawBean;
import com.calvaza.playticketbar.personal.bean.BankCard;
import com.calvaza.playticketbar.personal.bean.BankFistBind;
import com.calvaza.playticketbar.personal.bean.BankListSelectBean;
import com.calvaza.playticketbar.personal.bean.BankTypeBean;
import com.calvaza.playticketbar.personal.bean.CardNo;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BankModel {
    /*银行卡列表*/
    public void bankListRequest(final ApiCallBack<List<BankTypeBean>> callBack) {
        // Takes no parameters; the success payload is the list exactly as returned by getData,
        // which this method neither copies nor checks for emptiness.
        ApiManager.bankListRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<BankTypeBean>>>() {
                               // Because of observeOn, this runs on the main thread once for each
                               // entity the request emits.
                               @Override
                               public void call(BaseEntity<List<BankTypeBean>> listBaseEntity) {

                                   // The null check comes first, so getCode is never called on a
                                   // null entity.
                                   if (listBaseEntity != null){
                                       // Only an exact match with Constant.SUCCESS counts as
                                       // success; every other code goes to onMessage after
                                       // Util.requestFail.
                                       if (listBaseEntity.getCode() == Constant.SUCCESS){
                                           // A success delivers only getData; the message is
                                           // dropped on this path.
                                           callBack.onSucc(listBaseEntity.getData());
                                       }else {
                                           // For an entity with code c different from
                                           // Constant.SUCCESS and message m, the calls are
                                           // Util.requestFail(c, m) and then callBack.onMessage(c,
                                           // m), in that order.
                                           Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
                                           callBack.onMessage(listBaseEntity.getCode(),listBaseEntity.getMessage());

                                       }
                                   }else {
                                       // A null entity takes the same Util.requestFail and onFail
                                       // path as a stream error, so the caller cannot tell the two
                                       // apart.
                                       Util.requestFail();
                                       callBack.onFail();
                                   }

                               }
                           }
                        , new Action1<Throwable>() {
                            // subscribe is given only onNext and onError actions, so a stream that
                            // completes without emitting an entity triggers no callback at all.
                            @Override
                            public void call(Throwable throwable) {
                                Util.requestFail();
                                callBack.onFail();
                            }
                        });
    }
    //修改卡号
    public void modifiyCardNo(Map<String, String> map,final ApiCallBack<CardNo> callBack) {
        // The map is sent to ApiManager unchanged; on success the caller receives the CardNo held
        // in getData, whose fields are all Strings.
        ApiManager.modifiyCardNo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<CardNo>>() {
                               @Override
                               public void call(BaseEntity<CardNo> listBaseEntity) {

                                   if (listBaseEntity != null){
                                       if (listBaseEntity.getCode() == Constant.SUCCESS){
                                           callBack.onSucc(listBaseEntity.getData());

                                       }else {
                                           // Both rejection calls receive the same code and
                                           // message taken from the entity.
                                           Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
                                           callBack.onMessage(listBaseEntity.getCode(),listBaseEntity.getMessage());

                                       }
                                   }else {
                                       Util.requestFail();
                                       callBack.onFail();
                                   }

                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Util.requestFail();
                                callBack.onFail();
                            }
                        });
    }
    //保存银行卡信息
    public void saveBankCard(Map<String, String> map, final ApiCallBack<BankCard> callBack) {
        // Same routing as the other methods, except that a non-success code goes straight to
        // onMessage without Util.requestFail; null entities and errors still call it.
        ApiManager.saveBankCard(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<BankCard>>() {
                               @Override
                               public void call(BaseEntity<BankCard> listBaseEntity) {

                                   if (listBaseEntity != null){
                                       if (listBaseEntity.getCode() == Constant.SUCCESS){
                                           callBack.onSucc(listBaseEntity.getData());
                                       }else {
                                           // The caller's onMessage is the only handling that a
                                           // server-side rejection gets here.
                                           callBack.onMessage(listBaseEntity.getCode(),listBaseEntity.getMessage());
                                       }
                                   }else {
                                       Util.requestFail();
                                       // Null entities still go through Util.requestFail here, so
                                       // only the rejection branch differs from bankListRequest.
                                       callBack.onFail();
                                   }

                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Util.requestFail();
                                callBack.onFail();
                            }
                        });

    }
    /*绑卡*/
    public void bindingBankCard(Map<String,String> bankMap, final ApiCallBack<BankFistBind> callBack){
        // Binding yields a BankFistBind, whose isFirstCard string reaches the caller through
        // onSucc without being interpreted here.
        ApiManager.bindingBankCard(bankMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<BankFistBind>>() {
                    @Override
                    public void call(BaseEntity<BankFistBind> listBaseEntity) {

                        if (listBaseEntity != null){
                            if (listBaseEntity.getCode() == Constant.SUCCESS){
                                // Whatever getData returns is passed to onSucc unchecked, null
                                // included.
                                callBack.onSucc(listBaseEntity.getData());

                            }else {
                                // A rejected binding reaches Util.requestFail first and then
                                // onMessage with the server's code and message.
                                Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
                                callBack.onMessage(listBaseEntity.getCode(),listBaseEntity.getMessage());

                            }
                        }else {
                            Util.requestFail();
                            callBack.onFail();
                        }

                    }
                }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Util.requestFail();
                                callBack.onFail();
                            }
                        });
    }
    public void delteRequest(Map<String, String> params, final ApiCallBack<String> callBack){
        // params go to ApiManager unchanged, and the server's String payload is returned on
        // success; nothing here removes the card from any local list.
        ApiManager.delteRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                               @Override
                               public void call(BaseEntity<String> listBaseEntity) {

                                   if (listBaseEntity != null){
                                       if (listBaseEntity.getCode() == Constant.SUCCESS){
                                           // A success code always leads to onSucc with the String
                                           // data, never to onMessage, even when the entity also
                                           // carries a message.
                                           callBack.onSucc(listBaseEntity.getData());

                                       }else {
                                           Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
                                           callBack.onMessage(listBaseEntity.getCode(),listBaseEntity.getMessage());

                                       }
                                   }else {
                                       Util.requestFail();
                                       callBack.onFail();
                                   }

                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Util.requestFail();
                                callBack.onFail();
                            }
                        });
    }
    /*添加提现更新页*/
    public void initAddUserWithdraw(final ApiCallBack<BankListSelectBean> callBack){
        // Takes no input and delivers a BankListSelectBean; its routing is identical to
        // bankListRequest, including both Util.requestFail calls.
        ApiManager.initAddUserWithdraw()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<BankListSelectBean>>() {
                               @Override
                               public void call(BaseEntity<BankListSelectBean> listBaseEntity) {

                                   if (listBaseEntity != null){
                                       if (listBaseEntity.getCode() == Constant.SUCCESS){
                                           callBack.onSucc(listBaseEntity.getData());

                                       }else {
                                           Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
                                           callBack.onMessage(listBaseEntity.getCode(),listBaseEntity.getMessage());

                                       }
                                   }else {
                                       Util.requestFail();
                                       callBack.onFail();
                                   }

                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Util.requestFail();
                                callBack.onFail();
                            }
                        });
    }
    /*提现*/
    public void addUserWithdraw(Map<String,String> versionMap,final ApiCallBack<AddUserWithdrawBean> callBack){
        // Here Util.requestFail runs only for a non-success code; a null entity or a stream error
        // goes straight to onFail.
        ApiManager.addUserWithdraw(versionMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<AddUserWithdrawBean>>() {
                               @Override
                               public void call(BaseEntity<AddUserWithdrawBean> listBaseEntity) {

                                   if (listBaseEntity != null){
                                       if (listBaseEntity.getCode() == Constant.SUCCESS){
                                           callBack.onSucc(listBaseEntity.getData());

                                       }else {
                                           // This is the only path in addUserWithdraw that calls
                                           // Util.requestFail.
                                           Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
                                           callBack.onMessage(listBaseEntity.getCode(),listBaseEntity.getMessage());

                                       }
                                   }else {
                                       // There is no Util.requestFail before onFail here, unlike
                                       // every other method in this class.
                                       callBack.onFail();
                                   }

                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The Throwable is dropped after this onFail, so the caller gets
                                // no exception detail.
                                callBack.onFail();
                            }
                        });
    }
    /*修改密码*/
    public void payToResetThePassword(Map<String, String> maps,final ApiCallBack<String> callBack) {
        // maps is passed to ApiManager as given, and the String success payload is forwarded
        // without interpretation.
        ApiManager.payToResetThePassword(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                               @Override
                               public void call(BaseEntity<String> listBaseEntity) {

                                   if (listBaseEntity != null){
                                       // This method uses the full pattern: Util.requestFail comes
                                       // before onMessage for rejections and before onFail for
                                       // null entities and errors.
                                       if (listBaseEntity.getCode() == Constant.SUCCESS){
                                           callBack.onSucc(listBaseEntity.getData());

                                       }else {
                                           Util.requestFail(listBaseEntity.getCode(),listBaseEntity.getMessage());
                                           callBack.onMessage(listBaseEntity.getCode(),listBaseEntity.getMessage());

                                       }
                                   }else {
                                       Util.requestFail();
                                       callBack.onFail();
                                   }

                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Util.requestFail();
                                // Error handling mirrors bankListRequest: Util.requestFail, then
                                // onFail, with the Throwable not forwarded.
                                callBack.onFail();
                            }
                        });
    }
}
