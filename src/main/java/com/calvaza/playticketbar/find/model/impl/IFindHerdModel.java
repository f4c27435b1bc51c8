/*
 * Model contract with a single parameterless call, getHerdTypeList, that delivers a list of
 * HerdTypeBeban to the given ApiCallBack.
 */
package com.calvaza.playticketbar.find.model.impl;

import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.model.BaseModel;
import com.calvaza.playticketbar.find.bean.HerdTypeBeban;

import java.util.List;

public interface IFindHerdModel extends BaseModel {
    void getHerdTypeList(ApiCallBack<List<HerdTypeBeban>> callBack);
}
