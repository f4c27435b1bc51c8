/*
 * Changes the account's mobile number in two steps: request a code for a new number, then submit
 * the number with that code. onClick validates the input. codeRequest and registerRequest call
 * NoMvpModel with a signed header map. The code request reports back only through mHandler message
 * codes 0 to 3. Message 0 starts a Timer whose MyTask posts a countdown tick every second, and
 * setAddAuthCode turns each message into an enabled, counting or reset state of the addAuthCode
 * view. A successful change saves the returned user and closes the screen, and onDestroy cancels
 * any running timer.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 个人——编辑修改——手机
 */
public class Edit_Phone_Activity extends BaseActivity {

    @Bind(R.id.wq_phone)
    EditText wqPhone;//手机

    @Bind(R.id.wq_authcode)
    EditText wqAuthcode;//验证码

    @Bind(R.id.addAuthCode)
    TextView addAuthCode;//添加获取验证码

    @Bind(R.id.registerOK)
    Button registerOK;//确定按钮

    /**
     * Created in bindView. Both requests rely on bindView having already run.
     */
    private NoMvpModel model;
    private Timer timer;
    /**
     * index is the countdown length in seconds, and codeTime is reset to it when a countdown ends.
     */
    private int index = 60;
    /**
     * codeTime is read and decremented on the Timer thread, once per tick.
     */
    private int codeTime = index;


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        //标题栏
        TitleManager.showBlueTitle(Edit_Phone_Activity.this, "修改手机号码", null, -1, null, 0);

