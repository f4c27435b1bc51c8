/*
 * Shows a splash advertisement with a short countdown, then moves on to the home or login screen.
 * On create, the cached ad is fetched. If it is current, its image is loaded and a Timer ticks
 * once a second on a background thread. Each tick posts a message to a main-thread Handler, which
 * updates the countdown text or, on the last tick, navigates. Tapping the ad container skips the
 * wait and uses the same navigation rule. onDestroy stops the timer and drops queued messages, so
 * nothing fires after the screen is gone.
 */
package com.calvaza.playticketbar.advertisement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.advertisement.api.AdvertisementApi;
import com.calvaza.playticketbar.advertisement.bean.AdvertisementBean;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.login.view.impl.LoginHomeActivity;
import com.calvaza.playticketbar.message.chat.service.ChatService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告页面.
 */
public class Advertisement_activity extends AppCompatActivity {
    @Bind(R.id.my_image_view)
    SimpleDraweeView myImageView;
    @Bind(R.id.time)
    TextView time;
    /**
     * Seconds left. It starts at 3 and MyTask decrements it before each message, so the text reads
     * 3, then 2, then 1, and the screen leaves on the third tick.
     */
    private int number = 3;
    @Bind(R.id.advert)
    RelativeLayout advert;
    private Timer timer;
    private AdvertisementBean advertisementBean;
    /**
     * The Handler is created with the activity on the main thread, so it updates views there.
     * Message 0 refreshes the countdown text and message 1 ends the screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    time.setText(number + "");
                    break;
                case 1:
                    // The timer is stopped before navigating so a later tick cannot post another
                    // message 1.
                    timer.cancel();
                    finish();
                    // Logged-in users whose register status is 2 get the chat service and the home
                    // screen; everyone else goes to the login screen.
                    if (UserManager.getInstance().isLogin()&& UserManager.getInstance().getUser().getRegisterStatus() == 2) {
                        startService(new Intent(Advertisement_activity.this, ChatService.class));
                        startActivity(new Intent(Advertisement_activity.this, HomeActivity.class));
                        System.out.println("Welcome");
                    } else {
                        startActivity(new Intent(Advertisement_activity.this, LoginHomeActivity.class));
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement_activity);
        ButterKnife.bind(this);
        starTime();

    }


    @OnClick(R.id.advert)
    public void onClick() {
        // When this is reached from starTime with no current ad, no timer was created, so the null
        // check is needed.
        if (timer != null) {
            timer.cancel();
        }
        if (UserManager.getInstance().isLogin() &&UserManager.getInstance().getUser().getRegisterStatus() == 2) {
            startService(new Intent(Advertisement_activity.this, ChatService.class));
            startActivity(new Intent(Advertisement_activity.this, HomeActivity.class));
            System.out.println("Welcome");
        } else {
            startActivity(new Intent(Advertisement_activity.this, LoginHomeActivity.class));
        }

        finish();
    }

    /**
     * 根据接口返回信息展示广告.
     */

    private void starTime() {
        // Null unless a cached ad exists and the current time is inside its date window. With
        // null, no timer starts, the countdown is not shown and the screen is left at once.
        advertisementBean=AdvertisementApi.getInstance().whetherAdvertisement(this);
        if (advertisementBean!=null) {
            FrecsoUtils.loadImage(advertisementBean.getAdvertisePic(), myImageView);
            time.setText(number+"");
            timer=new Timer();
            timer.schedule(new MyTask(),1000,1000);
        } else {
            onClick();
        }
    }


    private void CountDownTimeSystem() {
        int width = advert.getWidth();
        int height = advert.getHeight();
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(200, 200);
        advert.setLayoutParams(param);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Removes any queued message 1 so it cannot start another screen after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //    定时操作
    class MyTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread. Once number reaches 0, the handler is told to navigate
            // instead of showing the value.
            number--;
            if (number > 0) {
                mHandler.sendEmptyMessage(0);
            } else {
                mHandler.sendEmptyMessage(1);
            }
        }
    }


}
