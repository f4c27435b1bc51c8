/*
 * Splash screen that waits two seconds, asks UpdataManage for version information, and then offers
 * a forced or optional update download or moves on to the next screen. init() chooses where to go
 * next and then finishes this activity. showAnimDialog fills the shared dialog, mProgressBar and
 * mTextView fields, and the download callbacks read them, so it must run before
 * MandatoryUpdateReques starts reporting progress. A failed check, no network, a failed download
 * or a declined optional update each lead to init. Declining the forced update closes the activity
 * instead.
 */
package com.calvaza.playticketbar.login.view.impl;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.advertisement.Advertisement_activity;
import com.calvaza.playticketbar.advertisement.api.AdvertisementApi;
import com.calvaza.playticketbar.base.bean.VersionResult;
import com.calvaza.playticketbar.base.constant.HttpUrls;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.UpdataManage;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.updateapk.MandatoryUpdateReques;
import com.calvaza.playticketbar.base.updateapk.base.UpdateCallback;
import com.calvaza.playticketbar.base.updateapk.view.AnimProgressBar;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.VersionUpdateCallbacks;
import com.calvaza.playticketbar.message.chat.service.ChatService;

import java.io.File;

public class WelcomeActivity extends AppCompatActivity{
    /**
     * Created by showAnimDialog and dismissed by its cancel view and by the download callbacks, so
     * it must exist before any of them run.
     */
    private AlertDialog dialog;
    private AnimProgressBar mProgressBar;
    private TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        // If the app's task is already running and the launcher MAIN/LAUNCHER intent started this
        // activity again, it finishes at once instead of putting a second splash on top of the
        // existing task.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // This runs only after the early-exit check, so a duplicate splash that finishes above is
        // never passed to AppManager.
        AppManager.addActivityLogin(this);
        // The Handler is bound to the looper of the thread running onCreate. The version check
        // starts 2000 ms later, so the splash layout shows for at least that long.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                VersionUpdating();
            }
        }, 2000);

    }

    /**
     * Routes to the guide on first install, to Advertisement_activity when an advertisement is
     * stored, to HomeActivity (with ChatService started) for a qualifying user, and otherwise to
     * LoginHomeActivity.
     */
    private void init(){
        // The default of true means a missing key counts as a first install.
        if (SharedPreferencesUtils.getBoolean(this, "fiastInstall", true)) {
            HttpUrls.fistServe(this);
            startActivity(new Intent(this, MyGuide.class));
        } else {
            // Both branches call getAdvertisement. A stored advertisement only decides whether
            // Advertisement_activity is shown before anything else.
            if (AdvertisementApi.getInstance().whetherAdvertisement(this) != null) {
                AdvertisementApi.getInstance().getAdvertisement(this);
                startActivity(new Intent(this, Advertisement_activity.class));
            } else {
                AdvertisementApi.getInstance().getAdvertisement(this);
                // Home requires both a logged-in user and register status 2. Any other status goes
                // to login home.
                if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUser().getRegisterStatus() == 2) {
                    startService(new Intent(this, ChatService.class));
                    startActivity(new Intent(this, HomeActivity.class));
                    System.out.println("Welcome");
                } else {
                    startActivity(new Intent(this, LoginHomeActivity.class));
                }


            }

        }
        // finish runs after every branch, so the splash is not left on the back stack behind the
        // next screen.
        finish();

    }

    /**
     * Returns false for every key without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private boolean fistOpen(){
        return false;
    }


    private void startAdvertisement(){

    }



    /**
     * finishType sets what the cancel view does: true (forced update) finishes the activity, false
     * (optional update) continues through init.
     */
    private void showAnimDialog(final boolean finishType) {
        // Not cancelable, so back or outside taps cannot close it. Only the cancel view or a
        // download callback dismisses it.
        dialog = new AlertDialog.Builder(this).setCancelable(false).create();
        // show comes first because the dialog builds its window content when shown, and the custom
        // layout set afterwards replaces that content.
        dialog.show();
        // A ColorDrawable with no color is transparent, so only the layout's own views are drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.getWindow().setContentView(R.layout.anim_pb_dialog);
        mProgressBar = (AnimProgressBar) dialog.getWindow().findViewById(R.id.progressbar);
        // A maximum of 100 matches the whole-number percentage computed in onLoading.
        mProgressBar.setMax(100);
        Bitmap bitmap1 = ((BitmapDrawable) getResources().getDrawable(R.mipmap.pb_anim_pic1)).getBitmap();
        Bitmap bitmap2 = ((BitmapDrawable) getResources().getDrawable(R.mipmap.pb_anim_pic2)).getBitmap();
        mProgressBar.setBitmapBuffer1(bitmap1);
        mProgressBar.setBitmapBuffer2(bitmap2);
        mTextView = (TextView) dialog.getWindow().findViewById(R.id.tv_progress);
        dialog.getWindow().findViewById(R.id.tv_download_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(finishType){
                    finish();
                }else {
                    init();
                }
            }
        });

    }

    /**
     * 升级
     */
    private void VersionUpdating() {
        UpdataManage updataManage = new UpdataManage(this);
        updataManage.checkUpdataOnclick(new VersionUpdateCallbacks(){

            @Override
            public void UpdateCallbacks(final VersionResult result) {

                if (result != null) {
                    // compareResult 1 with forceUpdate 1 takes the forced path. compareResult 1
                    // alone takes the optional path. Any other value goes straight to init.
                    if (result.getCompareResult()== 1 && result.getForceUpdate() == 1) {

                        CustomDialog.showCustomMessageTileEdit2(WelcomeActivity.this, "发现新版本", "您的版本已落后太多请立即更新！", "取消", "立即更新", new DialogOnclick(){

                            @Override
                            public void confirm() {
                                // An empty or null URL shows a toast and continues to init instead
                                // of downloading.
                                if (TextUtils.isEmpty(result.getUrl())) {
                                    ToastUtils.showShort(WelcomeActivity.this, "版本更新失败");
                                    init();
                                }else {
                                    showAnimDialog(true);
                                    new MandatoryUpdateReques(WelcomeActivity.this, new UpdateCallback(){
                                        @Override
                                        public void onSuccess(File file) {
                                            dialog.dismiss();
                                            finish();
                                        }

                                        @Override
                                        public void onLoading(long progress, long total) {
                                            // Integer division truncates. For example, progress
                                            // 1023 of total 2048 gives 102300 / 2048 = 49, so the
                                            // bar sits at 49 and the text reads "49%".
                                            mProgressBar.setProgress((int) (progress * 100 / total));
                                            mTextView.setText((progress * 100 / total) + "%");
                                            // At exactly 100 the dialog closes here. onSuccess
                                            // dismisses it again and then finishes.
                                            if(progress * 100 / total == 100){
                                                dialog.dismiss();
                                            }

                                        }

                                        @Override
                                        public void onFailure() {
                                            dialog.dismiss();
                                            ToastUtils.showShort(WelcomeActivity.this, "版本更新失败");
                                            init();
                                        }
                                    }, result.getUrl());

                                }

                            }

                            @Override
                            public void cancel() {
                               // Declining the forced update closes the splash without ever
                               // reaching init.
                               finish();
                            }
                        });

                    } else if (result.getCompareResult() == 1) {

                        CustomDialog.showCustomMessageTileEdit11(WelcomeActivity.this, "发现新版本", "确定要更新吗?", "以后再说", "立即更新", new DialogOnclick(){

                            @Override
                            public void confirm() {
                                if (TextUtils.isEmpty(result.getUrl())) {
                                    ToastUtils.showShort(WelcomeActivity.this, "版本更新失败");
                                    init();
                                }else {
                                    showAnimDialog(false);
                                    new MandatoryUpdateReques(WelcomeActivity.this, new UpdateCallback(){
                                        @Override
                                        public void onSuccess(File file) {
                                            dialog.dismiss();
                                            finish();
                                        }

                                        @Override
                                        public void onLoading(long progress, long total) {
                                            mProgressBar.setProgress((int) (progress * 100 / total));
                                            mTextView.setText((progress * 100 / total) + "%");
                                            if(progress * 100 / total == 100){
                                                dialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            // This path shows no toast before continuing, unlike
                                            // the forced path.
                                            dialog.dismiss();
                                            init();
                                        }
                                    }, result.getUrl());

                                }

                            }

                            @Override
                            public void cancel() {
                             // Putting off the optional update continues to the normal routing.
                             init();
                            }
                        });


                    }else {
                        init();
                    }

                }
            }

            @Override
            public void onNoNetwork() {
                // With no network, or if the check itself fails, the app skips the update and
                // routes as usual.
                init();
            }

            @Override
            public void onFail() {
                init();
            }
        });
    }

}