        model = new NoMvpModel();

    }

    @Override
    public int getContentId() {
        return R.layout.activity_edit_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //辅助View控件绑定
        ButterKnife.bind(this);
    }


    @OnClick({R.id.addAuthCode, R.id.registerOK})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addAuthCode://获取验证码
                // All spaces are removed before checking, so "123 4567 8901" becomes "12345678901"
                // and passes the 11-character check.
                String phonenumber = wqPhone.getText().toString().replace(" ", "");
                // Checks run in order: empty, not 11 characters, then same as the stored mobile.
                // Only a new 11-character number reaches the request.
                if (phonenumber == null || phonenumber.equals("")) {
                    ToastUtils.showShort(this, "手机号码不能为空！");
                } else if (phonenumber.length() != 11) {
                    ToastUtils.showShort(this, "请填入正确的手机号码！");
                }else if(phonenumber.equals(UserManager.getInstance().getUser().getMobile())){
                    ToastUtils.showShort(this, "当前手机号码与您的手机号码一致不需要修改！");
                } else {
                    // Type 3 falls to the last branch of setAddAuthCode, disabling the view before
                    // the request goes out. It stays disabled until message 0 starts the countdown
                    // or message 3 resets it.
                    setAddAuthCode(3, null);
                    codeRequest(phonenumber);//请求验证码
                }
                break;
            case R.id.registerOK://确定
                String wqphone = wqPhone.getText().toString().replace(" ", "");
                // The code is only trimmed, while the phone has every space removed. Both must be
                // non-empty to continue.
                String code = wqAuthcode.getText().toString().trim();
                if (wqphone == null || wqphone.equals("") || code == null || code.equals("")) {
                    ToastUtils.showShort(this, "手机号码和验证码不能为空！");
                } else if (wqphone.length() != 11) {
                    ToastUtils.showShort(this, "请填入正确的手机号码！");
                }else if(wqphone.equals(UserManager.getInstance().getUser().getMobile())){
                    ToastUtils.showShort(this, "当前手机号码与您的手机号码一致不需要修改！");
                } else {
                    // registerRequest dismisses this dialog on every path: offline, success,
                    // failure and server message.
                    LoadManager.showLoad(this, "修改手机号码中");
                    registerRequest(wqphone, code);//修改手机号码请求
                }
                break;
            default:
                break;
        }
    }


    /**
     * 获取验证码请求
     */
    private void codeRequest(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "3");
        // When offline, message 3 re-enables the code view without any request being made.
        if (!NetWorkUtil.isNetWorkConnected(App.context)) {
            ToastUtils.showShort(App.context, App.context.getResources().getString(R.string.networkNo));
            mHandler.sendEmptyMessage(3);
        } else {
            // Sign.headerMap derives the headers from the same map that is sent as parameters, so
            // any key added later must go in before this call.
            model.authCodeRequest(Sign.headerMap(map), map, new ApiCallBack<String>() {
                @Override
                public void onSucc(String s) {
                    mHandler.sendEmptyMessage(0);
                }

                @Override
                public void onFail() {
                    mHandler.sendEmptyMessage(3);
                }

                // A server message with any code is handled like a failure: the code view is reset
                // and no message text is shown.
                @Override
                public void onMessage(int code, String string) {
                    mHandler.sendEmptyMessage(3);
                }
            });
        }
    }

    /**
     * Created on the activity's thread. Timer ticks and network callbacks reach the views only
     * through these messages, so every change to addAuthCode runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://验证码发送成功
                    // A reply after onDestroy starts no timer, since none would be cancelled.
                    if (isDestroyed()) {
                        break;
                    }
                    ToastUtils.showShort(App.context, "验证码已发送到您的手机请注意查收！");
                    timer = new Timer();
                    // The first tick comes after 1000 ms, and later ticks come every 1000 ms.
                    timer.schedule(new MyTask(), 1000, 1000);
                    break;
                case 1://验证码计时中
                    // The message carries the value codeTime had when the tick was sent.
                    setAddAuthCode(2, " " + msg.arg1 + " S ");
                    break;
                case 2://验证码时间结束
                    setAddAuthCode(1, "重新获取验证码");
                    break;
                case 3: //网络不可用或者异常
                    // Restores the enabled look but keeps whatever text the view already shows.
                    setAddAuthCode(0, null);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 添加获取验证码
     */
    public void setAddAuthCode(int type, String p_text) {
        // type 0 enables the view without changing the text. Type 1 enables it and sets p_text.
        // Type 2 disables it and sets p_text. Any other value, such as the 3 used in onClick,
        // disables it and keeps the text.
        if (type == 0) {//普通状态（空字符串，可获取验证码，恢复至初始状态）
            addAuthCode.setEnabled(true);
            addAuthCode.setTextColor(Color.parseColor("#248dff"));
            addAuthCode.setBackgroundResource(R.drawable.button_circular_bead_white);
        } else if (type == 1) {//可获取验证码
            addAuthCode.setEnabled(true);
            addAuthCode.setTextColor(Color.parseColor("#248dff"));
            addAuthCode.setBackgroundResource(R.drawable.button_circular_bead_white);
            addAuthCode.setText(p_text);
        } else if (type == 2) {//验证码正在计时
            addAuthCode.setEnabled(false);
            addAuthCode.setTextColor(Color.parseColor("#b2b2b3"));
            addAuthCode.setBackgroundResource(R.drawable.button_circular_bead_whitehb);
            addAuthCode.setText(p_text);
        } else {
            addAuthCode.setEnabled(false);
            addAuthCode.setTextColor(Color.parseColor("#b2b2b3"));
            addAuthCode.setBackgroundResource(R.drawable.button_circular_bead_whitehb);
        }
    }


    //任务调试器销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null until the first code has been sent successfully.
        if (timer != null) {
            timer.cancel();
        }
    }

    class MyTask extends TimerTask {
        @Override
        public void run() {
            // The current value is sent before decrementing. Starting from 60, the ticks show 60,
            // 59, and so on down to 1. After the tick showing 1, codeTime reaches 0.
            mHandler.obtainMessage(1, codeTime, 0).sendToTarget();
            codeTime--;
            // At zero the timer is cancelled and codeTime returns to 60 for the next request.
            // Message 2 then follows the last tick message and replaces the "1 S" text with the
            // re-request text.
            if (codeTime <= 0) {
                timer.cancel();//停止计时
                codeTime = index;
                mHandler.sendEmptyMessage(2);
            }
        }
    }


    /**
     * 修改手机号码接口请求
     */
    private void registerRequest(String p_Phone, String p_Code) {
        // Unlike codeRequest, no type entry is sent here.
        Map<String, String> map = new HashMap<>();
        map.put("phone", p_Phone);
        map.put("code", p_Code);
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, App.context.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        } else {
            model.editPhoneReuest(Sign.headerMap(map), map, new ApiCallBack<UserLoginBean>() {

                @Override
                public void onSucc(UserLoginBean user) {
                    ToastUtils.showShort(Edit_Phone_Activity.this, "手机号码修改成功！");
                    // Saving the returned user means later checks compare against the new mobile
                    // number.
                    UserManager.getInstance().saveUser(user);
                    LoadManager.dismissLoad();

                    Edit_Phone_Activity.this.finish();
                }

                @Override
                public void onFail() {
                    // Failure and server messages only close the dialog, leaving the entered
                    // number and code in place for another attempt.
                    LoadManager.dismissLoad();
                }

                @Override
                public void onMessage(int code, String string) {
                    LoadManager.dismissLoad();
                }
            });
        }
    }


}
