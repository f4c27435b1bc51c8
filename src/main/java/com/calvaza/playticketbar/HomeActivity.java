package com.calvaza.playticketbar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.igexin.sdk.PushManager;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.UserSqlIte;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.contact.bean.SortContactBean;
import com.calvaza.playticketbar.contact.view.ContactFragment;
import com.calvaza.playticketbar.find.view.FindFrament;
import com.calvaza.playticketbar.getui.GetTuiJsonAnalysis;
import com.calvaza.playticketbar.home.view.HomeFrament;
import com.calvaza.playticketbar.message.chat.bean.GroupMessageItem;
import com.calvaza.playticketbar.message.chat.bean.PersonMessageItem;
import com.calvaza.playticketbar.message.chat.client.WebSocketWorker;
import com.calvaza.playticketbar.message.chat.utils.GroupMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.PersonMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.SystemMessageDBUtil;
import com.calvaza.playticketbar.message.view.MessageFragment;
import com.calvaza.playticketbar.personal.view.impl.fragment.UserFrament;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,
        WebSocketWorker.PersonMessageHandler, WebSocketWorker.GroupMessageHandler,WebSocketWorker.SystemMessageHandler {

    @Bind(R.id.homePager)
    ViewPager viewPager;
    @Bind(R.id.unread_msg_number)
    TextView  newMsgNumTv;
    @Bind(R.id.unread_address_number)
    TextView  newFriendTV;

    /**
     * Tab显示内容TextView
     */
    private TextView[] textviews;
    /**
     * Fragment数组界面
     */
    private ArrayList<Fragment> fragments;
    /**
     * 用于展示内容的Fragment
     */
    private UserFrament      userFrament;
    /**
     * Tab显示图标ImageView
     */
    private ImageView[]        imagebuttons;
    /**
     * 当前Tab页面索引
     */
    private int currentTabIndex;// 当前fragment的index
    private MyAdapter adapter;
    private int       index;

    private static DemoHandler handler = null;

    private static ContactFragment mContactFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        EventBus.getDefault().register(this);
        UserSqlIte.getInstance().init(this);
        LogUtil.i("ClientId" + PushManager.getInstance().getClientid(this));

        if (handler == null) {
            handler = new DemoHandler();
        }

        AppManager.getAppManager().addActivity(this);
        ButterKnife.bind(this);
        initView();
    }






    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        imagebuttons[currentTabIndex].setSelected(false);
        imagebuttons[position].setSelected(true);
        textviews[currentTabIndex].setTextColor(getResources().getColor(R.color.gray));
        textviews[position].setTextColor(getResources().getColor(R.color.textcolor));


        currentTabIndex = position;
    }

    public void initView() {
        userFrament = new UserFrament();

        viewPager.setOnPageChangeListener(this);
        //将所有界面放到viewpager中虚拟
        viewPager.setOffscreenPageLimit(4);
        //装载fragment到容器中
        fragments = new ArrayList<Fragment>();
        fragments.add(new HomeFrament());
        fragments.add(new MessageFragment());
        mContactFragment = new ContactFragment();
        fragments.add(mContactFragment);
        fragments.add(new FindFrament());
        fragments.add(userFrament);
        //为viewpager装载数据
        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // 底部5个图标
        imagebuttons = new ImageView[5];
        imagebuttons[0] = (ImageView) findViewById(R.id.ib_first);
        imagebuttons[1] = (ImageView) findViewById(R.id.ib_msg);
        imagebuttons[2] = (ImageView) findViewById(R.id.ib_address);
        imagebuttons[3] = (ImageView) findViewById(R.id.ib_find);
        imagebuttons[4] = (ImageView) findViewById(R.id.ib_user);
        imagebuttons[0].setSelected(true);
        // 底部5个文字
        textviews = new TextView[5];
        textviews[0] = (TextView) findViewById(R.id.tv_first);
        textviews[1] = (TextView) findViewById(R.id.tv_msg);
        textviews[2] = (TextView) findViewById(R.id.tv_address);
        textviews[3] = (TextView) findViewById(R.id.tv_find);
        textviews[4] = (TextView) findViewById(R.id.tv_user);
        textviews[0].setTextColor(getResources().getColor(R.color.toptitle));
    }


    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.re_first:
                index = 0;
                if(currentTabIndex == index) {
                    PullToRefreshLayout ptrl = (PullToRefreshLayout)  fragments.get(0).getView().findViewById(R.id.refresh_view);
                    ptrl.autoRefresh();
                }
                break;
            case R.id.re_msg:
                index = 1;
                break;
            case R.id.re_address:
                index = 2;
                break;
            case R.id.re_find:
                index = 3;
                break;
            case R.id.re_user:
                index = 4;
                break;
        }
        if (currentTabIndex != index) {
            viewPager.setCurrentItem(index, false);
        }

        imagebuttons[currentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        imagebuttons[index].setSelected(true);

        textviews[currentTabIndex].setTextColor(getResources().getColor(R.color.gray));
        textviews[index].setTextColor(getResources().getColor(R.color.textcolor));

        currentTabIndex = index;


    }

    public static List<SortContactBean> getContactList(){
        return mContactFragment.getContactList();
    }

    public BaseFragment getContactFragment(){
        return mContactFragment != null ? mContactFragment:mContactFragment;
    }


    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 17) {
                updateNewMsgNum();
            } else if (msg.what == 34) {
                updataNewFriendNum();
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        updateNewMsgNum();
        updataNewFriendNum();
        System.out.println("HomeActivity OnResume");

        WebSocketWorker.gmhList.add(this);
        WebSocketWorker.pmhList.add(this);
        WebSocketWorker.smhList.add(this);


    }

    @Override
    protected void onPause() {
        super.onPause();

        System.out.println("HomeActivity OnPause");
        WebSocketWorker.pmhList.remove(this);
        WebSocketWorker.gmhList.remove(this);
        WebSocketWorker.smhList.remove(this);

    }

    long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long current = System.currentTimeMillis();
            if (current - lastBackPressTime >= 2000) {
                Toast.makeText(HomeActivity.this, "再按一次返回键，退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = current;
            } else {

                this.finish();
                AppManager.finishAllActivityAndExit(HomeActivity.this);
                return true;
            }
        }
        return false;
    }


    public void updateNewMsgNum() {
        int newMsgNum = PersonMessageDBUtil.getInstance().getAllNewCount() + GroupMessageDBUtil
                .getInstance().getAllNewCount();
        newMsgNumTv.setVisibility(newMsgNum > 0 ? View.VISIBLE : View.INVISIBLE);
        newMsgNumTv.setText(newMsgNum > 99 ? "99+" : newMsgNum + "");

    }

    public void updataNewFriendNum() {
        long num = SystemMessageDBUtil.getInstance().getNewFriendNum();
        if (num > 0) {
            newFriendTV.setText(num + "");
            newFriendTV.setVisibility(View.VISIBLE);
        } else {
            newFriendTV.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onGroupMessage(GroupMessageItem groupMessageItem) {
        msgHandler.sendEmptyMessageDelayed(17, 0);
    }

    @Override
    public void onPersonMessage(PersonMessageItem personMessageItem) {
        msgHandler.sendEmptyMessageDelayed(17, 0);

    }

    @Override
    public void onSystemMessage(String sys_type) {
        msgHandler.sendEmptyMessageDelayed(34, 0);

    }

    public static class DemoHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 获取透传数据
                    String msgData = new String((String) msg.obj);
                    LogUtil.i("推送过来的Json:" + msgData);
                    try {
                        JSONObject jsonObj = new JSONObject(msgData);
                        String Action = jsonObj.getString("action").toString();
                        if (Action.equals("user/logout")) {
                            //token失效广播登出
                            GetTuiJsonAnalysis.tokenLose(App.context, jsonObj);
                        } else if (Action.equals("user/authentication")) {
                            //实名认证通知
                            GetTuiJsonAnalysis.authenticationType(App.context, jsonObj);
                        }else if(Action.equals("advertisement/url")){
                            // 广告弹框
                            GetTuiJsonAnalysis.advertisementUrl(App.context, jsonObj);
                        }

                    } catch (Exception e) {
                    }
                    break;


                default:
                    break;
            }
        }

    }

    public static void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    @Subscribe
    public void onMessageEvent(EventMsg event) {
        if (event.getCode() == 291) {
            index = 0;
            if (currentTabIndex != index) {
                viewPager.setCurrentItem(index, false);
            }

            imagebuttons[currentTabIndex].setSelected(false);
            // 把当前tab设为选中状态
            imagebuttons[index].setSelected(true);

            textviews[currentTabIndex].setTextColor(getResources().getColor(R.color.gray));
            textviews[index].setTextColor(getResources().getColor(R.color.textcolor));

            currentTabIndex = index;
            PullToRefreshLayout ptrl = (PullToRefreshLayout)  fragments.get(0).getView().findViewById(R.id.refresh_view);
            ptrl.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
