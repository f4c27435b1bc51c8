/*
 * Drives the forgot-password screen: it checks the phone number, asks the model for a verification
 * code, runs a resend countdown and submits the new password. Every change to the code button goes
 * through mHandler, where message 0 starts the countdown, 1 shows the seconds left, 2 restores a
 * retry label and 3 resets the button. The Timer thread only posts messages, so view calls run on
 * the handler's thread. Both request methods read mView.getTypeCode(), so a view must be attached
 * first.
 */
package com.calvaza.playticketbar.login.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.login.model.IForgetPasswordActivityModel;
import com.calvaza.playticketbar.login.model.impl.ForgetPasswordActivtyModel;
import com.calvaza.playticketbar.login.view.IForgetPasswordActivityView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordPresenter extends BasePresenter<IForgetPasswordActivityView> {
    /**
     * Countdown length in seconds; codeTime starts from this value and is reset to it when a
     * countdown ends.
     */
    private int index = 60;
    private int codeTime =index;//验证码倒计时
    private Timer timer;
    private Context context;
    //倒计时
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Message 0 is sent only after the server accepts the code request, and each
                    // one starts a new Timer that first ticks after one second and then every
                    // second.
                    ToastUtils.showShort(context,"验证码已发送到您的手机请注意查收！");
                    timer = new Timer();
                    timer.schedule(new MyTask(), 1000,  1000);
                    break;
                case 1:
                    // arg1 carries the seconds left, so with 60 the label passed along with state
                    // 2 is " 60 S ".
                    if (mView != null){
                        mView.setAddAuthCode(2," "+msg.arg1+" S ");
                    }
                    break;
                case 2:
                    if (mView != null){
                        mView.setAddAuthCode(1,"重新获取验证码");
                    }
                    break;
                case 3:
                    if (mView != null){
                        mView.setAddAuthCode(0,null);
                    }
                    break;
            }
        }
    };

    private IForgetPasswordActivityModel forgetPasswordActivityModel = new ForgetPasswordActivtyModel();

    public ForgetPasswordPresenter(Context p_context){
        context = p_context;
    }

    //请求验证码发送
    public void acquireAuthCode(String p_phone){
        // A null or empty phone, or a phone that is not 11 characters long, shows a toast and
        // sends message 3 to reset the button; only an 11-character number reaches requestCode.
        if(p_phone==null||p_phone.equals("")){
            ToastUtils.showShort(context,"手机号码不能为空！");
            mHandler.sendEmptyMessage(3);
        }else if(p_phone.length()!=11){
            ToastUtils.showShort(context,"请输入正确的手机号码！");
            mHandler.sendEmptyMessage(3);
        }else{
            requestCode(p_phone);
        }
    }

    private void requestCode(String p_phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone",p_phone);
        map.put("type",mView.getTypeCode());
        // With no network, nothing is sent and message 3 resets the button.
        if (!NetWorkUtil.isNetWorkConnected(context)) {
            ToastUtils.showShort(context,context.getResources().getString(R.string.networkNo));
            mHandler.sendEmptyMessage(3);
        } else {
            // The header map comes from Sign.headerMap over the same map that is sent as
            // parameters. Only a success starts the countdown; a failure or a non-success reply
            // sends message 3.
            forgetPasswordActivityModel.authCodeRequest(Sign.headerMap(map), map, new ApiCallBack<String>() {
                @Override
                public void onSucc(String data) {
                    mHandler.sendEmptyMessage(0);
                }

                @Override
                public void onFail() {
                    mHandler.sendEmptyMessage(3);
                }

                @Override
                public void onMessage(int code, String message) {
                    mHandler.sendEmptyMessage(3);
                }
            });
        }
    }

    //忘记密码请求
    public void forgetPasswordSubmit(String p_phone,String p_code,String p_pass){
        // The checks run in order: any empty field, then a phone length of 11, then a password
        // length of 8 to 16, so a 7- or 17-character password stops here. Only the phone-length
        // failure also sends message 3.
        if(p_phone==null||p_phone.equals("")||p_code==null||p_code.equals("")||p_pass==null||p_pass.equals("")){
            ToastUtils.showShort(context,"手机号码、验证码和密码不能为空！");
        }else if(p_phone.length()!=11){
            ToastUtils.showShort(context,"请输入正确的手机号码！");
            mHandler.sendEmptyMessage(3);
        }else if (p_pass.length() < 8 || p_pass.length() > 16) {
            ToastUtils.showShort(context,"请输入8-16位密码！");
        }else {
            // The loading dialog opened here is closed on every path of
            // forgetPasswordSubmitRequest, including the no-network one.
            LoadManager.showLoad(context, "正在修改密码中");
            forgetPasswordSubmitRequest(p_phone,p_code,p_pass);
        }
    }

    private void forgetPasswordSubmitRequest(String p_phone,String p_code,String p_pass) {
        Map<String, String> map = new HashMap<>();
        // The phone number is sent under the key username here, while requestCode sends it under
        // phone.
        map.put("username", p_phone);
        map.put("code", p_code);
        map.put("pwd", p_pass);
        map.put("type", mView.getTypeCode());
        if (!NetWorkUtil.isNetWorkConnected(context)) {
            ToastUtils.showShort(context,context.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        } else {
            forgetPasswordActivityModel.forgetPasswordRequest(Sign.headerMap(map), map, new ApiCallBack<String>() {
                @Override
                public void onSucc(String data) {
                    ToastUtils.showShort(context,context.getResources().getString(R.string.forgetPasswordOK));
                    mView.exitActivitu();
                    LoadManager.dismissLoad();
                }

                @Override
                public void onFail() {
                    LoadManager.dismissLoad();
                }

                @Override
                public void onMessage(int code, String message) {
                    LoadManager.dismissLoad();
                }
            });
        }
    }

    class MyTask extends TimerTask {
        @Override
        public void run() {
            // Worked example with index 60: the ticks post 60, 59, ..., 1. After the tick that
            // posts 1, codeTime drops to 0, the timer is cancelled, codeTime is reset to 60 and
            // message 2 restores the button.
            mHandler.obtainMessage(1, codeTime, 0).sendToTarget();
            codeTime--;
            if (codeTime<=0){
                timer.cancel();
                codeTime = index;
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     *  销毁
     */
    public void onDestroyCode(){
        // Cancels a running countdown so that no more messages are posted; codeTime keeps its
        // current value.
        if (timer != null){
            timer.cancel();
        }
    }
}
