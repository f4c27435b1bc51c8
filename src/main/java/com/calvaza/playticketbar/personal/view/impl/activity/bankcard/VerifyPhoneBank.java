/*
 * Verifies a bank card's phone number with an SMS code, then submits the card binding. bindView
 * reads the cardId and phone extras, shows the masked number and requests a code at once. getCode,
 * the timer task and the submit request report back through mHandler, which drives the resend
 * button through setAddAuthCode. A successful code request starts a one-second countdown that
 * keeps the resend button disabled. The submit click sends phone, cardId and code to
 * BankModel.bindingBankCard and branches on whether this is the first card.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.bean.BankFistBind;
import com.calvaza.playticketbar.personal.model.BankModel;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证手机号   绑定银行卡
 */

public class VerifyPhoneBank extends BaseActivity {

    @Bind(R.id.wq_authcode)
    EditText wqAuthcode;
    @Bind(R.id.doNotGet)
    TextView doNotGet;
    @Bind(R.id.addAuthCode)
    TextView addAuthCode;
    @Bind(R.id.phone)
    TextView phoneShow;

    private String phone;
    private String cardId;
    /**
     * Countdown length in seconds. codeTime counts down from this value and is reset to it when a
     * countdown ends.
     */
    private int index = 60;
    private int codeTime = index;
    private Timer timer;
    /**
     * Set in onDestroy so that a code-request success arriving later does not start a new timer
     * after onDestroyCode has already cancelled the old one.
     */
    private boolean destroyed;

