/*
 * Login screen that restores the last username, toggles password visibility and hands the
 * credentials to LoginActivityPresenter on submit. ButterKnife fills the @Bind fields in onCreate
 * and wires the four click ids to onClick. logonOK, part of ILoginActivityView, locks the form
 * while a login is pending and unlocks it otherwise.
 */
package com.calvaza.playticketbar.login.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.login.presenter.LoginActivityPresenter;
import com.calvaza.playticketbar.login.view.ILoginActivityView;

public class LoginActivityView extends BaseActivity implements ILoginActivityView {

    @Bind(R.id.wq_user) EditText wqUser;//账号
    @Bind(R.id.wq_pass) EditText wqPass;//密码
    @Bind(R.id.registerNew) TextView registerNew;
    @Bind(R.id.forgetPassword) TextView forgetPassword;
    @Bind(R.id.submit) Button submit;//登录按钮
    @Bind(R.id.passwordshow) ImageView passwordshow;
    /**
     * True while the password is shown as plain text. It starts false, so the first tap on
     * passwordshow reveals the password.
     */
    private boolean passType;


    @Override
    public BasePresenter getPresenter() {
        // onClick casts mPresenter to LoginActivityPresenter, so it relies on mPresenter being the
        // instance returned here.
        return new LoginActivityPresenter(this);
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        AppManager.addActivityLogin(this);
        TitleManager.showBlueTitle(this, "登录", null, -1, null, 0);
        // Prefills the account that getUser_2 saved under "username" and places the cursor after
        // it.
        String user = SharedPreferencesUtils.getString(this, "username", null);
        if (!TextUtils.isEmpty(user)) {
            wqUser.setText(user);
            wqUser.setSelection(wqUser.getText().length());
        }
    }

    @Override
    public int getContentId() {
        return R.layout.activity_login;
    }

    /**
     * 账号
     */
    @Override
    public String getUser_2() {
        // The raw text, spaces included, is saved for the next prefill, while the returned value
        // drops every space: " ab c " is stored as typed and returned as "abc".
        String user=wqUser.getText().toString();
        SharedPreferencesUtils.saveString(this, "username", user);
        return (user.trim().replace(" ", ""));
    }

    @Override
    public String getpass() {
        // Only leading and trailing whitespace is removed; inner spaces remain part of the
        // password.
        return wqPass.getText().toString().trim();
    }

    @Override
    public void logonOK(boolean onclick) {
        //等待登录，或者取消登录
        if (onclick) {
            // Passing true re-enables the form and restores the button label.
            submit.setEnabled(true);
            wqUser.setEnabled(true);
            wqPass.setEnabled(true);
            forgetPassword.setEnabled(true);
            submit.setText("登录");
        } else {
            // Passing false disables submit, both fields and forgetPassword while a login is
            // pending; registerNew and passwordshow stay active.
            submit.setEnabled(false);
            wqUser.setEnabled(false);
            wqPass.setEnabled(false);
            forgetPassword.setEnabled(false);
            submit.setText("正在登录中...");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @Bind fields and attaches the click listeners through
        // LoginActivityView$$ViewBinder.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.submit, R.id.registerNew, R.id.forgetPassword, R.id.passwordshow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                ((LoginActivityPresenter) mPresenter).loginSubmit(getUser_2(), getpass());//登录请求
                break;
            case R.id.passwordshow://密码可见，或隐藏
                if (passType) {
                    wqPass.setTransformationMethod(PasswordTransformationMethod.getInstance()); //隐藏密码切换
                    // The cursor is put back at the end of the text after the transformation
                    // method changes.
                    wqPass.setSelection(wqPass.getText().length());
                    passwordshow.setImageResource(R.mipmap.passwordhide);
                    passType = false;
                } else {
                    wqPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); //密码可见切换;
                    wqPass.setSelection(wqPass.getText().length());
                    passwordshow.setImageResource(R.mipmap.passwordshow);
                    passType = true;
                }
                break;
            case R.id.forgetPassword: //点击忘记密码
                startActivity(new Intent(LoginActivityView.this, ForgetPsswordActivityView.class));
                break;
            case R.id.registerNew://新注册
                startActivity(new Intent(LoginActivityView.this, RegisterActivityView.class));
                break;
        }
    }

}
