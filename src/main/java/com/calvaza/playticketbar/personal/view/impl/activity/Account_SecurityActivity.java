/*
 * Shows the account security screen: the signed-in user's mobile number and two rows. One row
 * opens Edit_Phone_Activity, and the other opens ForgetPsswordActivityView with that number.
 * Fields are bound in onCreate after super.onCreate, and onResume refreshes the number each time
 * the screen comes back.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.login.view.impl.ForgetPsswordActivityView;

/**
 * 账户安全
 */
public class Account_SecurityActivity extends BaseActivity {

    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.s1)
    RelativeLayout s1;
    @Bind(R.id.s2)
    RelativeLayout s2;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showBlueTitle(this, "账户安全", null, -1, null, 0);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * s1 and s2 are the only ids handled; any other id falls to the empty default.
     */
    @OnClick({R.id.s1, R.id.s2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.s1://更换手机
                startActivity(new Intent(this, Edit_Phone_Activity.class));
                break;
            case R.id.s2://修改密码
                Intent intent = new Intent(Account_SecurityActivity.this, ForgetPsswordActivityView.class);
                // Passes the current mobile number under the "phone" extra for the password
                // screen.
                intent.putExtra("phone", UserManager.getInstance().getUser().getMobile());
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a number changed on another screen shows on return; when not
        // logged in, the text keeps its previous value.
        if (UserManager.getInstance().isLogin()) {
            phone.setText(UserManager.getInstance().getUser().getMobile());
        }
    }
}
