/*
 * Runs a numeric-keypad password flow in one of four modes chosen by the comInto extra: set a new
 * payment password, change it, or verify the existing one before adding a bank card or
 * withdrawing. Key presses feed the PayEditText. Each finished entry, or a submit tap with six
 * characters, calls show with the current mode and step. show updates the prompt, advances
 * showNumber and may call request. request sends the password to PlayModel.secretPwdRequest with
 * type 1 or 2, and its callback either moves to the next step, posts an EventBus message and
 * finishes, or clears the input.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.payment.paypasswordview.Keyboard;
import com.calvaza.playticketbar.base.payment.paypasswordview.PayEditText;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.personal.model.PlayModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述: 设置支付密码
 * comInto 进入当前界面的类型
 * 1、设置支付密码
 * 2、修改支付密码
 * 3、添加银行卡
 * 4、提现
 * showNumber 当前界面显示布局
 * showActivityNumber 当前界面类型
 */

public class PaymentCode_Activity extends BaseActivity {
    @Bind(R.id.textleft)
    TextView textleft; //标题1
    @Bind(R.id.textcenter)
    TextView textcenter; //标题2
    @Bind(R.id.payedit)
    PayEditText payedit; //密码显示框
    @Bind(R.id.keyboadd)
    Keyboard keyboadd; //键盘
    @Bind(R.id.subitm)
    Button subitm; //密码录入完成按钮
    @Bind(R.id.activity_ayment_code)
    LinearLayout activityAymentCode;
    /**
     * Same views as payedit and keyboadd, looked up again in initView; all key and input handling
     * goes through these two fields.
     */
    private Keyboard keyboard;
    private PayEditText payEditText;
    private PlayModel model;
    private String comInto; //从哪跳转过来的
    /**
     * Starts at 1 and is only changed by a comInto of "1" to "4", so an empty or unmatched extra
     * leaves it at 1.
     */
    private int showActivityNumber = 1; //当前界面
    /**
     * Holds the step the next show call handles; each step sets it ahead of the next entry. For
     * example, mode 1 goes 1, then 2, then 3.
     */
    private int showNumber = 1; //当前界面显示布局
    /**
     * Holds the first entry with spaces removed, so the confirm step can compare the second entry
     * against it.
     */
    private String fistPass; //确认密码第一次输入的密码
    private String loadName = "加载";

    /**
     * The listener in initEvent depends on these positions: 0 to 8 and 10 are digits, 9 deletes,
     * and 11 finishes.
     */
    private static final String[] KEY = {"1", "2", "3",
            "4", "5", "6",
            "7", "8", "9",
            "<<", "0", "完成"};

    public BasePresenter getPresenter(){return null;}

    /**
     * Sets the mode and title, then shows step 1 of that mode. Step 1 only sets text and
     * visibility and reads no input. After that, the model is created and the keypad is wired.
     */
    public void bindView(Bundle savedInstanceState) {
        comInto = getIntent().getStringExtra("comInto");
        if (!TextUtils.isEmpty(comInto)) {
            if(comInto.equals("1")){
                showActivityNumber = 1;
                TitleManager.showDefaultTitle(this, "设置支付密码");
                show(1, 1);
            }else if(comInto.equals("2")){
                showActivityNumber = 2;
                TitleManager.showDefaultTitle(this, "修改支付密码");
                show(2, 1);
            }else if(comInto.equals("3")){
                showActivityNumber = 3;
                TitleManager.showDefaultTitle(this, "添加银行卡");
                show(3, 1);
            }else if(comInto.equals("4")){
                showActivityNumber = 4;
                TitleManager.showDefaultTitle(this, "提现");
                show(4, 1);
            }
        }else{
            TitleManager.showDefaultTitle(this, "页面错误");
        }
        model = new PlayModel();
        initView();
        setSubView();
        initEvent();
    }

    public int getContentId() {
        return R.layout.activity_ayment_code;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder, including the subitm click
        // handler.
        ButterKnife.bind(this);
    }

    private void initView() {
        payEditText = ((PayEditText) findViewById(R.id.payedit));
        keyboard = ((Keyboard) findViewById(R.id.keyboadd));
    }

    private void setSubView() {
        // 设置固定数字键盘
        keyboard.setKeyboardKeys(KEY);
    }

