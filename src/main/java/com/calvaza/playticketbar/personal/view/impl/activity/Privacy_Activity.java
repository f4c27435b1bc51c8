/*
 * Shows the privacy settings. Three rows open Privacy_List_Activity with a msgType string, and a
 * switch shows and saves the stranger-message setting through NoMvpModel. bindView wires the rows
 * and calls getRequest, which covers the page with a loading or error state until the server's
 * value arrives. Whenever the code itself moves the switch, both when loading and when undoing a
 * failed save, its listener is detached first, so only a user's tap reaches updateMesReceive.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.bean.GetMesReceiveBean;
import com.calvaza.playticketbar.personal.model.NoMvpModel;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 隐私: the three privacy lists (Privacy_List_Activity with msgType 0 blacklist, 1 hide my posts,
 * 2 hide theirs) and the stranger-message switch (wqb/user/getMesReceive, updateMesReceive).
 */
public class Privacy_Activity extends BaseActivity implements View.OnClickListener {
    private SwitchButton receive;
    private NoMvpModel model;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_privacy_setting;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showBlueTitle(this, "隐私", null, -1, null, 0);
        receive = (SwitchButton) findViewById(R.id.privacy_receive);
        findViewById(R.id.privacy_blacklist).setOnClickListener(this);
        findViewById(R.id.privacy_hide_mine).setOnClickListener(this);
        findViewById(R.id.privacy_hide_theirs).setOnClickListener(this);
        model = NoMvpModel.getInstance();
        getRequest();
    }

    @Override
    public void onClick(View v) {
        // Any view other than the blacklist or hide-mine row maps to 2, so another row registered
        // with this listener would open the hide-theirs list.
        String msgType = v.getId() == R.id.privacy_blacklist ? "0" : v.getId() == R.id.privacy_hide_mine ? "1" : "2";
        startActivity(new Intent(this, Privacy_List_Activity.class).putExtra("msgType", msgType));
    }

    /** Loads the switch state; the listener is attached only after it is set. */
    private void getRequest() {
        // The loading state is shown first, so a retry from the error page also shows progress.
        showExceptionPage(mOnRetryListener, LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            showExceptionPage(mOnRetryListener, LoadingState.STATE_NO_NET);
            return;
        }
        model.getMesReceive(new ApiCallBack<GetMesReceiveBean>() {
            @Override
            public void onSucc(GetMesReceiveBean data) {
                // On the first load no listener is attached yet, but on a retry one is, so it is
                // cleared here to keep setChecked from triggering a save.
                receive.setOnCheckedChangeListener(null);
                // A null answer counts as off, and only the value 1 turns the switch on, so 0 and
                // 2 both show off.
                receive.setChecked(data != null && data.getMesReceive() == 1);
                receive.setOnCheckedChangeListener(mCheckedListener);
                showContentPage();
            }

            @Override
            public void onFail() {
                // A transport failure and a refused answer both lead to the error page, whose
                // retry calls getRequest again.
                showExceptionPage(mOnRetryListener, LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                showExceptionPage(mOnRetryListener, LoadingState.STATE_ERROR);
            }
        });
    }

    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            getRequest();
        }
    };

    /** Saves a change; a refused or failed save puts the switch back. */
    private CompoundButton.OnCheckedChangeListener mCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            // The dialog stays up until a callback dismisses it, either on success or in undo.
            LoadManager.showLoad(Privacy_Activity.this, "正在保存设置");
            Map<String, String> map = new HashMap<>();
            // The server receives the new state as the text 1 or 0.
            map.put("mesReceive", isChecked ? "1" : "0");
            model.updateMesReceive(map, new ApiCallBack<String>() {
                @Override
                public void onSucc(String data) {
                    LoadManager.dismissLoad();
                    // After a successful save the switch already shows the new state, so nothing
                    // needs resetting.
                    ToastUtils.showShort(Privacy_Activity.this, "设置成功");
                }

                @Override
                public void onFail() {
                    undo();
                }

                @Override
                public void onMessage(int code, String message) {
                    undo();
                }

                private void undo() {
                    LoadManager.dismissLoad();
                    receive.setOnCheckedChangeListener(null);
                    // isChecked is the state the user chose, so its negation is the value the
                    // server still holds. The listener was detached just before, so this reversal
                    // is not sent as a new save.
                    receive.setChecked(!isChecked);
                    receive.setOnCheckedChangeListener(mCheckedListener);
                }
            });
        }
    };
}
