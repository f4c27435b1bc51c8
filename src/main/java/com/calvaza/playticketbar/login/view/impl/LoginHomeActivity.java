/*
 * Entry screen shown before login, which opens the login or registration screen and handles back
 * presses itself. It registers with AppManager's login activities, and a second back press within
 * two seconds calls AppManager.exitLogin().
 */
package com.calvaza.playticketbar.login.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.AppManager;

public class LoginHomeActivity extends Activity {

    /**
     * Time of the last back press that showed the hint. Starting at 0 makes the first press always
     * show it.
     */
    long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_home);
        AppManager.addActivityLogin(this);
    }

    public void loginHome(View v) {
        startActivity(new Intent(LoginHomeActivity.this, LoginActivityView.class));
    }

    public void registerHome(View v) {
        startActivity(new Intent(LoginHomeActivity.this, RegisterActivityView.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断两次按返回键的间隔是否大于2秒
            long lastTime = System.currentTimeMillis();
            // A press at 10000 ms after one at 9000 ms has a 1000 ms gap, so it exits. A gap of
            // 2000 ms or more only shows the hint and restarts the two-second window.
            if ((lastTime - lastBackPressTime) >= 2000) {

                Toast.makeText(this, "再按一次返回键，退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = lastTime;
                return false;

            } else {
                //关闭登录相关的activity
                AppManager.exitLogin();
                return true;
            }
        }
        // Keys other than back are not consumed.
        return false;
    }
}