    private void initEvent() {
        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
            public void onKeyClick(int position, String value) {
                // Positions 0 to 8 and 10 append the key's label, and 9 removes the last
                // character. Position 11 only warns when the length is not six; completed entries
                // are handled by the input-finished listener.
                if ((position < 11) && (position != 9))//0-9数字
                    payEditText.add(value);
                else if (position == 9)//删除键
                    payEditText.remove();
                else if (position == 11) {
                    if ((payEditText.getText().length() != 6)) {
                        ToastUtils.showShort(PaymentCode_Activity.this,"请输入六位密码");
                    }
                }
            }
        });
        payEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            public void onInputFinished(String number) {
                // Defers show by 200 ms on this thread's looper. The step that runs is whatever
                // showNumber holds when the delay ends, not when input finished.
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                show(showActivityNumber, showNumber);
                            }
                        }, 200);
            }
        });
    }

    @OnClick(R.id.subitm)
    public void onClick() {
        if ((payEditText.getText().length() != 6)) {
            ToastUtils.showShort(PaymentCode_Activity.this, "请输入六位密码");
        } else {
            show(showActivityNumber, showNumber);
        }
    }

    /**
     * 具体的逻辑处理方法
     *
     * @param activity 类型
     * @param interfaceShow 当前界面显示布局
     */
    private void show(int activity, int interfaceShow) {
        // A worked example for mode 1: bindView calls show(1,1), which sets the first prompt and
        // showNumber 2. The first full entry calls show(1,2), which stores fistPass, clears the
        // field and sets showNumber 3. The second entry calls show(1,3), which compares the two. A
        // mismatch returns to step 1; a match sends request(pass,"1").
        switch (activity) {
            case 1:
                if (interfaceShow == 1) {
                    textleft.setText("请设置玩券支付密码，建议勿与银行卡取款密码相同");
                    textcenter.setVisibility(View.GONE);
                    subitm.setVisibility(View.GONE);
                    showNumber = 2;
                } else if (interfaceShow == 2) {
                    textleft.setText("请再次填写确认");
                    textcenter.setVisibility(View.GONE);
                    subitm.setVisibility(View.VISIBLE);
                    showNumber = 3;
                    // Spaces are stripped the same way as in the comparing step, so both sides
                    // compare alike.
                    fistPass = payEditText.getText().toString().replace(" ", "");
                    payEditText.removeAll();
                } else if (interfaceShow == 3) {
                    String pass = payEditText.getText().toString().replace(" ", "");
                    if(!pass.equals(fistPass)){
                        ToastUtils.showShort(this,"两次输入的密码不一致");
                        payEditText.removeAll();
                        // Returning to step 1 resets showNumber to 2, so the next entry counts as
                        // the first one again.
                        show(showActivityNumber, 1);
                    }else{
                        // The match is only submitted when it is non-empty.
                        if(!TextUtils.isEmpty(pass)){
                            request(pass, "1");
                        }
                    }
                }
                break;
            case 2:
                if (interfaceShow == 1) {
                    textleft.setText("请输入旧的支付密码，以验证身份");
                    textcenter.setVisibility(View.GONE);
                    subitm.setVisibility(View.GONE);
                    showNumber = 2;
                } else if (interfaceShow == 2) {
                    String pass = payEditText.getText().toString().replace(" ", "");
                    // Verifies the old password with type 2. showNumber stays 2, and request's
                    // success branch relies on that to move on to step 3.
                    request(pass, "2");
                } else if (interfaceShow == 3) {
                    // Reached after the old password is verified, after error 1015, or after a
                    // mismatched confirmation at step 5.
                    textleft.setText("请输入新的玩券吧支付密码，建议勿与银行卡取款密码相同");
                    textcenter.setVisibility(View.GONE);
                    subitm.setVisibility(View.GONE);
                    showNumber = 4;
                    payEditText.removeAll();
                } else if (interfaceShow == 4) {
                    textleft.setText("请再次填写确认");
                    textcenter.setVisibility(View.GONE);
                    subitm.setVisibility(View.VISIBLE);
                    showNumber = 5;
                    fistPass = payEditText.getText().toString().replace(" ", "");
                    payEditText.removeAll();
                } else if (interfaceShow == 5) {
                    String pass = payEditText.getText().toString().replace(" ", "");
                    if(!pass.equals(fistPass)){
                        ToastUtils.showShort(this,"两次输入的密码不一致");
                        payEditText.removeAll();
                        // A mismatch goes back to the new-password prompt at step 3, not to
                        // re-checking the old password.
                        show(showActivityNumber, 3);
                    }else{
                        if(!TextUtils.isEmpty(pass)){
                            // Submitted with type 1. Because comInto is "2" here, success ends in
                            // exit rather than in mode 1's branch.
                            request(pass, "1");
                        }
                    }
                }
                break;
            case 3:
                if (interfaceShow == 1) {
                    // Modes 3 and 4 share this flow: show the centred prompt instead of textleft,
                    // then verify a single entry.
                    textcenter.setText("请输入支付密码，以验证身份");
                    textleft.setVisibility(View.GONE);
                    textcenter.setVisibility(View.VISIBLE);
                    subitm.setVisibility(View.GONE);
                    showNumber = 2;
                } else if (interfaceShow == 2) {
                    String pass = payEditText.getText().toString().replace(" ", "");
                    if(!TextUtils.isEmpty(pass)){
                        // Verified with type 2; on success, request's else branch calls exit.
                        request(pass, "2");
                    }
                }
                break;
            case 4:
                if (interfaceShow == 1) {
                    textcenter.setText("请输入支付密码，以验证身份");
                    textleft.setVisibility(View.GONE);
                    textcenter.setVisibility(View.VISIBLE);
                    subitm.setVisibility(View.GONE);
                    showNumber = 2;
                } else if (interfaceShow == 2) {
                    String pass = payEditText.getText().toString().replace(" ", "");
                    if(!TextUtils.isEmpty(pass)){
                        request(pass, "2");
                    }
                }
                break;
        }
    }

    /**
     * @描述: 提交或校验支付密码
     * type 1新加密码 2已有密码
     */
    private void request(String pass, String type) {
        // Any other type keeps the previous loadName, which starts as "加载".
        if(type.equals("1")) loadName = "密码提交";
        else if(type.equals("2")) loadName = "密码校验";

        // The loading indicator is shown before the network check, so the no-network branch must
        // dismiss it itself.
        LoadManager.showLoad(PaymentCode_Activity.this, loadName + "中");
        //先检查网络状态
        if (!NetWorkUtil.isNetWorkConnected(PaymentCode_Activity.this)) {
            ToastUtils.showShort(this,getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
            return;
        }else{
            Map<String, String> map = new HashMap<>();
            map.put("pwd", pass);
            map.put("type", type);

            model.secretPwdRequest(map, new ApiCallBack<UserLoginBean>() {
                @Override
                public void onSucc(UserLoginBean data) {
                    // Saves the returned user on every success, before the branch is chosen.
                    UserManager.getInstance().saveUser(data);
                    // Branch choices: mode 2 at showNumber 2 is the old-password check, so it
                    // clears the input and advances to step 3. Mode 1 at showNumber 3 is the
                    // confirmed new password. Every other success, such as mode 2's new password
                    // or verification in modes 3 and 4, goes to exit.
                    if(showActivityNumber == 2 && showNumber == 2){
                        ToastUtils.showShort(PaymentCode_Activity.this, "密码校验成功");
                        payEditText.removeAll();
                        showNumber = 3;
                        show(showActivityNumber, showNumber);
                        LoadManager.dismissLoad();
                    }else if(data != null && "1".equals(comInto) && showNumber == 3){
                        //用户已经设置过支付密码将状态改变在发消息  设置支付密码
                        UserLoginBean u = UserManager.getInstance().getUser();
                        // Copies truename into bandingCardName on the stored user, saves it, posts
                        // EventMsg 10021, then finishes.
                        u.setBandingCardName(u.getTruename());
                        UserManager.getInstance().saveUser(u);
                        EventBus.getDefault().post(new EventMsg(10021));
                        LoadManager.dismissLoad();
                        finish();
                    }else{
                        // exit finishes the screen before the toast is shown; the toast still uses
                        // this activity as its context.
                        exit();
                        ToastUtils.showShort(PaymentCode_Activity.this, "密码校验成功");
                        payEditText.removeAll();
                        LoadManager.dismissLoad();
                    }

                }

                @Override
                public void onFail() {
                    // The step is not changed, so the next entry repeats it. For example, mode 1
                    // at showNumber 3 compares against the same fistPass again.
                    payEditText.removeAll();
                    LoadManager.dismissLoad();
                }

                @Override
                public void onMessage(int code, String message) {
                    // Code 1015 resets to step 3 and clears the input. Unlike the other branches,
                    // the loading indicator is dismissed only when the dialog's confirm is
                    // pressed.
                    if (code == 1015){
                        //新密码与老密码相同 重新填写
                        showNumber = 3;
                        payEditText.removeAll();
                        show(showActivityNumber, showNumber);
                        CustomDialog.showCustomMessageNoTile1OneOclick(PaymentCode_Activity.this, "您设置的新密码与老密码相同，请重新输入", new DialogOnclick() {
                            @Override
                            public void confirm() {
                                LoadManager.dismissLoad();
                            }
                            @Override
                            public void cancel() {
                            }
                        });
                    }else {
                        // Any other code is passed to Util.requestFail, and the step stays where
                        // it was.
                        Util.requestFail(code, message);
                        payEditText.removeAll();
                        LoadManager.dismissLoad();
                    }
                }
            });
        }
    }

    /**
     * Posts EventMsg 1008613 before finishing; this is the only place that code is posted in this
     * class.
     */
    private void exit(){
        //发送关闭消息并结束当前界面
        EventBus.getDefault().post(new EventMsg(1008613));
        finish();
    }
}
