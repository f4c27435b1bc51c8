/*
 * Model contract with one request, getSearchpeopleList, that takes string query parameters and
 * delivers a single FindSearchPeopleResult through ApiCallBack.
 */
package com.calvaza.playticketbar.find.model.impl;

import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.model.BaseModel;
import com.calvaza.playticketbar.find.bean.FindSearchPeopleResult;

import java.util.Map;

/**
 * 页面名称：發現界面的Model层
 */
public interface IFindPeopleModel extends BaseModel {
    void getSearchpeopleList(Map<String, String> param, ApiCallBack<FindSearchPeopleResult> callBack);
}
