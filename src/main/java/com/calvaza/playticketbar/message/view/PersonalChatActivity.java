/*
 * Runs a one-to-one chat screen with the user passed in the "otherUser" intent extra. bindView
 * loads that conversation's history from PersonMessageDBUtil into PersonalChatAdapter and wires
 * the emotion keyboard and the "more" grid. Text, red-packet and uploaded-image messages are each
 * added to the adapter, stored locally and in the recent list, then sent through
 * App.mWebSocketWorker when its connection is open; otherwise a reconnect is requested. Between
 * onResume and onPause the activity sits in WebSocketWorker's static handler lists, so incoming
 * messages reach onPersonMessage and onReceivedMessage, and every path refreshes the list through
 * msgHandler.
 */
package com.calvaza.playticketbar.message.view;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.emotionkeybord.adapter.EmotionMoreAdapter;
import com.calvaza.playticketbar.base.emotionkeybord.fragment.EmotiomComplateFragment;
import com.calvaza.playticketbar.base.emotionkeybord.fragment.FragmentFactory;
import com.calvaza.playticketbar.base.emotionkeybord.model.MoreModel;
import com.calvaza.playticketbar.base.emotionkeybord.utils.GlobalOnItemClickManagerUtils;
import com.calvaza.playticketbar.base.emotionkeybord.view.EmotionKeyboard;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.contact.dbentity.ContactEntity;
import com.calvaza.playticketbar.contact.utils.ContactDbUtils;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.message.adapter.PersonalChatAdapter;
import com.calvaza.playticketbar.message.bean.ImageBean;
import com.calvaza.playticketbar.message.chat.bean.ChatOtherUser;
import com.calvaza.playticketbar.message.chat.bean.PersonMessageItem;
import com.calvaza.playticketbar.message.chat.bean.RecentItem;
import com.calvaza.playticketbar.message.chat.client.WebSocketWorker;
import com.calvaza.playticketbar.message.chat.utils.PersonMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.RecentDBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

public class PersonalChatActivity extends BaseActivity implements WebSocketWorker.PersonMessageHandler, WebSocketWorker.MessageReceivedHandler {

