package com.calvaza.playticketbar.login.model;

import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.model.BaseModel;
import com.calvaza.playticketbar.login.bean.UserLoginBean;

import java.util.Map;

/**
 * 类描述：      登录业务接口
 */
public interface ILoginActivityModel extends BaseModel {

    /*登录的请求*/
    void loginRequest(Map<String, String> headers, Map<String, String> params, ApiCallBack<UserLoginBean> callBack);

}
