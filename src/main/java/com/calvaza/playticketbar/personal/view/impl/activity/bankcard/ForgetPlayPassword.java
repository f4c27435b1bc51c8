/*
 * Resets the payment password in two steps. The user requests an SMS code for the logged-in user's
 * phone, which is shown read-only, then submits that code with an ID card number; success opens
 * PaymentCode_Activity with comInto "1" and finishes. Network callbacks and a Timer thread both
 * post messages to mHandler, the only code that updates the code button: 0 starts a 60-second
 * countdown, 1 shows the seconds left, 2 restores the retry label, 3 re-enables the button.
 * onDestroy cancels any running timer.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.AddSpaceTextWatcher;
import com.calvaza.playticketbar.base.widget.ClearEditText;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.login.model.impl.ForgetPasswordActivtyModel;
import com.calvaza.playticketbar.personal.model.BankModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记支付密码
 */
public class ForgetPlayPassword extends BaseActivity {
    @Bind(R.id.wq_phone)
    EditText wqPhone;
    @Bind(R.id.wq_authcode)
    EditText wqAuthcode;
    @Bind(R.id.addAuthCode)
    TextView addAuthCode;
    @Bind(R.id.identity_card)
    ClearEditText identityCard;

    //设置分段
    private AddSpaceTextWatcher asEditTexts;
    /**
     * Replaced on each successful code request; index is the countdown length and codeTime the
     * seconds left, decremented on the timer's thread.
     */
    private Timer timer;
    private int index = 60;
    private int codeTime = index;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitle(this, "修改支付密码");
        UserLoginBean user=UserManager.getInstance().getUser();
        if(user!=null){
            wqPhone.setText(user.getUsername());
        }
        //设置分段
        asEditTexts = new AddSpaceTextWatcher(identityCard, 21);
        asEditTexts.setSpaceType(AddSpaceTextWatcher.SpaceType.IDCardNumberType);

        // Disabled so a code can be requested only for the stored user's number; if there is no
        // user the field stays empty and a code request shows the missing-phone toast.
        wqPhone.setEnabled(false);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_forget_play_password;
    }

    @OnClick({R.id.addAuthCode, R.id.registerOK})
    public void onClick(View view) {
        switch (view.getId()) {
            // Nothing disables the button here; it is disabled only when the first countdown tick
            // reaches the handler, about one second after a successful request.
            case R.id.addAuthCode:
                String phone =wqPhone.getText().toString().replace(" ", "");
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showShort(this,"手机号码不存在！");
                }else {
                    requestCode(phone);
                }
                break;
            case R.id.registerOK:
                payToResetThePassword();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtils.showShort(ForgetPlayPassword.this, "验证码已发送到您的手机请注意查收！");
                    // Cancelling the previous timer stops a second successful request from running
                    // two countdowns against the shared codeTime.
                    if (timer != null) {
                        timer.cancel();
                    }
                    codeTime = index;
                    timer = new Timer();
                    // The first tick arrives after one second, then one every second.
                    timer.schedule(new MyTask(), 1000, 1000);
                    break;
                case 1:
                    // arg1 carries the seconds left, giving labels such as " 60 S " and then " 59
                    // S ".
                    setAddAuthCode(2, " " + msg.arg1 + " S ");
                    break;
                case 2:
                    setAddAuthCode(1, "重新获取验证码");
                    break;
                case 3:
                    // Re-enables the button without touching its text, so the label it had before
                    // the failed request stays.
                    setAddAuthCode(0, null);
                    break;
                default:
                    break;
            }
        }
    };

    //设置添加验证码
    private void setAddAuthCode(int type, String text) {
        // Type 0 re-enables and restyles only, 1 also sets the retry text, 2 greys and disables
        // with the countdown text, and any other value changes nothing.
        if (type == 0) {
            addAuthCode.setEnabled(true);
            addAuthCode.setTextColor(Color.parseColor("#248dff"));
            addAuthCode.setBackgroundResource(R.drawable.button_circular_bead_white);
        } else if (type == 1) {
            addAuthCode.setEnabled(true);
            addAuthCode.setTextColor(Color.parseColor("#248dff"));
            addAuthCode.setBackgroundResource(R.drawable.button_circular_bead_white);
            addAuthCode.setText(text);
        } else if (type == 2) {
            addAuthCode.setEnabled(false);
            addAuthCode.setTextColor(Color.parseColor("#b2b2b3"));
            addAuthCode.setBackgroundResource(R.drawable.button_circular_bead_whitehb);
            addAuthCode.setText(text);
        }
    }

    class MyTask extends TimerTask {
        @Override
        public void run() {
            // Trace: codeTime 60 posts 60 and drops to 59, and so on; the tick that posts 1 drops
            // it to 0, which cancels the timer, resets it to 60 and posts message 2, so the labels
            // run from 60 down to 1.
            mHandler.obtainMessage(1, codeTime, 0).sendToTarget();
            codeTime--;
            if (codeTime <= 0) {
                timer.cancel();
                codeTime = index;
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * 请求验证码
     */
    private void requestCode(String phone) {
        Map<String,String> map=new HashMap<>();
        map.put("phone",phone);
        map.put("type", "8");
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            mHandler.sendEmptyMessage(3);
        } else {
            new ForgetPasswordActivtyModel(). authCodeRequest(Sign.headerMap(map), map, new ApiCallBack<String>() {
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

    /**
     * 发起验证身份信息
     */
    private void payToResetThePassword() {
        String phone =wqPhone.getText().toString().replace(" ", "");
        String code =wqAuthcode.getText().toString().replace(" ", "");
        // The code is checked before the ID card, and each failure shows its own toast; the
        // read-only phone is not checked again here.
        if(TextUtils.isEmpty(code)){
            ToastUtils.showShort(ForgetPlayPassword.this,"请输入验证码");
        }else {
            String Card =identityCard.getText().toString().replace(" ", "");
            if(TextUtils.isEmpty(Card)){
                ToastUtils.showShort(ForgetPlayPassword.this,"请输入身份证号码");
            }else {
                // Shown before the network check, so the offline branch and each callback dismiss
                // it.
                LoadManager.showLoad(this,"正在验证身份信息中");
                Map<String,String> map=new HashMap<>();
                map.put("phone",phone);
                map.put("code",code);
                map.put("cardNo",Card);
                if (!NetWorkUtil.isNetWorkConnected(this)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
                    LoadManager.dismissLoad();
                } else {
                    BankModel model=new BankModel();
                    model.payToResetThePassword(map, new ApiCallBack<String>() {
                        @Override
                        public void onSucc(String data) {
                            LoadManager.dismissLoad();
                            //验证成功
                            Intent intent = new Intent(ForgetPlayPassword.this, PaymentCode_Activity.class);
                            //comInto 1：修改支付密码
                            intent.putExtra("comInto", "1");
                            startActivity(intent);
                            // Finishing removes this screen, so backing out of the payment code
                            // screen does not return to it.
                            finish();
                        }

                        @Override
                        public void onFail() {
                            LoadManager.dismissLoad();
                        }

                        @Override
                        public void onMessage(int code, String message) {
                            // Failures and server messages only close the indicator, leaving the
                            // user here to retry.
                            LoadManager.dismissLoad();
                        }
                    });
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer thread from posting more countdown messages after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