    private final String TAG = getClass().getName();
    @Bind(R.id.chat_edit)
    EditText chatEdt;
    @Bind(R.id.chat_add)
    ImageButton chatMore;
    @Bind(R.id.chat_expression)
    ImageButton chatExpression;
    @Bind(R.id.bn_send)
    Button send;
    @Bind(R.id.more_grid)
    GridView moreGrid;
    @Bind(R.id.fl_emotionview)
    FrameLayout emotionView;
    @Bind(R.id.listview)
    ListView listView;
    /**
     * In-memory message list, created in bindView and then read by onResume, both handlers,
     * sendChat and onPersonMessage.
     */
    PersonalChatAdapter adapter;
    private UserLoginBean myUser;
    private ChatOtherUser otherUser;
    private EmotionKeyboard mEmotionKeyboard;
    /**
     * Created as a field initializer with the default constructor, so it runs on the looper of the
     * thread that builds the activity. Senders post what 0x11 here instead of touching the adapter
     * directly.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any code other than 0x11 is ignored; 0x11 redraws the list and jumps to the last
            // row.
            if (msg.what == 0x11) {
                adapter.notifyDataSetChanged();
                // Guards the empty list, where getCount() - 1 would be -1.
                if (adapter.getCount() > 0)
                    listView.setSelection(adapter.getCount() - 1);
            }
        }
    };
    /**
     * Receives the result of the UpFilesUtil.ChatUpLoadFiles call made in onActivityResult. A what
     * of 0x11 carries a BaseEntity with the uploaded image URLs in msg.obj; a what of 51 shows a
     * failure toast.
     */
    private Handler upHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 0x11) {
                    BaseEntity<List<ImageBean>> result = (BaseEntity<List<ImageBean>>) msg.obj;
                    // Nothing is added or sent when the result, its data or its list is null or
                    // empty.
                    if (result != null && result.getData() != null && result.getData().size() > 0) {
                        // Each uploaded image becomes its own chat message and goes through the
                        // same add, store, record and send steps as sendChat.
                        for (ImageBean imageBean : result.getData()) {
                            Map<String, String> map = new HashMap<>();
                            map.put("msg_token", Util.getRandomString());
                            map.put("receiver_id", otherUser.getUserId());
                            map.put("type", "image");
                            map.put("action", "ws/user/chat");
                            Map<String, String> sMap = new HashMap<>();
                            // The message field is itself JSON: Gson serializes this map of
                            // videoLength and image_url. videoLength is read from the first
                            // selected path, selectedList.get(0).
                            sMap.put("videoLength", Util.getVideoLength(selectedList.get(0)));
                            sMap.put("image_url", imageBean.getImageUrl());
                            map.put("message", App.getGson().toJson(sMap));
                            // The local copy reuses the map's msg_token and carries the JSON body
                            // as its content, so the stored item and the sent payload match.
                            PersonMessageItem item = new PersonMessageItem(null, map.get("msg_token"), System.currentTimeMillis(), myUser.getId(),
                                    Long.valueOf(Long.parseLong(otherUser.getUserId())), map.get("message"), 1, "image", "", 1, Util.getVideoLength(selectedList.get(0)), "", 0,
                                    myUser.getHeading(), myUser.getTruename(), "");
                            adapter.addItem(item);
                            msgHandler.sendEmptyMessageDelayed(0x11, 0);
                            PersonMessageDBUtil.getInstance().insert(item);
                            // The recent-list preview for an image is a fixed label rather than
                            // the JSON body.
                            RecentItem recentItem = new RecentItem(Long.valueOf(Long.parseLong(otherUser.getUserId())), otherUser.getUserHeading(), otherUser.getUserName(), otherUser.getTag(), otherUser.getIsVertify(), "[图片]", "ws/user/chat", 0, 0, System.currentTimeMillis());
                            RecentDBUtil.getInstance().insert(recentItem);
                            // Sends only over an open connection; otherwise the message stays
                            // local and App is asked to reconnect.
                            if (App.mWebSocketWorker != null && App.mWebSocketWorker.getConnection() != null && App.mWebSocketWorker.getConnection().isOpen()) {
                                App.mWebSocketWorker.send(map);
                            } else {
                                App.getInstance().connectChatServer();
                            }
                        }
                    }
                } else if (msg.what == 51) {
                    ToastUtils.showShort(mContext,"发布失败");
                }
            }
        }
    };
    NotificationManager notificationManager;
    /**
     * Request code for the image picker; the red-packet screen uses request code 34 instead.
     */
    public static final int REQUEST_IMAGE = 0x11;
    /**
     * Paths returned by the image picker, kept so upHandler can still read them after the
     * asynchronous upload finishes.
     */
    List<String> selectedList = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.ly_personal_chat;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter: this screen works with the databases and the socket directly.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("PersonalChatActivity OnResume");
        registerConnectReceiver();
        // Reloads the whole conversation only when this user has unread stored messages, then
        // marks them read, so unread items stored while the screen was away appear on return.
        if (PersonMessageDBUtil.getInstance().getNewCount(otherUser.getUserId()) > 0) {
            adapter.refreshData(PersonMessageDBUtil.getInstance().queryAll(otherUser.getUserId()));
            PersonMessageDBUtil.getInstance().setReaded(otherUser.getUserId() + "");
        }
        // Added here and removed in onPause, so the static lists hold this activity only while it
        // is resumed.
        WebSocketWorker.pmhList.add(this);
        WebSocketWorker.mrhList.add(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("PersonalChatActivity OnPause");
        unregisterConnectReceiver();
        WebSocketWorker.pmhList.remove(this);
        WebSocketWorker.mrhList.remove(this);
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // cancelAll clears every notification this app has posted, not only those from this chat
        // partner.
        notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        ContactDbUtils greenDaoManager = ContactDbUtils.getInstance();
        // otherUser must be present in the intent; nearly every later step reads its user id.
        otherUser = getIntent().getParcelableExtra("otherUser");
        PersonMessageDBUtil.getInstance().setReaded(otherUser.getUserId() + "");
        // When isFriend is 3, the contact table gets this user inserted, or updated in place if a
        // row already exists. The update reuses the existing row id, so repeated visits do not add
        // duplicate rows.
        if (otherUser.getIsFriend() == 3) {
            if (greenDaoManager.queryByUserId(otherUser.getUserId() + "") == null) {
                greenDaoManager.insert(new ContactEntity(null, Long.valueOf(Long.parseLong(otherUser.getUserId())), 999, otherUser.getUserName(), otherUser.getTag(), otherUser.getUserHeading(), otherUser.getIsVertify(), "#", 3));
            } else {
                greenDaoManager.update(new ContactEntity(greenDaoManager.queryByUserId(otherUser.getUserId() + "").getId(), Long.valueOf(Long.parseLong(otherUser.getUserId())), 999, otherUser.getUserName(), otherUser.getTag(), otherUser.getUserHeading(), otherUser.getIsVertify(), "#", 3));
            }
        }
        myUser = UserManager.getInstance().getUser();
        TitleManager.showBlueTitle(this, otherUser.getUserName(), null, R.mipmap.back, null, com.calvaza.playticketbar.R.mipmap.group);
        initEmotionMainFragment();
        // The initial list is every stored message with this user, and the view is then scrolled
        // to the newest one.
        adapter = new PersonalChatAdapter(this, PersonMessageDBUtil.getInstance().queryAll(otherUser.getUserId() + ""), otherUser.getUserId() + "");
        listView.setAdapter(adapter);
        if (adapter.getCount() > 0)
            listView.setSelection(adapter.getCount() - 1);
        // Touching the list closes the soft keyboard and both panels. Returning false lets the
        // list still handle the touch, so scrolling keeps working.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEmotionKeyboard.hideSoftInput();
                mRootView.findViewById(R.id.fl_emotionview).setVisibility(View.GONE);
                mRootView.findViewById(R.id.more_grid).setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Puts the fragment from FragmentFactory index 1 into fl_emotionview, then builds
     * EmotionKeyboard over the grid, the emotion panel, the list, the edit text and both buttons.
     * GlobalOnItemClickManagerUtils is attached to chatEdt so selections in the emotion panel
     * reach the input field.
     */
    public void initEmotionMainFragment() {
        EmotiomComplateFragment emotionMainFragment = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_emotionview, emotionMainFragment);
        fragmentTransaction.commit();
        // Built after the fragment transaction is committed and before initMoreViews and
        // initListener; onBackPressed, the touch listener and OnClick all use mEmotionKeyboard.
        mEmotionKeyboard = EmotionKeyboard.with(this)
                .setMoreView(moreGrid)
                .setEmotionView(emotionView)
                .bindToContent(listView)
                .bindToEditText(chatEdt)
                .bindToEmotionButton(chatExpression)
                .bindTomoreButton(chatMore)
                .build();
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this);
        globalOnItemClickManager.attachToEditText(chatEdt);
        initMoreViews();
        initListener();
    }

    /**
     * The loop runs over txts, so only the first two icons are used. Grid positions 0 and 1 match
     * the two cases in the grid's click listener.
     */
    protected void initMoreViews() {
        int[] imgs = new int[]{R.mipmap.capture, R.mipmap.redpacket, R.mipmap.collect, R.mipmap.location, R.mipmap.card};
        String[] txts = new String[]{"图片", "红包"};
        List<MoreModel> list = new ArrayList<>();
        for (int i = 0; i < txts.length; i++) {
            MoreModel model = new MoreModel();
            model.drawable = imgs[i];
            model.text = txts[i];
            list.add(model);
        }
        // Four columns, so the two items fill half of a single row.
        moreGrid.setNumColumns(4);
        EmotionMoreAdapter adapter = new EmotionMoreAdapter(this, list);
        moreGrid.setAdapter(adapter);
    }

    protected void initListener() {
        chatEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The send button is shown only when the trimmed text is non-empty, so whitespace
                // alone cannot be sent through it.
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    send.setVisibility(View.GONE);
                } else {
                    send.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        moreGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                switch (position) {
                    case 0:
                        // Opens the multi-image picker; the chosen paths come back in
                        // onActivityResult under REQUEST_IMAGE.
                        MultiImageSelector.create(PersonalChatActivity.this).start(PersonalChatActivity.this, REQUEST_IMAGE);
                        break;
                    case 1:
                        Bundle bundle =new Bundle();
                        bundle.putInt("type",0);
                        // Opens the red-packet screen with type 0 and request code 34;
                        // onActivityResult sends its result as a red_packet message.
                        Util.startActivityForResult(PersonalChatActivity.this, SendRedPacketAc.class,bundle, 34);
                        onBackPressed();
                        break;
                }
                // The grid is hidden after every tap, whatever the position.
                moreGrid.setVisibility(View.GONE);
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRootView.findViewById(R.id.fl_emotionview).setVisibility(View.GONE);
                moreGrid.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Called through the generated binder for the left title image, the right title image and the
     * send button.
     */
    @OnClick({R.id.img_left, R.id.img_right, R.id.bn_send})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.recycler:
                mEmotionKeyboard.interceptBackPress();
                break;
            case R.id.img_left:
                mEmotionKeyboard.hideSoftInput();
                emotionView.setVisibility(View.GONE);
                moreGrid.setVisibility(View.GONE);
                finish();
                break;
            case R.id.bn_send:
                // Sends the untrimmed text, then clears the field, which also hides the send
                // button through the text watcher.
                sendChat(chatEdt.getText().toString(), "text");
                chatEdt.setText("");
                break;
            case R.id.img_right:
                // Opens the chat detail screen for the same user, passing otherUser on as a
                // parcelable.
                Bundle bundle = new Bundle();
                bundle.putParcelable("otherUser", otherUser);
                Util.startActivity(mContext,PersonalChatDetailActivity.class,bundle);
                break;
        }
    }

    /**
     * Shared send path for text and red packets. It builds the socket payload, shows the message
     * at once, stores it, updates the recent conversation and sends. The random msg_token links
     * the stored item to the outgoing map.
     */
    private void sendChat(String msg, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("msg_token", Util.getRandomString());
        map.put("receiver_id", otherUser.getUserId());
        map.put("message", msg);
        map.put("type", type);
        map.put("action", "ws/user/chat");
        PersonMessageItem item = new PersonMessageItem(null, map.get("msg_token"), System.currentTimeMillis(), myUser.getId(),
                Long.valueOf(Long.parseLong(otherUser.getUserId())), msg, 1, type, "", 1, "", "", 0,
                myUser.getHeading(), myUser.getTruename(), "");
        adapter.addItem(item);
        // The refresh is posted to msgHandler rather than run here, so the redraw and the scroll
        // to the last row happen in a later main-loop pass.
        msgHandler.sendEmptyMessageDelayed(0x11, 0);
        PersonMessageDBUtil.getInstance().insert(item);
        // Chooses the recent-list preview: the text itself for "text", a fixed label for
        // "red_packet"; any other type leaves it null.
        String temp = null;
        if (type == "text") {
            temp = msg;
        } else if (type == "red_packet") {
            temp = "[红包]";
        }
        RecentItem recentItem = new RecentItem(Long.valueOf(Long.parseLong(otherUser.getUserId())), otherUser.getUserHeading(), otherUser.getUserName(), otherUser.getTag(), otherUser.getIsVertify(), temp, "ws/user/chat", 0, 0, System.currentTimeMillis());
        RecentDBUtil.getInstance().insert(recentItem);
        // Without an open connection the message is kept only in the local stores, and a reconnect
        // is started.
        if (App.mWebSocketWorker != null && App.mWebSocketWorker.getConnection() != null && App.mWebSocketWorker.getConnection().isOpen()) {
            App.mWebSocketWorker.send(map);
        } else {
            App.getInstance().connectChatServer();
        }
    }

    @Override
    public void onBackPressed() {
        // The screen closes only when interceptBackPress returns false; a true result means
        // EmotionKeyboard has handled the back press.
        if (!mEmotionKeyboard.interceptBackPress()) {
            moreGrid.setVisibility(View.GONE);
            finish();
        }
    }

    @Override
    public void onPersonMessage(PersonMessageItem item) {
        // Only messages sent by the current chat partner are shown; messages from anyone else are
        // left untouched.
        if (item.getMsg_from() == Long.parseLong(otherUser.getUserId())) {
            // Marked read before the stored row is updated, so onResume's unread check will not
            // reload the conversation for this message.
            item.setMsg_isread(1);
            adapter.addItem(item);
            msgHandler.sendEmptyMessageDelayed(0x11, 0);
            PersonMessageDBUtil.getInstance().update(item);
        }
    }

    @Override
    public void onReceivedMessage(String action) {
        // Any received action just triggers a list refresh; the action text itself is not checked.
        msgHandler.sendEmptyMessage(0x11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                // The picker returns its paths under "select_result", and they replace any earlier
                // selection before the upload starts.
                List<String> path = data.getStringArrayListExtra("select_result");
                selectedList.clear();
                selectedList.addAll(path);
                // The upload runs only for a non-empty selection, and its result is handled in
                // upHandler.
                if (path != null && path.size() > 0) {
                    UpFilesUtil.ChatUpLoadFiles(this, "wqb/group/uploadChatFile", null, path, upHandler);
                }
            } else if (requestCode == 34) {
                sendChat(data.getStringExtra("data"), "red_packet");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
