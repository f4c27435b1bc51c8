/*
 * Model contract with one parameterless request, getLBImage, that delivers a list of Imager
 * objects to the given ApiCallBack.
 */
package com.calvaza.playticketbar.find.model.impl;

import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.model.BaseModel;
import com.calvaza.playticketbar.find.bean.Imager;

import java.util.List;

/**
 * 页面名称：發現界面的Model层
 */
public interface IFindFragmentModel extends BaseModel {
    void getLBImage(ApiCallBack<List<Imager>> callback);
}
