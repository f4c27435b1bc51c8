package com.calvaza.playticketbar.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.message.chat.bean.ChatOtherUser;
import com.calvaza.playticketbar.message.chat.client.WebSocketWorker;
import com.calvaza.playticketbar.message.chat.utils.PersonMessageDBUtil;
import com.calvaza.playticketbar.message.view.PersonalChatActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat socket and one-to-one chat, with a second user on a plain socket as the other device. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    UserLoginBean peerUser, me;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        UserManager.getInstance().logout();
        WebSocketWorker.pmhList.clear();
        WebSocketWorker.gmhList.clear();
        WebSocketWorker.mrhList.clear();
        WebSocketWorker.smhList.clear();
        if (App.mWebSocketWorker != null) App.mWebSocketWorker.closeBlocking();
        App.mWebSocketWorker = null;
        peerUser = TestSupport.loggedIn("王五");
        me = TestSupport.loggedIn("李四");
        App.getInstance().connectChatServer();
        assertTrue("bind acknowledged", TestSupport.runUntil(5000, () -> TestSupport.server().chat.isBound(me.getId())));
    }

    @Test
    public void twoUsersExchangeTextMessages() throws Exception {
        Peer peer = new Peer(peerUser);
        assertTrue(peer.await("ws/auth/bind_token") != null);
        Intent intent = new Intent(App.getInstance(), PersonalChatActivity.class)
                .putExtra("otherUser", new ChatOtherUser(0, "" + peerUser.getId(), "王五", "", "", 1));
        PersonalChatActivity chat = Robolectric.buildActivity(PersonalChatActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.chat_edit)).setText("你好，王五");
        chat.findViewById(R.id.bn_send).performClick();
        JSONObject in = peer.await("ws/user/chat");
        assertEquals("你好，王五", in.getString("message"));
        assertEquals("" + me.getId(), in.getString("sender_id"));

        peer.send(new JSONObject().put("action", "ws/user/chat").put("receiver_id", "" + me.getId())
                .put("message", "收到，李四").put("type", "text").put("msg_token", "t1").toString());
        assertTrue(peer.await("ws/server/received") != null);
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(chat.getWindow().getDecorView()).contains("收到，李四")));
        assertEquals(2, PersonMessageDBUtil.getInstance().queryAll("" + peerUser.getId()).size());
        peer.close();
    }

    private void say(Peer peer, String text) throws Exception {
        peer.send(new JSONObject().put("action", "ws/user/chat").put("receiver_id", "" + me.getId())
                .put("message", text).put("type", "text").put("msg_token", text).toString());
    }

    @Test
    public void incomingMessagesAreCountedOnTheMessagesTabAndOpenTheChat() throws Exception {
        Peer peer = new Peer(peerUser);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.re_msg).performClick();
        say(peer, "在吗");
        say(peer, "晚上见");
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(home.findViewById(R.id.unread_msg_number)).equals("2\n")));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recent_list);
        TestSupport.run(200);
        String row = TestSupport.texts(list.getChildAt(0));
        assertTrue(row, row.contains("王五") && row.contains("晚上见") && row.contains("2"));
        list.getChildAt(0).performClick();
        PersonalChatActivity chat = TestSupport.next(home);
        assertTrue(TestSupport.texts(chat.getWindow().getDecorView()).contains("在吗"));
        assertEquals(0, PersonMessageDBUtil.getInstance().getAllNewCount());
        peer.close();
    }

    @Test
    public void aMessageWhileAwayIsNotifiedAndTheTapOpensTheChat() throws Exception {
        Peer peer = new Peer(peerUser);
        say(peer, "有空回电");
        NotificationManager nm = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(TestSupport.runUntil(5000, () -> shadowOf(nm).getAllNotifications().size() == 1));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(String.valueOf(shadowOf(n).getContentText()).contains("有空回电"));
        n.contentIntent.send();
        TestSupport.run(200);
        PersonalChatActivity chat = TestSupport.next(null);
        assertTrue(TestSupport.texts(chat.getWindow().getDecorView()).contains("有空回电"));
        peer.close();
    }
}
