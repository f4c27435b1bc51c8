/*
 * Runs a group chat screen with a chat page, plus optional activity and forum pages, in one
 * container, and an emotion keyboard and a more-actions grid under the input bar. bindView shows
 * the chat page, wires the keyboard, grid and text watcher, then requests the group's menu. That
 * callback fills fragments[1] and [2] and posts to the handler, which reveals the toggle and the
 * tabs the menu allows. Clicks switch pages through showFragment, which tracks the visible page in
 * mPage and one instance per class in pages.
 */
package com.calvaza.playticketbar.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.emotionkeybord.adapter.EmotionMoreAdapter;
import com.calvaza.playticketbar.base.emotionkeybord.fragment.EmotiomComplateFragment;
import com.calvaza.playticketbar.base.emotionkeybord.fragment.FragmentFactory;
import com.calvaza.playticketbar.base.emotionkeybord.model.MoreModel;
import com.calvaza.playticketbar.base.emotionkeybord.utils.GlobalOnItemClickManagerUtils;
import com.calvaza.playticketbar.base.emotionkeybord.view.EmotionKeyboard;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.message.bean.GroupMenu;
import com.calvaza.playticketbar.message.chat.bean.GroupOtherUser;
import com.calvaza.playticketbar.message.model.GroupChatDetailModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

public class GroupChatMainActivity extends BaseActivity {
    @Bind(R.id.txt_title)
    TextView groupName;

    @Bind(R.id.edit_layout)
    RelativeLayout editLayout;
    @Bind(R.id.other_layout)
    LinearLayout otherLayout;
    @Bind(R.id.forum_tv)
    TextView forumTv;
    @Bind(R.id.activity_tv)
    TextView activityTv;

    @Bind(R.id.message_edit)
    EditText chatEdt;
    @Bind(R.id.bn_send)
    Button send;

    @Bind(R.id.fl_keyboard)
    FrameLayout flKeyboard;
    @Bind(R.id.more_grid)
    GridView moreGrid;

    /**
     * Request code given to the image selector from the more grid; the result comes back through
     * onActivityResult.
     */
    public static final int REQUEST_IMAGE = 0x11;

    /**
     * Page now in fl_page. showFragment hides it before switching, and OnClick checks its class to
     * decide what the toggle does.
     */
    Fragment mPage;
    HashMap<String, Fragment> pages;
    /**
     * Slot 0 holds the chat page from bindView. Slots 1 and 2 are filled only when the menu load
     * returns a non-empty menu list.
     */
    Fragment[] fragments;
    EmotionKeyboard mEmotionKeyboard;
    /**
     * Read from the "groupUser" intent extra. Its group id is used by the menu request, the
     * img_right click and the red packet action, so the launching intent must carry it.
     */
    GroupOtherUser groupOtherUser=null;
    /**
     * Starts as an empty GroupMenu and is replaced only by a menu load that returns at least one
     * menu.
     */
    private GroupMenu groupMenus;
    @Bind(R.id.forum)
    RelativeLayout getEditLayout;

    @Bind(R.id.activity)
    RelativeLayout relativeLayout_activity;
    @Bind(R.id.edit_toogle)
    ImageButton edit_toogle;

    @Override
    protected int getTitleId() {
        return R.layout.ly_groupchat_title;
    }

