/*
 * Implements IHomeFragModel with two jobs: loading a list of dynamics from the API, and starting
 * an AMap location request. loadTopic handles the response like the other models: it runs on the
 * IO scheduler, delivers on the main thread, and routes success, invalid token, other codes and
 * errors to different outcomes. getLocation only configures and starts a client the caller
 * supplies. Results reach the caller's listener, and this method never stops or destroys the
 * client.
 */
package com.calvaza.playticketbar.home.model;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.home.bean.DynamicEntity;
import com.calvaza.playticketbar.home.model.impl.IHomeFragModel;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeFragModel implements IHomeFragModel {

    //刷新标签动态
    @Override
    public void loadTopic(Map<String, String> paams, final ApiCallBack<List<DynamicEntity>> callBack) {
        // paams passes unchanged to the query. On success, the parsed list from getData goes to
        // onSucc.
        ApiManager.queryDynamicRquest(paams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<DynamicEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<DynamicEntity>> dynamicEntityBaseEntity) {
                        if (dynamicEntityBaseEntity.getCode() == Constant.SUCCESS) {
                            callBack.onSucc(dynamicEntityBaseEntity.getData());
                        } else if (dynamicEntityBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                            // No callback fires here, so the caller gets no completion signal for
                            // this request.
                            AppManager.startLoninHome(dynamicEntityBaseEntity.getCode());
                        } else {
                            callBack.onMessage(dynamicEntityBaseEntity.getCode(), dynamicEntityBaseEntity.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error is printed to standard output before the generic failure
                        // callback, which carries no detail.
                        System.out.println("throwable:" + throwable);
                        callBack.onFail();
                    }
                });

    }

    //定位
    @Override
    public void getLocation(AMapLocationClient mLocationClient, AMapLocationListener mLocationListener) {
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //开启定位缓存
        mLocationOption.setLocationCacheEnable(true);
        //获取最新的定位结果
        mLocationOption.setOnceLocationLatest(true);
        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        //不强制刷新WIFI
        mLocationOption.setWifiActiveScan(false);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        // The options are built even when the client is null. In that case nothing starts, and the
        // listener is never called.
        if (mLocationClient != null) {
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //给定位客户端对象设置定位监听
            mLocationClient.setLocationListener(mLocationListener);
            //启动定位
            mLocationClient.startLocation();
        }

    }

}
