/*
 * Declares the home screen's data contract: one call starts a location lookup through a supplied
 * AMap client and listener, the other loads topic entries from request parameters into a callback.
 */
package com.calvaza.playticketbar.home.model.impl;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.model.BaseModel;
import com.calvaza.playticketbar.home.bean.DynamicEntity;

import java.util.List;
import java.util.Map;

/**
 * @Description: 接口
 */
public interface IHomeFragModel extends BaseModel {

    void getLocation(AMapLocationClient mLocationClient, AMapLocationListener listener);

    void loadTopic(Map<String, String> params, ApiCallBack<List<DynamicEntity>> callBack);
}