    @Override
    public int getContentId() {
        return R.layout.ly_group_main;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        groupOtherUser= getIntent().getParcelableExtra("groupUser");
        groupMenus=new GroupMenu();
        fragments = new Fragment[4];
        fragments[0] = GroupChatFragment.getInstance(groupOtherUser);
        mPage = fragments[0];
        pages = new HashMap<>();
        // The chat page is registered under its class name, so a later showFragment for it only
        // shows it and does not add a second copy.
        pages.put(fragments[0].getClass().getName(), fragments[0]);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_page, mPage).commit();
        intKeyBoard();
        initMoreViews();
        initListener();
        getFragmentCount();
    }
    /**
     * Sends the group id as a string parameter. A non-empty menu list stores the menu, builds new
     * activity and forum pages and posts 17. An empty list posts 18. A failure or server message
     * hides the toggle. This runs again on every onResume, so showFragment then finds a new
     * instance under each class name and replaces the old page.
     */
    public void getFragmentCount(){
        Map<String,String> map=new HashMap<>();
        map.put("groupId",groupOtherUser.getGroupId()+"");
        new GroupChatDetailModel().loadGroupMenu(map, new ApiCallBack<GroupMenu>() {
            @Override
            public void onSucc(GroupMenu data) {
                if(data.getMenus().size()!=0){
                    groupMenus=data;
                    fragments[1]=ActivityFragment.getInstance(groupMenus,groupOtherUser.getGroupId());
                    fragments[2]=ForumFragment.getInstance(groupMenus,groupOtherUser.getGroupId());
                    handler.sendEmptyMessage(17);
                }else{
                    handler.sendEmptyMessage(18);
                }

            }

            @Override
            public void onFail() {
                edit_toogle.setVisibility(View.GONE);
            }

            @Override
            public void onMessage(int code, String message) {
                edit_toogle.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Created with the no-argument constructor while the activity is built, so handleMessage runs
     * on the main looper.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Nothing shows unless isShowMenu is 1. Example: menus [A, B], with
                // isStartActivity 1, isShowTribune 1, and A not equal to the literal: the activity
                // tab shows A and the forum tab shows B. When A equals the literal, the forum tab
                // shows A instead.
                case 17:
                    if(groupMenus.getIsShowMenu()==1){
                        edit_toogle.setVisibility(View.VISIBLE);
                        if(groupMenus.getMenus().size()!=0){
                            if(groupMenus.getIsStartActivity()==1){
                                activityTv.setText(groupMenus.getMenus().get(0).getName());
                                relativeLayout_activity.setVisibility(View.VISIBLE);
                            }
                            if(groupMenus.getMenus().get(0).getName().equals("论坛")){
                                forumTv.setText(groupMenus.getMenus().get(0).getName());
                                getEditLayout.setVisibility(View.VISIBLE);
                            }else if(groupMenus.getIsShowTribune()==1){
                                forumTv.setText(groupMenus.getMenus().get(1).getName());
                                getEditLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                // Returns to the chat page and puts the input bar back in place of the tab row.
                case 18:
                    showFragment(fragments[0]);
                    otherLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    @OnClick({R.id.back, R.id.edit_toogle, R.id.activity, R.id.forum, R.id.img_right})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mEmotionKeyboard.hideSoftInput();
                flKeyboard.setVisibility(View.GONE);
                moreGrid.setVisibility(View.GONE);
                finish();
                break;
            // Both tab highlights are cleared first. On the chat page the toggle swaps the input
            // bar and the tab row. On any other page it goes back to chat through message 18.
            case R.id.edit_toogle:
                activityTv.setActivated(false);
                forumTv.setActivated(false);
                if (mPage.getClass().getName().equals(GroupChatFragment.class.getName())) {
                    if (editLayout.getVisibility() == View.VISIBLE) {
                        editLayout.setVisibility(View.GONE);
                        otherLayout.setVisibility(View.VISIBLE);
                        mEmotionKeyboard.interceptBackPress();
                    } else {
                        otherLayout.setVisibility(View.GONE);
                        editLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    handler.sendEmptyMessage(18);
                }
                break;
            // Both tab views become visible only through message 17, which follows the load that
            // fills these slots.
            case R.id.activity:
                forumTv.setActivated(false);
                activityTv.setActivated(true);
                showFragment(fragments[1]);
                break;
            case R.id.forum:
                activityTv.setActivated(false);
                forumTv.setActivated(true);
                showFragment(fragments[2]);
                break;
            // Request code 200. Its result, like every other, is forwarded to the chat page.
            case R.id.img_right:
                Bundle bundle = new Bundle();
                bundle.putString("groupId",groupOtherUser.getGroupId());
                Util.startActivityForResult(this, GroupChatDetailAc.class,bundle,200);
                break;
        }
    }

    /**
     * Pages are keyed by class name. A fragment not yet registered for its class is added, and any
     * earlier instance of that class is removed; a registered one is only shown. The current page
     * is hidden in the same transaction.
     */
    private void showFragment(Fragment f) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(mPage);
        Fragment old = pages.get(f.getClass().getName());
        if (old != f) {
            if (old != null) {
                transaction.remove(old);
            }
            transaction.add(R.id.fl_page, f);
            pages.put(f.getClass().getName(), f);
        } else {
            transaction.show(f);
        }
        transaction.commit();
        // Updated last, so the next call hides this page and the toggle sees which page is on
        // screen.
        mPage = f;
    }

    /**
     * Puts the factory's emotion fragment into fl_keyboard. It then builds the EmotionKeyboard
     * from mRootView's grid, panel, page container, input field, expression button and add button.
     * mRootView must already hold the inflated layout.
     */
    private void intKeyBoard() {
        EmotiomComplateFragment f1 = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_keyboard, f1).commit();
        mEmotionKeyboard = EmotionKeyboard.with(this)
                .setMoreView(mRootView.findViewById(R.id.more_grid))
                .setEmotionView(mRootView.findViewById(R.id.fl_keyboard))
                .bindToContent(mRootView.findViewById(R.id.fl_page))
                .bindToEditText((EditText) mRootView.findViewById(R.id.message_edit))
                .bindToEmotionButton(mRootView.findViewById(R.id.message_expression))
                .bindTomoreButton(mRootView.findViewById(R.id.message_add))
                .build();
        //设置全局的事件监听
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(mContext);
        globalOnItemClickManager.attachToEditText((EditText) mRootView.findViewById(R.id.message_edit));
    }

    /**
     * Five icons are declared, but the loop runs over the two labels. The grid therefore gets two
     * items using the first two icons, and their positions 0 and 1 match the cases in
     * initListener.
     */
    protected void initMoreViews() {
        int[] imgs = {R.mipmap.capture, R.mipmap.redpacket, R.mipmap.collect, R.mipmap.location, R.mipmap.card};
        String[] txts = {"图片", "红包"};
        List<MoreModel> list = new ArrayList<>();
        MoreModel model = null;
        for (int i = 0; i < txts.length; i++) {
            model = new MoreModel();
            model.drawable = imgs[i];
            model.text = txts[i];
            list.add(model);
        }
        moreGrid.setNumColumns(4);
        EmotionMoreAdapter adapter = new EmotionMoreAdapter(mContext, list);
        moreGrid.setAdapter(adapter);

    }

    private void initListener() {
        // 监听输入框变化
        chatEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace counts as empty: only spaces keep send hidden, and one visible
                // character shows it.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    send.setVisibility(View.GONE);
                } else {
                    send.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        moreGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Both actions use fragments[0] as the result target: request code REQUEST_IMAGE
                // for images, and 34 for the red packet screen with type 1 and the group id. The
                // grid hides after any tap.
                switch (position) {
                    case 0://图片
                        MultiImageSelector.create(GroupChatMainActivity.this).
                                start(fragments[0], REQUEST_IMAGE);
                        break;
                    case 1://红包
                        Bundle bundle=new Bundle();
                        bundle.putInt("type",1);
                        bundle.putString("groupId", groupOtherUser.getGroupId());
                        Util.startActivityForResult(fragments[0], SendRedPacketAc.class,bundle,34);
                        break;
                }
                moreGrid.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Back goes to the emotion keyboard first. The screen hides the grid and finishes only when
     * interceptBackPress returns false.
     */
    @Override
    public void onBackPressed() {
        if (!mEmotionKeyboard.interceptBackPress()) {
            moreGrid.setVisibility(View.GONE);
            finish();
        }
    }

    /**
     * Every result is passed to the chat page, whatever its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragments[0].onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The connection receiver is registered here and unregistered in onPause, so it is active only
     * while the screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerConnectReceiver();
        getFragmentCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterConnectReceiver();
    }
}
