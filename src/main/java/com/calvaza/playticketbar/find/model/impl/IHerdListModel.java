package com.calvaza.playticketbar.find.model.impl;

import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.model.BaseModel;
import com.calvaza.playticketbar.find.bean.FindSearchHerdResult;

import java.util.Map;

/**
 * 页面名称：發現界面的Model层
 */
public interface IHerdListModel extends BaseModel {
    /*
       群列表
     */
    void getSearchHerdList(Map<String, String> param, ApiCallBack<FindSearchHerdResult> callBack);
}
