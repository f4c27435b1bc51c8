/*
 * Loads one group's detail through ApiManager.FindGroupDetail, running the request on the io
 * scheduler. It then hands the resulting GroupInfoBean, with its group record, permission flags
 * and administrator list, to the callback on the Android main thread.
 */
package com.calvaza.playticketbar.find.model;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.find.bean.GroupInfoBean;
import com.calvaza.playticketbar.find.model.impl.IGroupDetailModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupDetailModel implements IGroupDetailModel {
    @Override
    public void getGroupDetail(Map<String, String> map, final ApiCallBack<GroupInfoBean> callBack) {
        ApiManager.FindGroupDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<GroupInfoBean>>() {
                    @Override
                    public void call(BaseEntity<GroupInfoBean> listBaseEntity) {
                        // A null response goes to onFail, a Constant.SUCCESS code goes to onSucc
                        // with the bean, and any other code goes to onMessage; none of these paths
                        // calls Util.requestFail. The bean's groupPurview flags are boxed Shorts
                        // and can be null.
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
