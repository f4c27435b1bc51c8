/*
 * Screen for resetting a password with a phone number and a verification code. It reads the three
 * inputs, hands them to ForgetPasswordPresenter, and implements IForgetPasswordActivityView so the
 * presenter can read the inputs and the code type and drive the state of the code button. When it
 * is launched with a non-empty "phone" extra, it locks the phone field and switches to the other
 * title and code type. A separate icon shows or masks the new password.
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
import com.calvaza.playticketbar.login.presenter.ForgetPasswordPresenter;
import com.calvaza.playticketbar.login.view.IForgetPasswordActivityView;

public class ForgetPsswordActivityView extends BaseActivity implements IForgetPasswordActivityView {

    @Bind(R.id.wq_phone)
    EditText wqPhone;
    @Bind(R.id.wq_authcode)
    EditText wqAuthcode;
    @Bind(R.id.addAuthCode)
    TextView addAuthCode;
    @Bind(R.id.wq_passNew)
    EditText wqPassNew;
    @Bind(R.id.registerOK)
    Button registerOK;
    @Bind(R.id.passwordshow)
    ImageView passwordshow;
    /**
     * This field is assigned in getPresenter, and the confirm click and onDestroy call it
     * directly, so both rely on getPresenter having run.
     */
    private ForgetPasswordPresenter forgetPasswordPresenter;
    private String titlename = "忘记密码";
    /**
     * The presenter reads this value through getTypeCode. It stays at the default unless bindView
     * receives a phone number, in which case it becomes "2".
     */
    private String codeType = "4";

    @Override
    public BasePresenter getPresenter() {
        forgetPasswordPresenter = new ForgetPasswordPresenter(this);
        return forgetPasswordPresenter;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        AppManager.addActivityLogin(this);
        String phone = getIntent().getStringExtra("phone");;
        // A null or empty extra keeps the default title and code type and leaves the phone field
        // editable for the user to fill in.
        if (phone != null && !phone.equals("")){
            wqPhone.setText(phone);
            wqPhone.setEnabled(false);
            titlename = "修改密码";
            codeType = "2";
        }
        TitleManager.showBlueTitle(this, titlename, null, -1, null, 0);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_forgetpassword;
    }


    @OnClick({R.id.addAuthCode, R.id.registerOK})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addAuthCode://获取验证码
                // The button is disabled and restyled before the request so further taps cannot
                // send more requests. Only setAddAuthCode with type 0 or 1 turns it back on.
                addAuthCode.setEnabled(false);
                addAuthCode.setTextColor(Color.parseColor("#b2b2b3"));
                addAuthCode.setBackgroundResource(R.drawable.button_circular_bead_whitehb);
                ((ForgetPasswordPresenter) mPresenter).acquireAuthCode(getPhone());
                break;
            case R.id.registerOK://确定
                // The phone, code and password are sent as read, and none of them is checked on
                // this screen first.
                forgetPasswordPresenter.forgetPasswordSubmit(getPhone(), getAuthcode(), getPass());
                break;
        }
    }

    @Override
    public String getPhone() {
        // Besides trimming, this strips every inner space, so " 12 34 " becomes "1234".
        return wqPhone.getText().toString().trim().replace(" ", "");
    }

    @Override
    public String getAuthcode() {
        return wqAuthcode.getText().toString().trim();
    }

    @Override
    public String getPass() {
        return wqPassNew.getText().toString().trim();
    }

    @Override
    public void setAddAuthCode(int type, String p_text) {
        // Type 0 re-enables the button and keeps its label. Type 1 re-enables it and sets new
        // label text. Type 2 disables it and sets new text. Any other value leaves the button
        // unchanged.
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
    public void exitActivitu() {
        finish();
    }

    @Override
    public String getTypeCode() {
        return codeType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup goes through the presenter field set in getPresenter, after the base class has
        // finished its own onDestroy.
        forgetPasswordPresenter.onDestroyCode();
    }

    //密码显示按钮
    private boolean passType = false;
    /**
     * passType records whether the password is currently shown in plain text. It starts false, so
     * the first tap reveals the text and swaps the icon, and the next tap masks it again.
     */
    @OnClick(R.id.passwordshow)
    public void onClick() {
        if(passType){
            wqPassNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // This puts the cursor back at the end of the re-rendered text so typing continues
            // after the last character.
            wqPassNew.setSelection(wqPassNew.getText().length());
            passwordshow.setImageResource(R.mipmap.passwordhide);
        passType = false;}else{
            wqPassNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            wqPassNew.setSelection(wqPassNew.getText().length());
            passwordshow.setImageResource(R.mipmap.passwordshow);
            passType = true;}
    }

}
