/*
 * Model contract for the activity list screen: FindSearchAcitve delivers an array of
 * FindActiveListResult, and hairDynamicRequest delivers a String, both through ApiCallBack.
 */
package com.calvaza.playticketbar.find.model.impl;

import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.model.BaseModel;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;

import java.util.Map;

/**
 * 页面名称：發現界面的Model层
 */
public interface IActivityActivityModel extends BaseModel {

    void FindSearchAcitve(Map<String, String> map, ApiCallBack<FindActiveListResult[]> callBack);
    void hairDynamicRequest(Map<String, String> map, ApiCallBack<String> callBack);

}
