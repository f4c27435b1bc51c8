/*
 * Checks the login form, sends the login through LoginActivtyModel and routes the user on success.
 * mView.logonOK(false) is called before the request, and logonOK(true) is called on every failure
 * path after it. A successful reply opens HomeActivity or PerfectionDatumActivityView, depending
 * on the returned registration status, and then stores the user and the getWqMoneyCharge value.
 */
package com.calvaza.playticketbar.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.getui.GeTuiApi;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.login.model.ILoginActivityModel;
import com.calvaza.playticketbar.login.model.impl.LoginActivtyModel;
import com.calvaza.playticketbar.login.view.ILoginActivityView;
import com.calvaza.playticketbar.login.view.impl.PerfectionDatumActivityView;

import java.util.HashMap;
import java.util.Map;

public class LoginActivityPresenter extends BasePresenter<ILoginActivityView> {
    private ILoginActivityModel loginActivityModel = new LoginActivtyModel();
    private Context context;

    public LoginActivityPresenter(Context p_context){
        context=p_context;
    }

    //登录提交
    public void loginSubmit(final String p_user, final String p_pass){
        // Checking stops at the first failure: an empty account or password, an account length
        // other than 11, or a password length outside 8 to 16. None of these failures calls the
        // view or the loading dialog.
        if(p_user==null||p_user.equals("")||p_pass==null||p_pass.equals("")){
            ToastUtils.showShort(context,"账号和密码不能为空！");
        }else if(p_user.length()!=11){
            ToastUtils.showShort(context,"请输入正确的手机号码！");
        }else if (p_pass.length() < 8 || p_pass.length() > 16) {
            ToastUtils.showShort(context,"请输入8-16位密码！");
        }else {
            mView.logonOK(false);
            LoadManager.showLoad(context, "正在登录中");
            requestLogin(p_user, p_pass);
        }
    }

    private void requestLogin(String p_user, String p_pass) {
        //参数
        Map<String, String> map = new HashMap<>();
        map.put("username", p_user);
        map.put("password", p_pass);
        // The platfrom and cid keys are added only when GeTuiApi returns a non-empty client id,
        // and the id is looked up again for each use.
        if (!TextUtils.isEmpty(new GeTuiApi().getClientId(context))){
            map.put("platfrom", "Android");
            map.put("cid", new GeTuiApi().getClientId(context));
        }
        LogUtil.i("当前设备的ClientId：" + new GeTuiApi().getClientId(context));
        // With no network, the loading dialog is closed and logonOK(true) is sent, just as for a
        // failed reply.
        if (!NetWorkUtil.isNetWorkConnected(context)) {
            ToastUtils.showShort(context,context.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
            mView.logonOK(true);
        } else {
            loginActivityModel.loginRequest(Sign.headerMap(map), map, new ApiCallBack<UserLoginBean>() {
                @Override
                public void onSucc(UserLoginBean data) {
                    ToastUtils.showShort(context,context.getResources().getString(R.string.loginOK));
                    LogUtil.i(data.toString());
                    // Only registerStatus 2 opens HomeActivity and then calls
                    // AppManager.exitLogin(); any other value, for example 1, opens
                    // PerfectionDatumActivityView.
                    if (data.getRegisterStatus() == 2){
                        context.startActivity(new Intent(context, HomeActivity.class));
                        AppManager.exitLogin();
                    }else {
                        context.startActivity(new Intent(context, PerfectionDatumActivityView.class));
                    }
                    // Every successful login saves the user and stores the getWqMoneyCharge value
                    // as a string under "wanquanbi", whichever screen was opened.
                    UserManager.getInstance().saveUser(data);
                    SharedPreferencesUtils.saveString(context,"wanquanbi",data.getWqMoneyCharge()+"");
                    LoadManager.dismissLoad();
                }

                @Override
                public void onFail() {
                    LoadManager.dismissLoad();
                    mView.logonOK(true);
                }

                @Override
                public void onMessage(int code, String message) {
                    // A non-success reply is handled like a failure: the dialog closes and
                    // logonOK(true) is sent, since the model has already passed the message to
                    // Util.requestFail.
                    LoadManager.dismissLoad();
                    mView.logonOK(true);
                }
            });
        }
    }

}
