/*
 * Drives the registration screen. It requests an SMS verification code, runs a 60-second resend
 * countdown, and submits the phone number, code, password and invitation code. Countdown state
 * flows through mHandler: a successful code request posts 0, which starts a Timer. The timer's
 * MyTask posts 1 each second and 2 at the end, and 3 resets the button after a failed validation
 * or request. MyTask runs on the timer thread, and only the handler touches the view. A successful
 * registration saves the user and opens the profile completion screen.
 */
package com.calvaza.playticketbar.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.login.model.IRegisterActivityModel;
import com.calvaza.playticketbar.login.model.impl.RegisterActivtyModel;
import com.calvaza.playticketbar.login.view.IRegisterActivityView;
import com.calvaza.playticketbar.login.view.impl.PerfectionDatumActivityView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivityPresenter extends BasePresenter<IRegisterActivityView> {

    private static final String TAG ="RegisterActivityPresent" ;
    private Context context;
    private IRegisterActivityModel registerActivityModel;

    public RegisterActivityPresenter(Context context) {
        this.context = context;
        registerActivityModel =new RegisterActivtyModel();
    }
    private Timer timer;
    /**
     * Countdown length in seconds; codeTime is reset to this value after each finished run.
     */
    private int index = 60;
    /**
     * Seconds left in the current countdown. The timer thread decrements it and passes it to the
     * handler as arg1.
     */
    private int codeTime = index;
    // 0: code sent, start countdown; 1: countdown tick; 2: countdown finished; 3: reset button
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    ToastUtils.showShort(context,"验证码已发送到您的手机请注意查收！");
                    timer = new Timer();
                    // The first tick comes one second after the code is confirmed, then one every
                    // second.
                    timer.schedule(new MyTask(), 1000, 1000);
                    break;
                case 1:
                    if (mView!=null){
                        // The view decides what states 2, 1 and 0 mean. Here state 2 comes with a
                        // label such as " 60 S ".
                        mView.setAddAuthCode(2," "+msg.arg1+" S ");
                    }
                    break;
                case 2:
                    if (mView!=null){
                        mView.setAddAuthCode(1,"重新获取验证码");
                    }
                    break;
                case 3:
                    if (mView!=null){
                        mView.setAddAuthCode(0,null);
                    }
                    break;
            }
        }
    };
    public void acquireAuthCode(String phone) {
        // Each rejected phone number posts 3 so the code button returns to its initial state and
        // the user can retry.
        if (phone==null || phone.equals("") ){
            ToastUtils.showShort(context,"手机号码不能为空！");
            mHandler.sendEmptyMessage(3);
        }else{
            // Only the length is checked: any 11 characters pass.
            if (phone.length()!=11){
                ToastUtils.showShort(context,"请输入正确的手机号码！");
                mHandler.sendEmptyMessage(3);
            }else{
                requestCode(phone);
            }
        }
    }

    private void requestCode(String phone) {
        Map<String,String> map =new HashMap<>();
        map.put("phone",phone);
        map.put("type","1");
        if (NetWorkUtil.isNetWorkConnected(context)) {
            registerActivityModel.authCodeRequest(Sign.headerMap(map), map, new ApiCallBack<String>() {
                @Override
                public void onSucc(String data) {
                    // The countdown starts only after the server confirms the code request, never
                    // on validation alone.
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
        } else {
            ToastUtils.showShort(context, context.getResources().getString(R.string.networkNo));
            mHandler.sendEmptyMessage(3);
        }
    }
    public void registerSubmit(String phone, String code, String pass,String invitationCode) {
        // invitationCode is optional and is sent as given, even if empty or null.
        if (phone==null || phone.equals("") || code==null || code.equals("") || pass==null || pass.equals("")){
            ToastUtils.showShort(context,"手机号码、验证码和密码不能为空！");
        }else{
            // A wrong-length phone here also posts 3, resetting the code button, unlike the
            // empty-field case above.
            if (phone.length()!=11){
                ToastUtils.showShort(context,"请输入正确的手机号码！");
                mHandler.sendEmptyMessage(3);
            }else{
                // Accepted lengths are 8 to 16 inclusive, so 7 characters are rejected and 16
                // pass.
                if(pass.length()<8||pass.length()>16){
                    ToastUtils.showShort(context,"请输入8-16位密码！");
                }else{
                    // The loading dialog is closed on every path in requestRegisterSubmit.
                    LoadManager.showLoad(context,"正在注册");
                    requestRegisterSubmit(phone,code,pass,invitationCode);
                }
            }
        }
    }

    private void requestRegisterSubmit(String phone, String code, String pass,String invitationCode) {
        Map<String,String> map =new HashMap<>();
        map.put("phone",phone);
        map.put("code",code);
        map.put("password",pass);
        map.put("inviteCode",invitationCode);

        if (NetWorkUtil.isNetWorkConnected(context)){
            registerActivityModel.registerRequest(Sign.headerMap(map), map, new ApiCallBack<UserLoginBean>() {
                @Override
                public void onSucc(UserLoginBean data) {
                    ToastUtils.showShort(context,context.getResources().getString(R.string.registerOK));
                    LogUtil.i(data.toString());
                    //存储用户信息
                    UserManager.getInstance().saveUser(data);
                    // The user saved just above is where PerfectionDatumActivityPresenter later
                    // reads the phone number from.
                    context.startActivity(new Intent(context, PerfectionDatumActivityView.class));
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
        }else{
            ToastUtils.showShort(context,context.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        }
    }

    /**
     * Stops further countdown ticks. It does nothing when no code was ever sent.
     */
    public void onDestroyCode(){
        if (timer != null) {
            timer.cancel();
        }
    }
    /**
     * Runs on the timer thread. It posts the current seconds and then decrements them. Starting at
     * 60, the view sees 60, 59, … 1. After posting 1, codeTime reaches 0, the timer is cancelled,
     * codeTime goes back to 60 and message 2 is sent.
     */
    class MyTask extends TimerTask {

        @Override
        public void run() {
            mHandler.obtainMessage(1, codeTime, 0).sendToTarget();
            codeTime--;
            if (codeTime <= 0) {
                timer.cancel();
                codeTime = index;
                mHandler.sendEmptyMessage(2);
            }
        }
    }
}
