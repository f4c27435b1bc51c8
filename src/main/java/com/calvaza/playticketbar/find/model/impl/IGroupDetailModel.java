/*
 * Model contract with one request, getGroupDetail, that takes string parameters and delivers a
 * GroupInfoBean through ApiCallBack.
 */
package com.calvaza.playticketbar.find.model.impl;

import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.model.BaseModel;
import com.calvaza.playticketbar.find.bean.GroupInfoBean;

import java.util.Map;

public interface IGroupDetailModel extends BaseModel {
    void getGroupDetail(Map<String, String> param, ApiCallBack<GroupInfoBean> callBack);
}
