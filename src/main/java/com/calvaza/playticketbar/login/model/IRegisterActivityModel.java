package com.calvaza.playticketbar.login.model;

import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.model.BaseModel;
import com.calvaza.playticketbar.login.bean.UserLoginBean;

import java.util.Map;

/**
 * 类描述：      注册业务接口
 */
public interface IRegisterActivityModel extends BaseModel {
    /*注册请求*/
    void registerRequest(Map<String, String> headers, Map<String, String> params, ApiCallBack<UserLoginBean> callBack);

    /*验证码的请求*/
    void authCodeRequest(Map<String, String> headers, Map<String, String> params, ApiCallBack<String> callBack);
}
