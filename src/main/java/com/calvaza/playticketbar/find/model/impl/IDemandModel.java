/*
 * Model contract whose single method searches demands from string parameters and delivers an array
 * of FindActiveListResult through ApiCallBack.
 */
package com.calvaza.playticketbar.find.model.impl;

import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.model.BaseModel;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;

import java.util.Map;

public interface IDemandModel extends BaseModel {
    void FindSearchDemand(Map<String,String> map, ApiCallBack<FindActiveListResult[]> callBack);
}