    private NoMvpModel model;
    private BankModel modelBank;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registers this activity with AppManager; the success path of bindingBankCard later calls
        // AppManager.exitLogin.
        AppManager.addActivityLogin(this);
        TitleManager.showDefaultTitle(this, "验证手机号");
        cardId = getIntent().getStringExtra("cardId");
        phone = getIntent().getStringExtra("phone");
        phoneShow.setText(getPhoneXing(phone) + ",请按提示操作。");
        model = new NoMvpModel();
        modelBank = new BankModel();
        getCode();
    }

    /**
     * Replaces positions 3 through 6 with '*'; for example, 12345678901 gives 123****8901. A null
     * or empty number, or one of 6 or fewer characters, gives an empty string, so the prompt then
     * begins with the comma.
     */
    private String getPhoneXing(String pNumber) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(pNumber)) {
            if (pNumber.length() > 6) {
                for (int i = 0; i < pNumber.length(); i++) {
                    char c = pNumber.charAt(i);
                    if (i >= 3 && i <= 6) {
                        sb.append('*');
                    } else {
                        sb.append(c);
                    }
                }
            }
        }
        return sb.toString();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_verify_phone_bank;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.submit, R.id.addAuthCode, R.id.doNotGet})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                //提交进行绑定
                String codeShow = wqAuthcode.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(codeShow)) {
                    ToastUtils.showShort(VerifyPhoneBank.this, "请输入验证码");
                } else {
                    //进行请求网络  绑定银行卡的流程
                    bindingBankCard(codeShow);
                }
                break;
            case R.id.addAuthCode:
                //再次获取
                getCode();
                break;
            case R.id.doNotGet:
                CustomDialog.showCustomRightMessageTileEdit2(VerifyPhoneBank.this,
                        "收不到验证码",
                        "验证码已发送至你的银行预留手机号。\n" +
                                "1、请确认当前是否使用预留手机号码。\n" +
                                "2、轻查看短信是否被手机安全软件拦截。\n" +
                                "3、若预留号码已停用，请联系银行客户咨询9555.\n" +
                                "4、获取更多帮助可联系玩券客服 0000-12345678"
                        , "知道了");
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The resend button is disabled and greyed before the request. Message 0 leaves it that
        // way for the countdown, while message 3 re-enables it.
        addAuthCode.setEnabled(false);
        addAuthCode.setTextColor(Color.parseColor("#b2b2b3"));
        addAuthCode.setBackgroundResource(R.drawable.button_circular_bead_whitehb);
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "7");//7.绑定银行卡验证码
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            mHandler.sendEmptyMessage(3);
        } else {
            // Code requests send Sign.headerMap(map) as headers alongside the parameters; the
            // binding request sends only the map.
            model.authCodeRequest(Sign.headerMap(map), map, new ApiCallBack<String>() {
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
     * A null timer means no countdown was ever started, so there is nothing to cancel.
     */
    public void onDestroyCode() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        onDestroyCode();
    }

    /**
     * Runs on the Timer thread, so it only posts messages; all view changes happen in mHandler.
     * With index 60 it posts 60 down to 1. On the tick where codeTime reaches 0, it cancels the
     * timer, resets codeTime to 60 and posts message 2.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            // Message 1 carries the seconds left at posting, since this thread decrements
            // codeTime before the handler runs.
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
     * Created with the activity on the main thread, so its messages run there. The message codes
     * are: 0, the code was sent, so start the countdown; 1, show the seconds left from arg1; 2,
     * the countdown is over, so enable resend with its label; 3, the request failed or there is no
     * network, so re-enable resend and keep its current text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (destroyed) {
                        break;
                    }
                    ToastUtils.showShort(VerifyPhoneBank.this, "验证码已发送到您的手机请注意查收！");
                    // A new Timer is made for each countdown because a cancelled Timer accepts no
                    // new tasks. The first tick comes after one second, then one every second.
                    timer = new Timer();
                    timer.schedule(new MyTask(), (long) 1000, (long) 1000);
                    break;
                case 1:
                    setAddAuthCode(2, " " + msg.arg1 + " S ");
                    break;
                case 2:
                    setAddAuthCode(1, "重新获取验证码");
                    break;
                case 3:
                    setAddAuthCode(0, null);
                    break;
            }
        }
    };

    /**
     * type 0 enables and colours the button but leaves its text; 1 enables it and sets p_text; 2
     * disables and greys it and sets p_text. Any other value changes nothing.
     */
    public void setAddAuthCode(int type, String p_text) {
        if (type == 0) {
            addAuthCode.setEnabled(true);
            addAuthCode.setTextColor(Color.parseColor("#248dff"));
            addAuthCode.setBackgroundResource(R.drawable.button_circular_bead_white);
        } else if (type == 1) {
            addAuthCode.setEnabled(true);
            addAuthCode.setTextColor(Color.parseColor("#248dff"));
            addAuthCode.setBackgroundResource(R.drawable.button_circular_bead_white);
            addAuthCode.setText(p_text);
        } else if (type == 2) {
            addAuthCode.setEnabled(false);
            addAuthCode.setTextColor(Color.parseColor("#b2b2b3"));
            addAuthCode.setBackgroundResource(R.drawable.button_circular_bead_whitehb);
            addAuthCode.setText(p_text);
        }
    }

    /**
     * 进行绑定银行卡  网络请求流程
     */
    private void bindingBankCard(String p_code) {
        // The loader is dismissed on every outcome: no network, failure, server message and
        // success.
        LoadManager.showLoad(VerifyPhoneBank.this, "正在绑定银行卡中");
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("cardId", cardId);
        map.put("code", p_code);
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        } else {
            modelBank.bindingBankCard(map, new ApiCallBack<BankFistBind>() {
                @Override
                public void onSucc(BankFistBind data) {
                    if (data != null) {
                        // An isFirstCard of "1" opens PaymentCode_Activity with comInto "1" so
                        // that a payment password can be set. Any other value reports success and
                        // posts EventMsg 10021 on the default EventBus.
                        if (data.getIsFirstCard().equals("1")) {
                            //是第一张卡
                            ToastUtils.showLong(VerifyPhoneBank.this, "设置支付密码后银行卡才能绑定成功！");
                            Intent intent = new Intent(VerifyPhoneBank.this, PaymentCode_Activity.class);
                            intent.putExtra("comInto", "1");
                            startActivity(intent);
                        } else {
                            //不是第一次
                            ToastUtils.showShort(VerifyPhoneBank.this, "银行卡绑定成功！");
                            EventBus.getDefault().post(new EventMsg(10021));
                        }
                    }
                    // Also reached when data is null, so a null result still dismisses the loader
                    // and calls exitLogin, with no toast.
                    LoadManager.dismissLoad();
                    AppManager.exitLogin();
                }

                @Override
                public void onFail() {
                    // A failure only dismisses the loader; the user stays on this screen and can
                    // resubmit or request a new code.
                    LoadManager.dismissLoad();
                }

                @Override
                public void onMessage(int code, String message) {
                    LoadManager.dismissLoad();
                }
            });
        }
    }
}
