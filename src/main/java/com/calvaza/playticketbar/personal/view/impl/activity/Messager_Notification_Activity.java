/*
 * Shows and stores three notification preferences: receiving new messages, sound and vibration.
 * They are kept as booleans in SharedPreferences under the keys NEWMESSAGER, VOICE and SHAKE, and
 * each defaults to true. bindView first sets the switches from the stored values, then registers
 * listeners that write each change back. The receive switch drives the other two: turning it off
 * hides the verSha layout and stores both as false, and turning it on shows the layout and stores
 * both as true.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.kyleduo.switchbutton.SwitchButton;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;

/**
 * 类描述：新消息通知界面
 */
public class Messager_Notification_Activity extends BaseActivity {
    @Bind(R.id.reception)
    SwitchButton reception;
    @Bind(R.id.voice)
    SwitchButton voice;
    @Bind(R.id.shake)
    SwitchButton shake;
    @Bind(R.id.ver_sha)
    LinearLayout verSha;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        //标题
        TitleManager.showBlueTitle(Messager_Notification_Activity.this, "新消息通知", null, -1, null, 0);
        // When receiving is off, VOICE and SHAKE are written as false here too, so the two checks
        // below read false and those switches stay off.
        if (SharedPreferencesUtils.getBoolean(App.context, "NEWMESSAGER", true)) {//判断接收
            verSha.setVisibility(View.VISIBLE);
            reception.setChecked(true);
        } else {
            reception.setChecked(false);
            verSha.setVisibility(View.GONE);
            SharedPreferencesUtils.setBoolean(App.context, "VOICE", false);
            SharedPreferencesUtils.setBoolean(App.context, "SHAKE", false);
            voice.setChecked(false);
            shake.setChecked(false);
        }
        if (SharedPreferencesUtils.getBoolean(App.context, "VOICE", true)) {//判断语音
            voice.setChecked(true);
        } else {
            voice.setChecked(false);
        }
        if (SharedPreferencesUtils.getBoolean(App.context, "SHAKE", true)) {//判断震动
            shake.setChecked(true);
        } else {
            shake.setChecked(false);
        }
        //接收监听
        reception.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning receive on resets sound and vibration to on, not to whatever they were
                // before receive was turned off.
                if (isChecked) {
                    //设置新消息通知开
                    verSha.setVisibility(View.VISIBLE);
                    SharedPreferencesUtils.setBoolean(App.context, "NEWMESSAGER", true);
                    SharedPreferencesUtils.setBoolean(App.context, "NEWMESSAGER", true);
                    SharedPreferencesUtils.setBoolean(App.context, "VOICE", true);
                    SharedPreferencesUtils.setBoolean(App.context, "SHAKE", true);
                    voice.setChecked(true);
                    shake.setChecked(true);
                } else {
                    //设置新消息通知关
                    verSha.setVisibility(View.GONE);
                    SharedPreferencesUtils.setBoolean(App.context, "NEWMESSAGER", false);
                    SharedPreferencesUtils.setBoolean(App.context, "VOICE", false);
                    SharedPreferencesUtils.setBoolean(App.context, "SHAKE", false);
                    voice.setChecked(false);
                    shake.setChecked(false);
                }
            }
        });
        //语音
        voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the on state makes a Util call; turning the switch off just stores false.
                if (isChecked) {
                    //设置
                    SharedPreferencesUtils.setBoolean(App.context, "VOICE", true);
                    Util.getVoice();//开启语音
                } else {
                    SharedPreferencesUtils.setBoolean(App.context, "VOICE", false);
                }
            }
        });
        //震动
        shake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as the sound switch: store the new state, and call Util only when
                // it turns on.
                if (isChecked) {
                    SharedPreferencesUtils.setBoolean(App.context, "SHAKE", true);
                    Util.getShake();//开启震动
                } else {
                    SharedPreferencesUtils.setBoolean(App.context, "SHAKE", false);
                }
            }
        });
    }

    @Override
    public int getContentId() {
        return R.layout.activity_messager_notification;
    }
}
