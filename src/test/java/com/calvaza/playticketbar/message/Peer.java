package com.calvaza.playticketbar.message;

import android.content.Intent;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.message.chat.bean.ChatOtherUser;
import com.calvaza.playticketbar.message.chat.client.WebSocketWorker;
import com.calvaza.playticketbar.message.chat.bean.RecentItem;
import com.calvaza.playticketbar.message.chat.utils.GroupMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.PersonMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.RecentDBUtil;
import com.calvaza.playticketbar.message.view.PersonalChatActivity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The other device in a chat: a plain Java-WebSocket client bound as another user. */
class Peer extends WebSocketClient {
    final UserLoginBean user;
    final List<JSONObject> got = new CopyOnWriteArrayList<>();

    Peer(UserLoginBean user) throws Exception {
        super(new URI(TestSupport.server().wsUrl()), new Draft_17());
        this.user = user;
        connectBlocking();
        send(new JSONObject().put("action", "ws/auth/bind_token").put("user_id", "" + user.getId()).put("token", user.getToken()).toString());
        Assert.assertNotNull("peer bound", await("ws/auth/bind_token"));
    }

    /**
     * Two new users, the second logged in on the app with its chat socket bound (App.connectChatServer);
     * answers {other, app user}. Clears what earlier tests left in the socket's static listener lists.
     */
    static UserLoginBean[] twoUsers() throws Exception {
        TestSupport.server();
        UserManager.getInstance().logout();
        WebSocketWorker.pmhList.clear();
        WebSocketWorker.gmhList.clear();
        WebSocketWorker.mrhList.clear();
        WebSocketWorker.smhList.clear();
        for (RecentItem r : RecentDBUtil.getInstance().queryAll()) { // the chat databases outlive a test
            RecentDBUtil.getInstance().delete(r.getRecentId() + "");
            PersonMessageDBUtil.getInstance().setReaded(r.getRecentId() + "");
            GroupMessageDBUtil.getInstance().setReaded(r.getRecentId() + "");
        }
        UserLoginBean other = TestSupport.loggedIn("王五");
        UserLoginBean me = TestSupport.loggedIn("李四");
        // An open socket of an earlier test binds this user; closing it would reconnect (onClose) as whoever is logged in then.
        if (App.mWebSocketWorker != null && App.mWebSocketWorker.getConnection() != null && App.mWebSocketWorker.getConnection().isOpen()) {
            App.mWebSocketWorker.bindToken();
        } else {
            App.getInstance().connectChatServer();
        }
        Assert.assertTrue("bind acknowledged", TestSupport.runUntil(5000, () -> TestSupport.server().chat.isBound(me.getId())));
        return new UserLoginBean[]{other, me};
    }

    /** The chat screen with the other user, as the app starts it. */
    static PersonalChatActivity chatWith(UserLoginBean other) {
        return chat(other).get();
    }

    static ActivityController<PersonalChatActivity> chat(UserLoginBean other) {
        Intent intent = new Intent(App.getInstance(), PersonalChatActivity.class)
                .putExtra("otherUser", new ChatOtherUser(0, "" + other.getId(), "王五", "", "", 1));
        return Robolectric.buildActivity(PersonalChatActivity.class, intent).setup();
    }

    /** Sends a one-to-one chat message to the user. */
    void say(UserLoginBean to, String type, String text) throws Exception {
        send(new JSONObject().put("action", "ws/user/chat").put("receiver_id", "" + to.getId())
                .put("message", text).put("type", type).put("msg_token", "t" + System.nanoTime()).toString());
    }

    /** The first frame received with this action, waiting up to 5 s. */
    JSONObject await(String action) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (JSONObject o : got) if (o.getString("action").equals(action)) return o;
            TestSupport.run(50);
        }
        return null;
    }

    @Override public void onOpen(ServerHandshake h) { }
    @Override public void onMessage(String m) { try { got.add(new JSONObject(m)); } catch (Exception e) { throw new RuntimeException(e); } }
    @Override public void onClose(int code, String reason, boolean remote) { }
    @Override public void onError(Exception e) { }
}
