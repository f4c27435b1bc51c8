package com.calvaza.playticketbar.login.model;

import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.model.BaseModel;

import java.util.Map;

/**
 * 类描述：      忘记密码业务接口
 */
public interface IForgetPasswordActivityModel extends BaseModel {
    /*忘记密码请求*/
    void forgetPasswordRequest(Map<String, String> headers, Map<String, String> params, ApiCallBack<String> callBack);
    /*验证码的请求*/
    void authCodeRequest(Map<String, String> headers, Map<String, String> params, ApiCallBack<String> callBack);
}
