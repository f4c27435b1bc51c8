/*
 * Shows the About screen: the installed version name, plus entries that check for an update or
 * open other screens and a terms page. bindView runs InitView to set the title, the version text
 * and the logo's listeners, and onCreate binds the annotated fields. Holding the logo for more
 * than ten seconds opens the server-switch dialog fragment. The update entry asks UpdataManage for
 * the latest version and confirms with the user. It then downloads through MandatoryUpdateReques
 * while the progress dialog from showAnimDialog tracks the percentage.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.bean.VersionResult;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UpdataManage;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.updateapk.MandatoryUpdateReques;
import com.calvaza.playticketbar.base.updateapk.base.UpdateCallback;
import com.calvaza.playticketbar.base.updateapk.view.AnimProgressBar;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.VersionUpdateCallbacks;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.find.WebView_Activity;
import com.calvaza.playticketbar.personal.view.impl.activity.find.custom.ChangeTheServerDialogFragment;

import java.io.File;

public class AboutActivity extends BaseActivity {
    @Bind(R.id.imgLog)
    ImageView imgLog;
    @Bind(R.id.versionsNumber)
    TextView versionsNumber;
    /**
     * press and uplift hold System.currentTimeMillis() stamps of the logo's last down and up
     * touches; both go back to 0 after each release.
     */
    private long press = 0;
    private long uplift = 0;
    /**
     * mTextView, dialog and mProgressBar are set only by showAnimDialog and read by the download
     * callbacks, so they are null until a download starts.
     */
    private TextView mTextView;
    private AlertDialog dialog;
    private AnimProgressBar mProgressBar;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        InitView();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_about;
    }

    public void InitView() {
        TitleManager.showBlueTitle(this, "关于", null, -1, null, 0);
        // getAppVersionName never returns null, so an unreadable version shows as empty text.
        versionsNumber.setText(getAppVersionName(this));
        //点击事件
        ButtonListener buttonListener = new ButtonListener();
        // One ButtonListener serves both roles: onTouch times the press and returns false, so the
        // touch is not consumed and the click still reaches onClick.
        imgLog.setOnClickListener(buttonListener);
        //触屏事件
        imgLog.setOnTouchListener(buttonListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    // 获取当前软件的版本号
    public String getAppVersionName(Context context) {
        // Starts as the empty string, so the method returns "" when the package lookup throws.
        String versionName = "";
        try {
            // ---获取软件版本名称
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // Turns a null or empty versionName into "" so callers can pass it straight to
            // setText.
            if (versionName == null || versionName.length() <= 0) {
                versionName = "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    class ButtonListener implements View.OnClickListener, View.OnTouchListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imgLog) {
                Log.d("test", "cansal button ---> click");
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // 按住LOGO超过10秒后松开，弹出切换服务器对话框
            if (v.getId() == R.id.imgLog) {
                // Example: ACTION_DOWN at 1,000 ms and ACTION_UP at 12,500 ms give 11,500 >
                // 10,000, so the dialog opens. A release at 9,000 ms gives 8,000 and nothing
                // happens. The test is strictly greater, so exactly ten seconds does not count.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    uplift = System.currentTimeMillis();
                    if (uplift - press > 10000) {
                        ChangeTheServerDialogFragment.getInstance(AboutActivity.this).show(getFragmentManager(), "");
                    }
                    // Resetting both stamps after every release means each hold is timed on its
                    // own.
                    uplift = 0;
                    press = 0;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    press = System.currentTimeMillis();
                }
            }
            // False leaves the event unconsumed, so normal click handling continues after the
            // timing.
            return false;
        }

    }

    /**
     * Dispatches on the clicked view's id; versionsNumber and any id without a case do nothing.
     */
    @OnClick({R.id.versionsNumber, R.id.versionUpdating, R.id.functionIntroduction, R.id.suggestionFeedback, R.id.help, R.id.txt_about_greeprivacy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.versionsNumber:
                break;
            case R.id.versionUpdating://版本更新
                UpdataManage updataManage = new UpdataManage(this);
                updataManage.checkUpdataOnclick(new VersionUpdateCallbacks() {

                    @Override
                    public void onNoNetwork() {

                    }

                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void UpdateCallbacks(final VersionResult result) {
                        // A null result is ignored. A compareResult of 1 offers the update, and
                        // any other value reports that the app is current.
                        if (result != null) {
                            int i = result.getCompareResult();
                            if (i == 1) {//有新版本
                                CustomDialog.showCustomMessageTileEdit2(
                                        mContext, "发现新版本", "确定要更新吗?",
                                        "以后再说", "立即更新", new DialogOnclick() {

                                            @Override
                                            public void confirm() {
                                                // Without a URL the download cannot start, so the
                                                // user sees a failure toast and no progress dialog
                                                // opens.
                                                if (TextUtils.isEmpty(result.getUrl())) {
                                                    ToastUtils.showShort(AboutActivity.this, "版本更新失败");
                                                    return;
                                                }
                                                // Must run before the request is created, because
                                                // the callbacks below use dialog, mProgressBar and
                                                // mTextView, which this call assigns.
                                                showAnimDialog();
                                                new MandatoryUpdateReques(AboutActivity.this, new UpdateCallback() {

                                                    @Override
                                                    public void onSuccess(File file) {
                                                        dialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onLoading(long progress, long total) {
                                                        // The percentage uses long integer division: 512 of
                                                        // 2,048 bytes gives 51,200 / 2,048 = 25, so both the
                                                        // bar (max 100) and the text show 25.
                                                        mProgressBar.setProgress((int) (progress * 100 / total));
                                                        mTextView.setText((progress * 100 / total) + "%");
                                                        // Reaching 100 percent dismisses the dialog here as
                                                        // well as in onSuccess.
                                                        if (progress * 100 / total == 100) {
                                                            dialog.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure() {
                                                        dialog.dismiss();
                                                        ToastUtils.showShort(AboutActivity.this, "版本更新失败");
                                                    }
                                                }, result.getUrl());

                                            }

                                            @Override
                                            public void cancel() {

                                            }
                                        });
                            } else {
                                ToastUtils.showShort(AboutActivity.this, "已是最新版本");
                            }

                        }
                    }
                });

                break;
            case R.id.functionIntroduction://功能介绍
                startActivity(new Intent(this, VersionIntruduceViewController.class));
                break;
            case R.id.suggestionFeedback://意见反馈
                startActivity(new Intent(this, Feedback_Activity.class));
                break;
            // Opens WebView_Activity with the page address in the url extra and the page title in
            // the title extra.
            case R.id.txt_about_greeprivacy://使用条款和隐私政策
                Intent intent=new Intent(this,WebView_Activity.class);
                intent.putExtra("url",  "http://m.ticketapp.example/html/protocol.html");
                intent.putExtra("title","使用条款和隐私政策");
                startActivity(intent);
                break;
        }
    }

    /**
     * Creates and shows a cancelable dialog with the animated progress layout, and stores it and
     * its progress views in fields for the download callbacks.
     */
    private void showAnimDialog() {
        dialog = new AlertDialog.Builder(this)
                .setCancelable(true)
                .create();
        // The window content is set after show(), since AlertDialog installs its own layout when
        // first shown and would replace content set earlier.
        dialog.show();
        // A ColorDrawable with no color is transparent, so only the custom layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.getWindow().setContentView(R.layout.anim_pb_dialog);
        mProgressBar = (AnimProgressBar) dialog.getWindow().findViewById(R.id.progressbar);
        // A max of 100 matches the whole-number percentages passed in onLoading.
        mProgressBar.setMax(100);
        Bitmap bitmap1 = ((BitmapDrawable) getResources().getDrawable(R.mipmap.pb_anim_pic1)).getBitmap();
        Bitmap bitmap2 = ((BitmapDrawable) getResources().getDrawable(R.mipmap.pb_anim_pic2)).getBitmap();
        mProgressBar.setBitmapBuffer1(bitmap1);
        mProgressBar.setBitmapBuffer2(bitmap2);
        mTextView = (TextView) dialog.getWindow().findViewById(R.id.tv_progress);
        //取消下载
        dialog.getWindow().findViewById(R.id.tv_download_cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancel only dismisses the dialog; nothing in this listener touches the download
                // request.
                dialog.dismiss();
            }
        });
    }
}
