/*
 * Model contract for a demand's detail: FindDemandDetail delivers one FindActiveListResult, and
 * CloseDemand takes an Object-valued map and reports a String through ApiCallBack.
 */
package com.calvaza.playticketbar.find.model.impl;

import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.model.BaseModel;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;

import java.util.Map;

/**
 * 页面名称：發現界面的Model层
 */
public interface IDemandDetailModel extends BaseModel {
    void FindDemandDetail(Map<String, String> map, ApiCallBack<FindActiveListResult> callBack);
    void CloseDemand(Map<String, Object> map,ApiCallBack<String> callBack);

}
