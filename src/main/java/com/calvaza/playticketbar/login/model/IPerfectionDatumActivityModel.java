/*
 * Model contract that uploads completed profile data with header and parameter maps and delivers
 * the resulting login bean through the callback.
 */
package com.calvaza.playticketbar.login.model;

import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.model.BaseModel;
import com.calvaza.playticketbar.login.bean.UserLoginBean;

import java.util.Map;

public interface IPerfectionDatumActivityModel extends BaseModel {
    /*完善资料上传*/
    void InformationCommitRequest(Map<String, String> headers, Map<String, String> params, ApiCallBack<UserLoginBean> callBack);
}
