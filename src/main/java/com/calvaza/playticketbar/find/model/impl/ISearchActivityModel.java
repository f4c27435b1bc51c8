/*
 * Model contract implemented by SearchAllActivityModel: SearchAll yields one SearchAllResutl and
 * SearchMoreDynamic a DynamicEntity array, each from string parameters through ApiCallBack.
 */
package com.calvaza.playticketbar.find.model.impl;

import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.model.BaseModel;
import com.calvaza.playticketbar.find.bean.SearchAllResutl;
import com.calvaza.playticketbar.home.bean.DynamicEntity;

import java.util.Map;

public interface ISearchActivityModel extends BaseModel{
    void  SearchAll(Map<String,String> map, ApiCallBack<SearchAllResutl> callBack);
    void SearchMoreDynamic(Map<String,String> parms, ApiCallBack<DynamicEntity[]> callBack);
}
