/*
 * Registration screen that collects phone, verification code, password and invitation code. It
 * asks RegisterActivityPresenter to send a code or to register, and takes button state back
 * through setAddAuthCode. The presenter made in getPresenter is kept in mRegisterActivityPresenter
 * so the click handlers and onDestroy can call it directly. A separate handler toggles whether the
 * password field shows its text.
 */
package com.calvaza.playticketbar.login.view.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.login.presenter.RegisterActivityPresenter;
import com.calvaza.playticketbar.login.view.IRegisterActivityView;

//注册
public class RegisterActivityView extends BaseActivity implements IRegisterActivityView {

    @Bind(R.id.wq_phone)              EditText wqPhone;
    @Bind(R.id.wq_authcode)           EditText wqAuthcode;            // 输入验证码
    @Bind(R.id.addAuthCode)           TextView addAuthCode;           // 获取验证码
    @Bind(R.id.wq_passNew)            EditText wqPassNew;             // 输入密码
    @Bind(R.id.wq_activation)         EditText wqActivation;          // 输入邀请码
    @Bind(R.id.submitRegister)        Button submitRegister;          // 注册按钮
    @Bind(R.id.passwordshow)          ImageView passwordshow;          // 是否显示密码
    /**
     * Starts false, so the first tap on passwordshow shows the password.
     */
    private  boolean passType;

    /**
     * Set in getPresenter; onClick and onDestroy call it without a null check, so getPresenter
     * must run before them.
     */
    private RegisterActivityPresenter mRegisterActivityPresenter;
    @Override
    public BasePresenter getPresenter() {
        mRegisterActivityPresenter = new RegisterActivityPresenter(this);
        return mRegisterActivityPresenter;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        AppManager.addActivityLogin(this);     //添加到管理器

        //标题栏显示
        TitleManager.showBlueTitle(this, "注册", null, -1, null, 0);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_register;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.addAuthCode, R.id.submitRegister})        //获取验证码, 注册
    public void onClick(View view){
        switch (view.getId()){
            case R.id.addAuthCode:             //获取验证码
                // Disabled and greyed before the request so that repeated taps cannot start a
                // second one; setAddAuthCode is the only method here that enables it again.
                addAuthCode.setEnabled(false); // 禁用,按钮,防连点
                addAuthCode.setTextColor(Color.parseColor("#b2b2b3"));
                addAuthCode.setBackgroundResource(R.drawable.button_circular_bead_whitehb);

                mRegisterActivityPresenter.acquireAuthCode(getPhone());
                break;
            case R.id.submitRegister:          // 注册
                mRegisterActivityPresenter.registerSubmit(
                        getPhone(),
                        getAuthcode(),
                        getPass(),
                        getInvitationCode() );

                break;
        }
    }

    /***
     * 调用接口的方法
     */
    @Override
    public String getPhone() {        //获取手机号
        // Inner spaces are removed as well, e.g. " 12 34 " becomes "1234".
        return wqPhone.getText().toString().trim().replace(" ", "");
    }

    @Override
    public String getAuthcode() {      //获取验证码
        return wqAuthcode.getText().toString().trim();
    }

    @Override
    public String getPass() {           //获取密码
        return wqPassNew.getText().toString().trim();
    }

    @Override
    public String getInvitationCode() {  //获取邀请码
        return wqActivation.getText().toString().trim();
    }


    /***
     * 设置验证码
     * @param type
     * @param p_text
     */
    @Override
    public void setAddAuthCode(int type, String p_text) {
        // Type 0 re-enables the button and keeps its text, 1 re-enables it and shows p_text, 2
        // keeps it disabled and grey with p_text, and any other value leaves it unchanged.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRegisterActivityPresenter.onDestroyCode();
    }

    @OnClick(R.id.passwordshow)  //是否显示密码
    public void onClick() {
        // passType true means the password is currently visible; each tap flips the
        // transformation, the icon and the flag together.
        if(passType==true){
            wqPassNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // After the transformation changes, the caret is put back at the end of the text.
            wqPassNew.setSelection(wqPassNew.getText().length());

            passwordshow.setImageResource(R.mipmap.passwordhide);
            passType=false;
        }else{
            wqPassNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            wqPassNew.setSelection(wqPassNew.getText().length());
            passwordshow.setImageResource(R.mipmap.passwordshow);
            passType=true;
        }
    }


}
