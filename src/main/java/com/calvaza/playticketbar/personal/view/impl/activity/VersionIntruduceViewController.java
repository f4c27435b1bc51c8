/*
 * Shows what changed in the installed app version. bindView sets the heading from the package's
 * version name and then fetches the body text from NoMvpModel.versionIntro, sending that version
 * name and the platform "android". The loading, no-network, empty and error states go through
 * BaseActivity's showExceptionPage, and mOnRetryListener restarts the fetch from any of them.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.util.HashMap;
import java.util.Map;

public class VersionIntruduceViewController extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;

    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            getRequest();
        }
    };

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitle(this, "玩券吧版本介绍");
        // When the version name cannot be read, getAppVersionName returns "" and the heading reads
        // "玩券吧版本主要更新" with no version in it.
        title.setText("玩券吧" + getAppVersionName(this) + "版本主要更新");
        getRequest();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_version_intruduce_view_controller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate so the views exist in the activity when they are
        // looked up.
        ButterKnife.bind(this);
    }

    private void getRequest() {
        showExceptionPage(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The server is asked about the same version name shown in the heading; it is "" if the
        // package lookup failed.
        map.put("code", getAppVersionName(this));
        map.put("platform", "android");
        // Uses the shared NoMvpModel instance instead of keeping a model in a field.
        NoMvpModel.getInstance().versionIntro(map, new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {
                // Null or empty text shows the empty page, so the content view is only changed
                // when there is something to show.
                if (!TextUtils.isEmpty(data)) {
                    content.setText(data);
                    showContentPage();
                } else {
                    showExceptionPage(LoadingState.STATE_EMPTY);
                }

            }

            @Override
            public void onFail() {
                showExceptionPage(LoadingState.STATE_ERROR);

            }

            @Override
            public void onMessage(int code, String message) {
                // The server's code and message are ignored; every message ends on the generic
                // error page.
                showExceptionPage(LoadingState.STATE_ERROR);

            }
        });
    }

    private void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    /*****************
     * 获取版本信息
     ****************/
    public String getAppVersionName(Context context) {
        // Stays "" if getPackageInfo throws, so callers always get a string, never null.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty version name in the package info is also reported as "".
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            // The exception is logged and swallowed; the method then returns the "" default.
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }


}
