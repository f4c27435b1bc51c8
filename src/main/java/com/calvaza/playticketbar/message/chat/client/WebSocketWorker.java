/*
 * Runs the chat client over a WebSocket: once the socket opens it sends the user id and token
 * every three seconds until the server answers with the bind action, and when the socket closes it
 * starts a new client in App.mWebSocketWorker if the user is still logged in. Each incoming text
 * frame goes through parseMessage, which branches on its "action" field. Depending on the branch
 * it sends an acknowledgement, stores the message in the person, group or system message database
 * and writes a recent-conversation row. It then passes the stored item to listeners in the static
 * handler lists, or, when none are registered, posts an Android notification through showNotify. A
 * private message from a sender missing from the contact table is stored only after
 * getUserInfoById has fetched that user over the API.
 */
package com.calvaza.playticketbar.message.chat.client;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.contact.dbentity.ContactEntity;
import com.calvaza.playticketbar.contact.utils.ContactDbUtils;
import com.calvaza.playticketbar.contact.view.NewFriendActivity;
import com.calvaza.playticketbar.message.chat.bean.ChatOtherUser;
import com.calvaza.playticketbar.message.chat.bean.FirstMessage;
import com.calvaza.playticketbar.message.chat.bean.GroupMessage;
import com.calvaza.playticketbar.message.chat.bean.GroupMessageItem;
import com.calvaza.playticketbar.message.chat.bean.GroupOtherUser;
import com.calvaza.playticketbar.message.chat.bean.Message;
import com.calvaza.playticketbar.message.chat.bean.PersonMessageItem;
import com.calvaza.playticketbar.message.chat.bean.RecentItem;
import com.calvaza.playticketbar.message.chat.bean.SingleUser;
import com.calvaza.playticketbar.message.chat.bean.SystemMessageEntity;
import com.calvaza.playticketbar.message.chat.receiver.NotifyClickReceiver;
import com.calvaza.playticketbar.message.chat.utils.GroupMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.PersonMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.RecentDBUtil;
import com.calvaza.playticketbar.message.chat.utils.SystemMessageDBUtil;
import com.calvaza.playticketbar.message.view.GroupChatMainActivity;
import com.calvaza.playticketbar.message.view.PersonalChatActivity;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WebSocketWorker extends WebSocketClient {

    /**
     * Address that onClose uses to build the replacement client. The field is static and not
     * final, so it can be changed at runtime before the next reconnect.
     */
    public static String URL = "ws://203.0.113.10:8899/";

    /**
     * Action strings are matched against the "action" field of incoming frames in parseMessage and
     * showNotify, and some of them are sent back as acknowledgements.
     */
    public static final String ACTION_SYSTEM_NOTIFY = "ws/system/notify";//系统通知
    public static final String ACTION_BIND_TKEN = "ws/auth/bind_token";//绑定操作

    /**
     * Sync frames carry a "messages" array and a "last_message_id"; that id is echoed back with
     * the matching *_SYNC_RECEIVED action.
     */
    public static final String ACTION_PERSONAL_CHAT_SYNC = "ws/user/chat_sync";//获取用户未读消息列表（登录后接收）
    public static final String ACTION_USER_CHAT = "ws/user/chat";//一对一在线消息
    public static final String ACTION_USER_CHAT_RECEIVED = "ws/message/received";//单聊消息确认
    public static final String ACTION_CHAT_SYNC_RECEIVED = "ws/user/chat_sync_success";//单聊同步确认
    public static final String ACTION_USER_NOTIFY = "ws/user/notify";//用户通知

    public static final String ACTION_GROUP_CHAT_SYNC = "ws/group/chat_sync";//获取群消息
    public static final String ACTION_GROUP_CHAT = "ws/group/chat";//获取群消息
    public static final String ACTION_GROUP_CHAT_SYNC_RECEIVED = "ws/group/chat_sync_success";//群同步确认
    public static final String ACTION_GROUP_CHAT_RECEIVED = "ws/group/received";//群消息确认
    public static final String ACTION_GROUP_NOTIFY = "ws/group/notify";//群通知

    /**
     * Message type values compared with getType(); any other type leaves the preview text null in
     * the branches that build one.
     */
    public static final String MSG_TEXT = "text";//文字
    public static final String MSG_IMAGE = "image";//图片
    public static final String MSG_RED_PACKET = "red_packet";//红包
    public static final String MSG_SYSTEM = "system";//系统消息

    /**
     * Value of a system frame's "type" field; showNotify builds a notification only for this type.
     */
    public static final String SYS_NEWFRIEND = "new_friend";//系统新朋友消息

    /**
     * Server acknowledgement of a message this client sent; its "type" field is RECEIVED_USER or
     * RECEIVED_GROUP and picks the table that is searched for "msg_token".
     */
    public static final String ACTION_MESSAGE_RECEIVED = "ws/server/received";//消息确认，所有消息接收后都返回该消息
    public static final String RECEIVED_USER = "user";//用户
    public static final String RECEIVED_GROUP = "group";//群

    public int NOTIFY_ID = 100;

    /**
     * Bind timer; bindToken starts it and a bind reply or onClose cancels it. It is set back to
     * null after cancel so that bindToken creates a fresh Timer, because a cancelled Timer rejects
     * new tasks.
     */
    Timer mTimer;

    /**
     * Called with each private message item after it has been inserted into the database.
     */
    public interface PersonMessageHandler {
        void onPersonMessage(PersonMessageItem messageItem);
    }

    /**
     * Called with each group message item after it has been inserted into the database.
     */
    public interface GroupMessageHandler {
        void onGroupMessage(GroupMessageItem messageItem);
    }
    /**
     * Called with the msg_token of a sent message once the server has confirmed it and the local
     * row has been marked received.
     */
    public interface MessageReceivedHandler {
        void onReceivedMessage(String msgToken);
    }

    /**
     * Called with the "type" of a system frame after that frame has been stored.
     */
    public interface SystemMessageHandler {
        void onSystemMessage(String type);
    }
    /**
     * The listener lists are static, so they are shared by every instance and stay in place when
     * onClose replaces App.mWebSocketWorker with a new client. parseMessage also checks the simple
     * class names of these listeners to detect an open chat screen.
     */
    public static ArrayList<PersonMessageHandler> pmhList = new ArrayList<>();
    public static ArrayList<GroupMessageHandler> gmhList = new ArrayList<>();
    public static ArrayList<MessageReceivedHandler> mrhList = new ArrayList<>();
    public static ArrayList<SystemMessageHandler> smhList = new ArrayList<>();

    /**
     * Only stores the server URI and protocol draft; the caller still has to connect, as onClose
     * does with connectBlocking.
     */
    public WebSocketWorker(URI serverUri, Draft draft) {
        super(serverUri, draft);
    }

    /**
     * Stops this instance's bind timer and, if the user is logged in, replaces the shared client
     * with a freshly connected one.
     */
    @Override
    public void onClose(int code, String reason, boolean remote) {
        System.out.println("断开服务器连接【" + getURI() + "，状态码： " + code + "，断开原因：" + reason + "】");
        // Without this cancel the old instance's timer would keep sending bind frames through a
        // closed connection.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Only logs the lost network; it does not stop the reconnect below.
        if (!NetWorkUtil.isNetWorkConnected(App.getInstance())) {
            System.out.println("网络断开");
        }
        // The new client is assigned to App.mWebSocketWorker before it connects, so send(Map)
        // routes through it from then on. connectBlocking holds this close callback until the
        // handshake succeeds or fails, and its onOpen starts a new bind timer.
        if(UserManager.getInstance().isLogin()){
            try {
                App.mWebSocketWorker = new WebSocketWorker(new URI(URL),
                        new Draft_17());
                App.mWebSocketWorker.connectBlocking();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Only logs the error; reconnecting is handled in onClose.
     */
    @Override
    public void onError(Exception e) {
        System.out.println("连接发生了异常【异常原因：" + e + "】");

    }

    /**
     * Every text frame from the server is passed on to parseMessage on the client's read thread.
     */
    @Override
    public void onMessage(String message) {
        System.out.println("获取到服务器信息【" + message + "】");
        parseMessage(message);
    }

    /**
     * Binding starts as soon as the handshake finishes, because the server pairs the connection
     * with the user through the token frame.
     */
    @Override
    public void onOpen(ServerHandshake handshake) {
        System.out.println("已经连接到服务器【" + getURI() + "】");
        bindToken();
    }

    /**
     * Sends the FirstMessage JSON (user id and token) straight away and then every 3000 ms.
     * Example: if the bind reply arrives 7 s after opening, frames go out at 0, 3 and 6 s. A tick
     * while logged out sends nothing, but the timer keeps running until it is cancelled.
     */
    public void bindToken() {
        if(mTimer == null){
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {// 启动计时器
            @Override
            public void run() {
                if(UserManager.getInstance().isLogin()){
                    FirstMessage first = new FirstMessage(UserManager.getInstance().getUserId(), UserManager.getInstance().getToken());
                    String firstjson = new Gson().toJson(first);
                    // Uses the inherited String send of this instance, not the Map overload that
                    // goes through App.mWebSocketWorker.
                    WebSocketWorker.this.send(firstjson);
                }
            }
        }, 0, 3000);//首次启动较快，后面每三秒执行一次
    }

    /**
     * Calls App.getInstance().connectChatServer() first and then sends through the shared
     * App.mWebSocketWorker instead of this instance, so the frame goes out on whichever client is
     * current. If that client is missing or its connection is not open, connectChatServer is
     * called again and the map is not kept, so this frame is not sent.
     */
    public void send(Map<String, String> msgMap) {
        App.getInstance().connectChatServer();
        if (App.mWebSocketWorker != null && App.mWebSocketWorker.getConnection() != null && App.mWebSocketWorker.getConnection().isOpen())
            App.mWebSocketWorker.send(App.getGson().toJson(msgMap));
        else {
            App.getInstance().connectChatServer();
        }
    }

    /**
     * Each branch reads "action" with getString, which throws JSONException when the field is
     * missing; only that exception is caught at the end. A NumberFormatException from the id
     * parsing below is not caught here.
     */
    private void parseMessage(String message) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(message);
            // The bind reply ends the repeated token frames.
            if (jsonObject.getString("action").equals(ACTION_BIND_TKEN)) {
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
            } else if (jsonObject.getString("action").equals(ACTION_PERSONAL_CHAT_SYNC)) {
                Map<String, String> msgMap = new HashMap<>();
                msgMap.put("last_message_id", jsonObject.getString("last_message_id"));
                msgMap.put("action", ACTION_CHAT_SYNC_RECEIVED);
                this.send(msgMap);
                // Turns the "messages" array back into JSON text so that Gson can map it to a list
                // of Message.
                List<Message> messageList = App.getGson().fromJson(jsonObject.getJSONArray("messages").toString(), new TypeToken<List<Message>>() {
                }.getType());
                for (Message message1 : messageList) {
                    System.out.println(message1.toString());
                    // Each synced message becomes a row with the sender's id as the peer and the
                    // current user's id, with the sender's avatar and nick name taken from the
                    // frame.
                    PersonMessageItem messageItem = new PersonMessageItem(null, "", System.currentTimeMillis(),
                            Long.valueOf(Long.parseLong("" + message1.getSender_id())), Long.valueOf(Long.parseLong(UserManager.getInstance().getUserId())),
                            message1.getMessage(), 0, message1.getType(), "", 0, "", "", 1, message1.getAvatar(),
                            message1.getNick_name(), "");
                    PersonMessageDBUtil.getInstance().insert(messageItem);

                    // Preview text for the recent list: text type gives the message itself, image
                    // gives "[图片]", red packet gives "[红包]"; any other type leaves it null.
                    String msgContent = null;
                    if (message1.getType().equals(WebSocketWorker.MSG_TEXT)) {
                        msgContent = message1.getMessage();
                    } else if (message1.getType().equals(WebSocketWorker.MSG_IMAGE)) {
                        msgContent = "[图片]";
                    } else if (message1.getType().equals(WebSocketWorker.MSG_RED_PACKET)) {
                        msgContent = "[红包]";
                    }

                    // The recent row is keyed by sender id with the action fixed to
                    // ACTION_USER_CHAT; Integer.parseInt on getAuth() throws NumberFormatException
                    // for a non-numeric value.
                    RecentItem recentItem = new RecentItem(Long.valueOf(Long.parseLong("" + message1.getSender_id())),
                            message1.getAvatar(), message1.getNick_name(), "", Integer.parseInt(message1.getAuth()), msgContent, WebSocketWorker.ACTION_USER_CHAT, 0, 0, System.currentTimeMillis());
                    RecentDBUtil.getInstance().insert(recentItem);
                    // Listeners are told about each message one by one; this sync path raises no
                    // alert and no notification.
                    if (pmhList.size() > 0) {
                        for (PersonMessageHandler handler : pmhList) {
                            handler.onPersonMessage(messageItem);
                        }
                    }
                }

            } else if (jsonObject.getString("action").equals(ACTION_GROUP_CHAT_SYNC)) {
                Map<String, String> msgMap = new HashMap<>();
                msgMap.put("last_message_id", jsonObject.getString("last_message_id"));
                msgMap.put("action", ACTION_GROUP_CHAT_SYNC_RECEIVED);
                this.send(msgMap);
                // getString("messages") gives the array's JSON text, which Gson parses like the
                // personal branch does.
                List<GroupMessage> messageList = App.getGson().fromJson(jsonObject.getString("messages"), new TypeToken<List<GroupMessage>>() {
                }.getType());
                for (GroupMessage message1 : messageList) {
                    // Messages whose sender id string equals the current user's id are skipped, so
                    // a user's own messages are not stored twice.
                    if (!UserManager.getInstance().getUserId().equals("" + message1.getSender_id())) {
                        GroupMessageItem messageItem = new GroupMessageItem(null, "", System.currentTimeMillis(),
                                Long.valueOf(Long.parseLong("" + message1.getSender_id())),
                                Long.valueOf(Long.parseLong("" + message1.getGroup_id())),
                                message1.getMessage(), 0, message1.getType(), "", 0, message1.getVideoLength(),
                                "", 1, message1.getAvatar(), message1.getNick_name(), "");
                        GroupMessageDBUtil.getInstance().insert(messageItem);
                        String msgContent = null;
                        if (message1.getType().equals(WebSocketWorker.MSG_TEXT)) {
                            // Group previews carry the sender's nick name, for example "nick:[图片]"
                            // for an image.
                            msgContent = message1.getNick_name() + ":" + message1.getMessage();
                        } else if (message1.getType().equals(WebSocketWorker.MSG_IMAGE)) {
                            msgContent = message1.getNick_name() + ":" + "[图片]";
                        } else if (message1.getType().equals(WebSocketWorker.MSG_RED_PACKET)) {
                            msgContent = message1.getNick_name() + ":" + "[红包]";
                        }

                        // The recent row is keyed by group id and shows the group's avatar and
                        // name rather than the sender's.
                        RecentItem recentItem = new RecentItem(Long.valueOf(Long.parseLong("" + message1.getGroup_id())),
                                message1.getGroup_avatar(), message1.getGroup_name(), "", 0, msgContent, WebSocketWorker.ACTION_GROUP_CHAT, 0, 0, System.currentTimeMillis());
                        RecentDBUtil.getInstance().insert(recentItem);
                        if (gmhList.size() > 0) {
                            for (GroupMessageHandler handler : gmhList) {
                                handler.onGroupMessage(messageItem);
                            }
                        }
                    } else {
                        // 跳过自己发送的消息
                        continue;
                    }
                }
            } else if (jsonObject.getString("action").equals(ACTION_MESSAGE_RECEIVED)) {

                if(jsonObject.getString("type").equals(RECEIVED_USER)){
                    if(PersonMessageDBUtil.getInstance().queryByToken(jsonObject.getString("msg_token")) != null ){
                        PersonMessageDBUtil.getInstance().setReceived(jsonObject.getString("msg_token"));
                        if (mrhList.size() > 0) {
                            for (MessageReceivedHandler handler : mrhList) {
                                handler.onReceivedMessage(jsonObject.getString("msg_token"));
                            }
                        }
                    }
                }else if(jsonObject.getString("type").equals(RECEIVED_GROUP)){
                    if(GroupMessageDBUtil.getInstance().queryByToken(jsonObject.getString("msg_token")) != null ){
                        GroupMessageDBUtil.getInstance().setReceived(jsonObject.getString("msg_token"));
                        if (mrhList.size() > 0) {
                            for (MessageReceivedHandler handler : mrhList) {
                                handler.onReceivedMessage(jsonObject.getString("msg_token"));
                            }
                        }
                    }
                }

            } else if (jsonObject.getString("action").equals(ACTION_USER_CHAT)) {
                Message message1 = App.getGson().fromJson(message, Message.class);
                Map<String, String> msgMap = new HashMap<>();
                msgMap.put("message_id", "" + message1.getMessage_id());
                msgMap.put("action", ACTION_USER_CHAT_RECEIVED);
                // The acknowledgement with message_id is sent before any local storage, so it
                // still goes out if a later step throws.
                this.send(msgMap);
                ContactEntity otherUser = ContactDbUtils.getInstance().queryByUserId("" + message1.getSender_id());
                // An unknown sender is handed to getUserInfoById with isNotify true and userNotify
                // false; storage and any alert then happen in its API callbacks.
                if (otherUser == null) {
                    getUserInfoById("" + message1.getSender_id(), message, true, false);
                } else {
                    // A known sender's heading and true name from the contact table are used
                    // instead of the avatar and nick name in the frame.
                    PersonMessageItem messageItem = new PersonMessageItem(null, "", System.currentTimeMillis(),
                            Long.valueOf(Long.parseLong("" + otherUser.getUserId())), Long.valueOf(Long.parseLong(UserManager.getInstance().getUserId())),
                            message1.getMessage(), 0, message1.getType(), "", 0, "", "", 1, otherUser.getHeading(),
                            otherUser.getTrueName(), "");
                    PersonMessageDBUtil.getInstance().insert(messageItem);

                    String msgContent = null;
                    if (message1.getType().equals(WebSocketWorker.MSG_TEXT)) {
                        msgContent = message1.getMessage();
                    } else if (message1.getType().equals(WebSocketWorker.MSG_IMAGE)) {
                        msgContent = "[图片]";
                    } else if (message1.getType().equals(WebSocketWorker.MSG_RED_PACKET)) {
                        msgContent = "[红包]";
                    }

                    // The recent row copies the contact's company and auth status, and takes its
                    // action from the frame.
                    RecentItem recentItem = new RecentItem(Long.valueOf(Long.parseLong("" + otherUser.getUserId())),
                            otherUser.getHeading(), otherUser.getTrueName(), otherUser.getCompany(), otherUser.getAuthStatus(),
                            msgContent, message1.getAction(), 0, 0, System.currentTimeMillis());
                    RecentDBUtil.getInstance().insert(recentItem);
                    // With listeners present, each one gets the item. When getNotify() is 0,
                    // Util.messageToTemind is called unless one listener's simple class name is
                    // "PersonalChatActivity".
                    if (pmhList.size() > 0) {
                        for (PersonMessageHandler handler : pmhList) {
                            handler.onPersonMessage(messageItem);
                        }
                        if (recentItem.getNotify() == 0) {
                            boolean isNotify = true;
                            for (PersonMessageHandler handler : pmhList) {
                                if(handler.getClass().getSimpleName().equals("PersonalChatActivity")){
                                    isNotify = false;
                                    break;
                                }
                            }
                            if(isNotify){
                                Util.messageToTemind();
                            }
                        }
                    } else {
                        if (recentItem.getNotify() == 0) {
                            WebSocketWorker.this.showNotify(Integer.parseInt(message1.getSender_id()), message);
                        }
                    }
                }

            } else if (jsonObject.getString("action").equals(ACTION_GROUP_CHAT)) {
                GroupMessage message1 = App.getGson().fromJson(message, GroupMessage.class);
                Map<String, String> msgMap = new HashMap<>();
                msgMap.put("message_id", "" + message1.getMessage_id());
                msgMap.put("action", ACTION_GROUP_CHAT_RECEIVED);
                this.send(msgMap);
                if (!UserManager.getInstance().getUserId().equals("" + message1.getSender_id())) {
                    GroupMessageItem messageItem = new GroupMessageItem(null, "", System.currentTimeMillis(),
                            Long.valueOf(Long.parseLong("" + message1.getSender_id())),
                            Long.valueOf(Long.parseLong("" + message1.getGroup_id())),
                            message1.getMessage(), 0, message1.getType(), "", 0, message1.getVideoLength(),
                            "", 1, message1.getAvatar(), message1.getNick_name(), "");
                    GroupMessageDBUtil.getInstance().insert(messageItem);
                    String msgContent = null;
                    if (message1.getType().equals(WebSocketWorker.MSG_TEXT)) {
                        msgContent = message1.getNick_name() + ":" + message1.getMessage();
                    } else if (message1.getType().equals(WebSocketWorker.MSG_IMAGE)) {
                        msgContent = message1.getNick_name() + ":" + "[图片]";
                    } else if (message1.getType().equals(WebSocketWorker.MSG_RED_PACKET)) {
                        msgContent = message1.getNick_name() + ":" + "[红包]";
                    }

                    RecentItem recentItem = new RecentItem(Long.valueOf(Long.parseLong("" + message1.getGroup_id())),
                            message1.getGroup_avatar(), message1.getGroup_name(), "", 0, msgContent, message1.getAction(), 0, 0, System.currentTimeMillis());
                    RecentDBUtil.getInstance().insert(recentItem);
                    // Same listener and alert rules as the private branch, but the screen that
                    // suppresses the alert is a listener named "GroupChatFragment".
                    if (gmhList.size() > 0) {
                        for (GroupMessageHandler handler : gmhList) {
                            handler.onGroupMessage(messageItem);
                        }
                        if (recentItem.getNotify() == 0) {
                            boolean isNotify = true;
                            for (GroupMessageHandler handler : gmhList) {
                                if(handler.getClass().getSimpleName().equals("GroupChatFragment")){
                                    isNotify = false;
                                    break;
                                }
                            }
                            if(isNotify){
                                Util.messageToTemind();
                            }
                        }
                    } else {
                        if (recentItem.getNotify() == 0) {
                            // The group id is used as the notification id, so each group keeps a
                            // single notification.
                            WebSocketWorker.this.showNotify(message1.getGroup_id(), message);
                        }
                    }
                }

            } else if (jsonObject.getString("action").equals(ACTION_USER_NOTIFY)) {
                Message message1 = App.getGson().fromJson(message, Message.class);
                ContactEntity otherUser = ContactDbUtils.getInstance().queryByUserId("" + message1.getSender_id());
                if (otherUser == null) {
                    // userNotify true makes the API callbacks store the message with the system
                    // type as well.
                    getUserInfoById("" + message1.getSender_id(), message, true, true);
                } else {

                    String type = WebSocketWorker.MSG_SYSTEM;
                    PersonMessageItem messageItem = new PersonMessageItem(null, "", System.currentTimeMillis(),
                            Long.valueOf(Long.parseLong("" + otherUser.getUserId())), Long.valueOf(Long.parseLong(UserManager.getInstance().getUserId())),
                            message1.getMessage(), 0, WebSocketWorker.MSG_SYSTEM, "", 0, "", "", 1, otherUser.getHeading(),
                            otherUser.getTrueName(), "");
                    PersonMessageDBUtil.getInstance().insert(messageItem);

                    String msgContent = null;
                    if (type.equals(WebSocketWorker.MSG_TEXT)) {
                        msgContent = message1.getMessage();
                    } else if (type.equals(WebSocketWorker.MSG_IMAGE)) {
                        msgContent = "[图片]";
                    } else if (type.equals(WebSocketWorker.MSG_RED_PACKET)) {
                        msgContent = "[红包]";
                    } else if (type.equals(WebSocketWorker.MSG_SYSTEM)) {
                        msgContent = message1.getMessage();
                    }

                    RecentItem recentItem = new RecentItem(Long.valueOf(Long.parseLong("" + otherUser.getUserId())),
                            otherUser.getHeading(), otherUser.getTrueName(), otherUser.getCompany(), otherUser.getAuthStatus(),
                            msgContent, message1.getAction(), 0, 0, System.currentTimeMillis());
                    RecentDBUtil.getInstance().insert(recentItem);
                    if (pmhList.size() > 0) {
                        for (PersonMessageHandler handler : pmhList) {
                            handler.onPersonMessage(messageItem);
                        }
                        if (recentItem.getNotify() == 0) {
                            boolean isNotify = true;
                            for (PersonMessageHandler handler : pmhList) {
                                if(handler.getClass().getSimpleName().equals("PersonalChatActivity")){
                                    isNotify = false;
                                    break;
                                }
                            }
                            if(isNotify){
                                Util.messageToTemind();
                            }
                        }
                    } else {
                        if (recentItem.getNotify() == 0) {
                            WebSocketWorker.this.showNotify(Integer.parseInt(message1.getSender_id()), message);
                        }
                    }
                }

            } else if (jsonObject.getString("action").equals(ACTION_GROUP_NOTIFY)) {
                GroupMessage message1 = App.getGson().fromJson(message, GroupMessage.class);
                GroupMessageItem messageItem = new GroupMessageItem(null, "", System.currentTimeMillis(),
                        Long.valueOf(Long.parseLong("" + message1.getSender_id())),
                        Long.valueOf(Long.parseLong("" + message1.getGroup_id())),
                        message1.getMessage(), 0, WebSocketWorker.MSG_SYSTEM, "", 0, message1.getVideoLength(),
                        "", 1, message1.getAvatar(), message1.getNick_name(), "");
                GroupMessageDBUtil.getInstance().insert(messageItem);
                RecentItem recentItem = new RecentItem(Long.valueOf(Long.parseLong("" + message1.getGroup_id())),
                        message1.getGroup_avatar(), message1.getGroup_name(), "", 0, "群通知：" + message1.getMessage(), message1.getAction(), 0, 0, System.currentTimeMillis());

                RecentDBUtil.getInstance().insert(recentItem);
                if (gmhList.size() > 0) {
                    for (GroupMessageHandler handler : gmhList) {
                        handler.onGroupMessage(messageItem);
                    }
                    if (recentItem.getNotify() == 0) {
                        boolean isNotify = true;
                        for (GroupMessageHandler handler : gmhList) {
                            if(handler.getClass().getSimpleName().equals("GroupChatFragment")){
                                isNotify = false;
                                break;
                            }
                        }
                        if(isNotify){
                            Util.messageToTemind();
                        }
                    }
                } else {
                    if (recentItem.getNotify() == 0) {
                        WebSocketWorker.this.showNotify(message1.getGroup_id(), message);
                    }
                }

            } else if (jsonObject.getString("action").equals(ACTION_SYSTEM_NOTIFY)) {
                Map<String, String> sysMap = App.getGson().fromJson(message, new TypeToken<Map<String, String>>() {
                }.getType());

                SystemMessageEntity systemMessageEntity = new SystemMessageEntity(null, sysMap.get("payload"), 0, sysMap.get("type"));
                SystemMessageDBUtil.getInstance().insert(systemMessageEntity);
                // With listeners, each gets the type and a single alert follows. Without
                // listeners, notification id 1000 is used, so each system notification replaces
                // the previous one.
                if (smhList.size() > 0) {
                    for (SystemMessageHandler handler : smhList) {
                        handler.onSystemMessage(sysMap.get("type"));
                    }
                    Util.messageToTemind();
                } else {
                    WebSocketWorker.this.showNotify(1000, message);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the raw frame again to choose the ticker, title, text and target screen by action. No
     * notification is posted when no target Intent was set, which happens for system types other
     * than new_friend and for an action that does not parse.
     */
    private void showNotify(int notifyId, String msg) {
        String tickerText = null;
        String contentTitle = null;
        String contentText = null;
        Intent realntent = null;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject == null)
                return;
            if (jsonObject.getString("action").equals(ACTION_USER_CHAT)) {
                Message message = App.getGson().fromJson(msg, Message.class);
                // Both callers reach this only after the sender's contact row exists: parseMessage
                // checks for it, and getUserInfoById inserts it first.
                ContactEntity otherUser = ContactDbUtils.getInstance().queryByUserId("" + message.getSender_id());
                String msgContent = null;
                if (message.getType().equals(WebSocketWorker.MSG_TEXT)) {
                    msgContent = message.getMessage();
                } else if (message.getType().equals(WebSocketWorker.MSG_IMAGE)) {
                    msgContent = "[图片]";
                } else if (message.getType().equals(WebSocketWorker.MSG_RED_PACKET)) {
                    msgContent = "[红包]";
                }
                tickerText = otherUser.getTrueName() + "：" + msgContent;
                contentTitle = otherUser.getTrueName();
                // The text is prefixed with the unread count from the database, for example
                // "[3条]hello" when getNewCount returns 3.
                contentText = "[" + PersonMessageDBUtil.getInstance().getNewCount("" + otherUser.getUserId()) + "条]" + msgContent;
                // The conversation partner is passed as a Parcelable under "otherUser", the key
                // PersonalChatActivity receives.
                ChatOtherUser chatOtherUser = new ChatOtherUser(otherUser.getAuthStatus(),
                        "" + otherUser.getUserId(), otherUser.getTrueName(), otherUser.getHeading(), otherUser.getCompany(), otherUser.getIsFriend());
                Bundle bundle = new Bundle();
                bundle.putParcelable("otherUser", chatOtherUser);
                realntent = new Intent(App.getInstance(), PersonalChatActivity.class);
                realntent.putExtras(bundle);
            } else if (jsonObject.getString("action").equals(ACTION_GROUP_CHAT)) {
                GroupMessage message = App.getGson().fromJson(msg, GroupMessage.class);
                String msgContent = null;
                if (message.getType().equals(WebSocketWorker.MSG_TEXT)) {
                    msgContent = message.getMessage();
                } else if (message.getType().equals(WebSocketWorker.MSG_IMAGE)) {
                    msgContent = "[图片]";
                } else if (message.getType().equals(WebSocketWorker.MSG_RED_PACKET)) {
                    msgContent = "[红包]";
                }
                tickerText = message.getNick_name() + ":" + msgContent;
                contentTitle = message.getGroup_name();
                // The group text has the form "[N条]nick:preview", with N taken from the group
                // message table.
                contentText = "[" + GroupMessageDBUtil.getInstance().getNewCount("" + message.getGroup_id()) + "条]" + message.getNick_name() + ":" + msgContent;
                // The group is passed under "groupUser" for GroupChatMainActivity.
                GroupOtherUser groupOtherUser = new GroupOtherUser("" + message.getGroup_id(), message.getGroup_name(), message.getGroup_avatar());
                Bundle bundle = new Bundle();
                bundle.putParcelable("groupUser", groupOtherUser);
                realntent = new Intent(App.getInstance(), GroupChatMainActivity.class);
                realntent.putExtras(bundle);
            } else if (jsonObject.getString("action").equals(ACTION_USER_NOTIFY)) {
                Message message = App.getGson().fromJson(msg, Message.class);
                ContactEntity otherUser = ContactDbUtils.getInstance().queryByUserId("" + message.getSender_id());
                String msgContent = null;
                if (message.getType().equals(WebSocketWorker.MSG_TEXT)) {
                    msgContent = message.getMessage();
                } else if (message.getType().equals(WebSocketWorker.MSG_IMAGE)) {
                    msgContent = "[图片]";
                } else if (message.getType().equals(WebSocketWorker.MSG_RED_PACKET)) {
                    msgContent = "[红包]";
                }
                tickerText = otherUser.getTrueName() + "：" + msgContent;
                contentTitle = otherUser.getTrueName();
                contentText = "[" + PersonMessageDBUtil.getInstance().getNewCount("" + otherUser.getUserId()) + "条]" + msgContent;
                ChatOtherUser chatOtherUser = new ChatOtherUser(otherUser.getAuthStatus(), "" + otherUser.getUserId(), otherUser.getTrueName(), otherUser.getHeading(), otherUser.getCompany(), otherUser.getIsFriend());
                Bundle bundle = new Bundle();
                bundle.putParcelable("otherUser", chatOtherUser);
                realntent = new Intent(App.getInstance(), PersonalChatActivity.class);
                realntent.putExtras(bundle);

            } else if (jsonObject.getString("action").equals(ACTION_GROUP_NOTIFY)) {
                GroupMessage message = App.getGson().fromJson(msg, GroupMessage.class);
                String msgContent = null;
                if (message.getType().equals(WebSocketWorker.MSG_TEXT)) {
                    msgContent = message.getMessage();
                } else if (message.getType().equals(WebSocketWorker.MSG_IMAGE)) {
                    msgContent = "[图片]";
                } else if (message.getType().equals(WebSocketWorker.MSG_RED_PACKET)) {
                    msgContent = "[红包]";
                }
                // The ticker for a group notice shows the group name, not the sender.
                tickerText = message.getGroup_name() + ":" + msgContent;
                contentTitle = message.getGroup_name();
                contentText = "[" + GroupMessageDBUtil.getInstance().getNewCount("" + message.getGroup_id()) + "条]群通知:" + msgContent;
                GroupOtherUser groupOtherUser = new GroupOtherUser("" + message.getGroup_id(), message.getGroup_name(), message.getGroup_avatar());
                Bundle bundle = new Bundle();
                bundle.putParcelable("groupUser", groupOtherUser);
                realntent = new Intent(App.getInstance(), GroupChatMainActivity.class);
                realntent.putExtras(bundle);

            } else if (jsonObject.getString("action").equals(ACTION_SYSTEM_NOTIFY)) {
                Map<String, String> sysMap = App.getGson().fromJson(msg, new TypeToken<Map<String, String>>() {
                }.getType());

                // Only a new_friend system message leads to a notification, and its Intent opens
                // NewFriendActivity without extras.
                if (sysMap.get("type").equals(WebSocketWorker.SYS_NEWFRIEND)) {
                    tickerText = "玩券吧：有新朋友申请，请及时查看";
                    contentTitle = "玩券吧";
                    contentText = "系统消息：有新朋友申请，请及时查看";
                    realntent = new Intent(App.getInstance(), NewFriendActivity.class);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // With no target there is no alert and no notification.
        if (realntent == null) {
            return;
        }
        // A tap is delivered as a broadcast to NotifyClickReceiver, which gets the screen Intent
        // in the "realIntent" extra.
        Intent clickIntent = new Intent(App.getInstance(), NotifyClickReceiver.class);
        clickIntent.putExtra("realIntent", realntent);
        clickIntent.setAction("msg_notification_click");
        // The request code equals notifyId, and FLAG_UPDATE_CURRENT replaces the extras of an
        // existing PendingIntent with the same code, so a tap opens the newest target for that
        // conversation.
        PendingIntent contentIntent = PendingIntent.getBroadcast(App.getInstance(), notifyId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 通过Notification.Builder来创建通知，注意API Level
        Notification notification = new Notification.Builder(App.getInstance())
                .setSmallIcon(R.mipmap.logo)
                .setTicker(tickerText)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .getNotification();
        // The assignment replaces any default flags with auto-cancel alone, so the notification
        // disappears once tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // The alert fires before the notification is posted, and only for messages that get a
        // notification.
        Util.messageToTemind();

        // notify with an id already on screen replaces that notification instead of adding
        // another.
        NotificationManager notificationManager = (NotificationManager) App.getInstance().getSystemService(App.getInstance().NOTIFICATION_SERVICE);

        // 通过通知管理器来发起通知。id拿来对通知进行区分
        notificationManager.notify(notifyId, notification);
    }

    /**
     * Fetches an unknown sender over the API on an IO thread and handles the reply on the main
     * thread. isNotify allows an alert or notification, and userNotify forces the system message
     * type; msg is the raw frame, kept for showNotify.
     */
    public void getUserInfoById(String userId, final String msg, final boolean isNotify, final boolean userNotify) {
        final Message message = App.getGson().fromJson(msg, Message.class);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        ApiManager.getUserInfoById(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<SingleUser>>() {
                    @Override
                    public void call(BaseEntity<SingleUser> singleUserBaseEntity) {
                        // On success the sender becomes a contact row first, so that the
                        // showNotify call below finds it.
                        if (singleUserBaseEntity.getCode() == Constant.SUCCESS) {
                            SingleUser singleUser = singleUserBaseEntity.getData();
                            ContactEntity otherUser = new ContactEntity(null, Long.valueOf(Long.parseLong(singleUser.getId())), 999,
                                    singleUser.getName(), singleUser.getCompany(), singleUser.getHeading(), singleUser.getStatus(), "#", 3);
                            ContactDbUtils.getInstance().insert(otherUser);
                            String type = message.getType();
                            if (userNotify) {
                                type = WebSocketWorker.MSG_SYSTEM;
                            }
                            PersonMessageItem messageItem = new PersonMessageItem(null, "", System.currentTimeMillis(),
                                    Long.valueOf(Long.parseLong("" + otherUser.getUserId())), Long.valueOf(Long.parseLong(UserManager.getInstance().getUserId())),
                                    message.getMessage(), 0, type, "", 0, "", "", 1, otherUser.getHeading(),
                                    otherUser.getTrueName(), "");
                            PersonMessageDBUtil.getInstance().insert(messageItem);

                            // Preview mapping as in parseMessage, plus the system type, which
                            // shows the message text.
                            String msgContent = null;
                            if (type.equals(WebSocketWorker.MSG_TEXT)) {
                                msgContent = message.getMessage();
                            } else if (type.equals(WebSocketWorker.MSG_IMAGE)) {
                                msgContent = "[图片]";
                            } else if (type.equals(WebSocketWorker.MSG_RED_PACKET)) {
                                msgContent = "[红包]";
                            } else if (type.equals(WebSocketWorker.MSG_SYSTEM)) {
                                msgContent = message.getMessage();
                            }

                            RecentItem recentItem = new RecentItem(Long.valueOf(Long.parseLong("" + otherUser.getUserId())),
                                    otherUser.getHeading(), otherUser.getTrueName(), otherUser.getCompany(), otherUser.getAuthStatus(),
                                    msgContent, message.getAction(), 0, 0, System.currentTimeMillis());
                            RecentDBUtil.getInstance().insert(recentItem);
                            if (pmhList.size() > 0) {
                                for (PersonMessageHandler handler : pmhList) {
                                    handler.onPersonMessage(messageItem);
                                }
                                // Unlike parseMessage, the alert here depends on the listener
                                // count: with two listeners it fires, with three it does not.
                                if ( pmhList.size()<= 2 && isNotify) {
                                    Util.messageToTemind();
                                }
                            } else {
                                // Without listeners a notification is posted, using the fetched
                                // user's id as the notification id.
                                if (isNotify && recentItem.getNotify() == 0) {
                                    WebSocketWorker.this.showNotify(Integer.parseInt(singleUser.getId()), msg);
                                }
                            }
                        } else if (singleUserBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                            AppManager.startLoninHome(singleUserBaseEntity.getCode());
                        }
                    }
                }, new Action1<Throwable>() {
                    // If the request fails, the message is still stored using the avatar and nick
                    // name from the frame. No contact is inserted, and listeners are told with no
                    // alert or notification.
                    @Override
                    public void call(Throwable throwable) {
                        String type = userNotify ? WebSocketWorker.MSG_SYSTEM : message.getType();
                        PersonMessageItem messageItem = new PersonMessageItem(null, "", System.currentTimeMillis(),
                                Long.valueOf(Long.parseLong("" + message.getSender_id())), Long.valueOf(Long.parseLong(UserManager.getInstance().getUserId())),
                                message.getMessage(), 0, type, "", 0, "", "", 1, message.getAvatar(),
                                message.getNick_name(), "");
                        PersonMessageDBUtil.getInstance().insert(messageItem);
                        // The preview defaults to the message text, and only image and red packet
                        // types are replaced by their bracketed labels.
                        String msgContent = message.getMessage();
                        if (WebSocketWorker.MSG_IMAGE.equals(type)) {
                            msgContent = "[图片]";
                        } else if (WebSocketWorker.MSG_RED_PACKET.equals(type)) {
                            msgContent = "[红包]";
                        }
                        RecentItem recentItem = new RecentItem(Long.valueOf(Long.parseLong("" + message.getSender_id())),
                                message.getAvatar(), message.getNick_name(), "", 0,
                                msgContent, message.getAction(), 0, 0, System.currentTimeMillis());
                        RecentDBUtil.getInstance().insert(recentItem);
                        for (PersonMessageHandler handler : pmhList) {
                            handler.onPersonMessage(messageItem);
                        }
                    }
                });
    }
}
