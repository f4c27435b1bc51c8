/*
 * Runs one group chat screen: it shows the group's stored messages, sends typed text, red packets
 * and uploaded images, and shows messages pushed for this group. bindView reads the group from the
 * arguments that getInstance sets, builds the adapter from the local message database and wires
 * the host activity's send button and input panels. While the fragment is visible or resumed, it
 * registers in WebSocketWorker's handler lists so that onGroupMessage and onReceivedMessage reach
 * it. Each outgoing message is shown, stored and recorded as a recent conversation before the
 * socket send.
 */
package com.calvaza.playticketbar.message.view;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.message.adapter.GroupChatAdapter;
import com.calvaza.playticketbar.message.bean.ImageBean;
import com.calvaza.playticketbar.message.chat.bean.GroupMessageItem;
import com.calvaza.playticketbar.message.chat.bean.GroupOtherUser;
import com.calvaza.playticketbar.message.chat.bean.RecentItem;
import com.calvaza.playticketbar.message.chat.client.WebSocketWorker;
import com.calvaza.playticketbar.message.chat.utils.GroupMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.RecentDBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChatFragment extends BaseFragment implements WebSocketWorker.GroupMessageHandler,WebSocketWorker.MessageReceivedHandler {

    @Bind(R.id.listview)
    ListView listView;

    private final String TAG = this.getClass().getName();
    EditText chatEdt;
    NotificationManager notificationManager;
    /**
     * Signed-in user, used as the sender id, avatar and name on outgoing items.
     */
    UserLoginBean myUser;
    /**
     * Group read from the arguments; null until bindView runs.
     */
    GroupOtherUser groupUser;
    /**
     * File paths picked in the selection screen; upHandler reads its first entry.
     */
    List<String> selectedList = new ArrayList<>();
    GroupChatAdapter adapter;

    @Override
    public int getContentId() {
        return R.layout.ly_group_chat;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * 获得当前Fragment对象
     */
    public static GroupChatFragment getInstance(Parcelable parcelable) {
        // Stores the group under the key "groupUser", which is the key bindView reads back.
        Bundle bundle = new Bundle();
        bundle.putParcelable("groupUser", parcelable);
        GroupChatFragment fragment = new GroupChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 可见时刷新未读消息并注册消息监听，不可见时注销监听
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When shown, stored messages are reloaded only if some are unread, and they are then
        // marked read for this group id.
        if (isVisibleToUser) {
            if (GroupMessageDBUtil.getInstance().getNewCount(groupUser.getGroupId()) > 0) {
                adapter.refreshData(GroupMessageDBUtil.getInstance().queryAll(groupUser.getGroupId()));
                GroupMessageDBUtil.getInstance().setReaded("" + groupUser.getGroupId());
            }
            // Registering makes the fragment receive pushed group messages and received-message
            // callbacks; the removals below stop this while it is hidden.
            WebSocketWorker.gmhList.add(this);
            WebSocketWorker.mrhList.add(this);
        } else {
            WebSocketWorker.gmhList.remove(this);
            WebSocketWorker.mrhList.remove(this);
        }
    }

    /**
     * 获取焦点时，更新数据显示
     */
    @Override
    public void onResume() {
        super.onResume();
        // Returns early when bindView found no group, because each step below needs the group id.
        if (groupUser == null) {
            return;
        }
        if (GroupMessageDBUtil.getInstance().getNewCount(groupUser.getGroupId()) > 0) {
            adapter.refreshData(GroupMessageDBUtil.getInstance().queryAll(groupUser.getGroupId()));
            GroupMessageDBUtil.getInstance().setReaded("" + groupUser.getGroupId());
        }
        WebSocketWorker.gmhList.add(this);
        WebSocketWorker.mrhList.add(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        WebSocketWorker.gmhList.remove(this);
        WebSocketWorker.mrhList.remove(this);
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        //取消当前通知消息
        notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification the app has posted, not only those for this group.
        notificationManager.cancelAll();
        myUser = UserManager.getInstance().getUser();
        //获取群组信息
        groupUser = getArguments().getParcelable("groupUser");
        // With no group there is nothing to show, so the host activity is closed.
        if (groupUser == null) {
            getActivity().finish();
        } else {
            GroupMessageDBUtil.getInstance().setReaded("" + groupUser.getGroupId());
            // The title prefers the name saved in the recent-conversation table and falls back to
            // the group name from the arguments.
            if (RecentDBUtil.getInstance().queryById("" + groupUser.getGroupId()) == null) {
                ((TextView) getActivity().findViewById(R.id.txt_title)).setText(groupUser.getGroupName());
            } else {
                ((TextView) getActivity().findViewById(R.id.txt_title)).setText(RecentDBUtil.getInstance().queryById("" + groupUser.getGroupId()).getName());
            }
            chatEdt = (EditText) getActivity().findViewById(R.id.message_edit);
            getActivity().findViewById(R.id.bn_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whitespace-only input is not sent, but the field is cleared in every case.
                    String text = chatEdt.getText().toString().trim();
                    if (!text.isEmpty()) {
                        sendMessage(text, "text");
                    }
                    chatEdt.setText("");
                }
            });
            adapter = new GroupChatAdapter(getActivity(),GroupMessageDBUtil.getInstance().queryAll(groupUser.getGroupId()), groupUser.getGroupId());
            listView.setAdapter(adapter);
            // Jumps to the newest message; an empty adapter would give position -1, so it is
            // skipped.
            if (adapter.getCount() > 0) {
                listView.setSelection(adapter.getCount() - 1);
            }
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideSoftInput(mContext, getActivity().findViewById(R.id.message_edit));
                    getActivity().findViewById(R.id.fl_keyboard).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.more_grid).setVisibility(View.GONE);
                    // Returning false leaves the touch unconsumed, so the list still scrolls after
                    // the keyboard and panels are hidden.
                    return false;
                }
            });

        }
    }

    /**
     * 发送消息
     */
    public void sendMessage(String message, String type) {
        // The map is the socket payload; the same random msg_token is put into the local item
        // below.
        Map<String, String> map = new HashMap<String, String>();
        map.put("msg_token", Util.getRandomString());
        map.put("group_id", groupUser.getGroupId());
        map.put("message", message);
        map.put("type", type);
        map.put("action", "ws/group/chat");

        // Long.parseLong throws NumberFormatException if the user id or group id is not numeric.
        GroupMessageItem item = new GroupMessageItem(null, map.get("msg_token"),
                System.currentTimeMillis(), Long.parseLong(myUser.getId() + ""),
                Long.parseLong(groupUser.getGroupId() + ""), message, 1, type,
                "", 1, "", "", 0, myUser.getHeading(), myUser.getTruename(), "");

        adapter.addItem(item);
        msgHandler.sendEmptyMessage('\u0011');
        GroupMessageDBUtil.getInstance().insert(item);
        String cMsg = null;
        // A text message uses its own text as the preview, red_packet uses a fixed label, and any
        // other type leaves the preview null.
        if (type == "text") {
            cMsg = message;
        } else if (type == "red_packet") {
            cMsg = "[红包]";
        }

        RecentItem recentItem = new RecentItem(Long.parseLong(groupUser.getGroupId() + ""),
                groupUser.getGroupHeading(), groupUser.getGroupName(), "", 0, cMsg, "ws/group/chat", 0, 0, System.currentTimeMillis());
        RecentDBUtil.getInstance().insert(recentItem);
        // The payload is sent only over an open connection; otherwise the app is asked to
        // reconnect and this call does not send the map, though the item stays in the adapter and
        // database.
        if (App.mWebSocketWorker != null &&
                App.mWebSocketWorker.getConnection()!= null &&
                App.mWebSocketWorker.getConnection().isOpen()) {
            App.mWebSocketWorker.send(map);
        } else {
            App.getInstance().connectChatServer();
        }
    }

    /**
     * 当接收到服务器发来新的消息时，更新数据显示
     */
    @Override
    public void onGroupMessage(GroupMessageItem groupMessageItem) {
        System.out.println("GroupChatFragment获取到服务器信息【" + groupMessageItem.toString() + "】");
        // Only messages addressed to this group are shown; for example, the group id "15" is
        // parsed to 15 and matches a msg_to of 15L.
        if (groupMessageItem.getMsg_to().longValue() == Integer.parseInt(groupUser.getGroupId())) {
            // Marked read because it is on screen, and the stored row is updated to match.
            groupMessageItem.setMsg_isread(1);
            adapter.addItem(groupMessageItem);
            msgHandler.sendEmptyMessage('\u0011');
            GroupMessageDBUtil.getInstance().update(groupMessageItem);
        }
    }

    // 0x11：刷新列表并滚动到最后一条
    private Handler msgHandler = new Handler() {
        // Built without a Looper argument, this handler runs on the thread that created the
        // fragment, so callers on any thread can post here to refresh the list.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Redraws the list and scrolls to the last row so that the newest message stays in
            // view.
            if (msg.what == 0x11) {
                adapter.notifyDataSetChanged();
                if (adapter.getCount() > 0) {
                    listView.setSelection(adapter.getCount() - 1);
                }

            }
        }
    };

    @Override
    public void onReceivedMessage(String token) {
        // The token is not used; any received-message callback only triggers a redraw.
        msgHandler.sendEmptyMessage('\u0011');
    }

    /**
     * 获得其他页面发回来的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Request 0x11 returns the selected paths in "select_result", and they are uploaded to
            // the group chat file endpoint; the reply arrives in upHandler.
            if (requestCode == 0x11) {
                List<String> result = data.getStringArrayListExtra("select_result");

                selectedList.clear();
                selectedList.addAll(result);
                if (result != null && result.size() > 0) {
                    UpFilesUtil.ChatUpLoadFiles(getActivity(), "wqb/group/uploadChatFile", null, result, upHandler);
                }
            } else if (requestCode == 34)
            {
                // Request 34 returns the red packet content in the "data" extra, which is sent as
                // a red_packet message.
                sendMessage(data.getStringExtra("data"), "red_packet");
            }
        }
        // Request 200 is checked whether or not the result was RESULT_OK: result 34 sets the title
        // from "groupName", and result 51 closes the chat.
        if (requestCode == 200) {
            if (resultCode == 34) {
                ((TextView) getActivity().findViewById(R.id.txt_title)).setText(data.getStringExtra("groupName"));
            } else if (resultCode == 51) {
                getActivity().finish();
            }
        }
    }

    // 图片上传完成后，逐张发送图片消息
    private Handler upHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // A what-code of 0x11 carries the upload reply in obj as a BaseEntity holding an
                // ImageBean list; other codes are ignored.
                if (msg.what == 0x11) {
                    BaseEntity<List<ImageBean>> info = (BaseEntity<List<ImageBean>>) msg.obj;
                    if (info != null && info.getData() != null && info.getData().size() > 0) {
                        // Each uploaded image becomes its own message, with its own token, local
                        // item, database row and recent-conversation entry.
                        for (ImageBean imageBean : info.getData()) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("msg_token", Util.getRandomString());
                            map.put("group_id", groupUser.getGroupId());
                            map.put("type", "image");
                            map.put("action", "ws/group/chat");

                            Map<String, String> sMap = new HashMap<String, String>();
                            sMap.put("videoLength", Util.getVideoLength(selectedList.get(0)));
                            sMap.put("image_url", imageBean.getImageUrl());
                            // The message body is a JSON object holding videoLength and image_url,
                            // serialised with the app's Gson instance.
                            map.put("message", App.getGson().toJson(sMap));

                            GroupMessageItem item = new GroupMessageItem(null, map.get("msg_token"),
                                    System.currentTimeMillis(), Long.parseLong(myUser.getId() + ""),
                                    Long.parseLong(groupUser.getGroupId() + ""), map.get("message"), 1, "image",
                                    "", 1, Util.getVideoLength(selectedList.get(0)), "", 0, myUser.getHeading(), myUser.getTruename(), "");
                            adapter.addItem(item);
                            msgHandler.sendEmptyMessage('\u0011');
                            GroupMessageDBUtil.getInstance().insert(item);
                            RecentItem recentItem = new RecentItem(Long.parseLong(groupUser.getGroupId() + ""),
                                    groupUser.getGroupHeading(), groupUser.getGroupName(), "", 0, "[图片]", "ws/group/chat", 0, 0, System.currentTimeMillis());
                            RecentDBUtil.getInstance().insert(recentItem);
                            if (App.mWebSocketWorker != null &&
                                    App.mWebSocketWorker.getConnection()!= null &&
                                    App.mWebSocketWorker.getConnection().isOpen()) {
                                App.mWebSocketWorker.send(map);
                            } else {
                                App.getInstance().connectChatServer();
                            }
                        }
                    }
                }
            }
        }
    };
}
