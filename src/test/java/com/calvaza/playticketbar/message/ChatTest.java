package com.calvaza.playticketbar.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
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
    Peer peer;

    @Before
    public void setUp() throws Exception {
        UserLoginBean[] users = Peer.twoUsers();
        peerUser = users[0];
        me = users[1];
        peer = new Peer(peerUser);
    }

    @Test
    public void twoUsersExchangeTextMessages() throws Exception {
        PersonalChatActivity chat = Peer.chatWith(peerUser);
        ((EditText) chat.findViewById(R.id.chat_edit)).setText("你好，王五");
        chat.findViewById(R.id.bn_send).performClick();
        JSONObject in = peer.await("ws/user/chat");
        assertEquals("你好，王五", in.getString("message"));
        assertEquals("" + me.getId(), in.getString("sender_id"));
        assertTrue(TestSupport.runUntil(2000, () -> PersonMessageDBUtil.getInstance().queryAll("" + peerUser.getId()).get(0).getMsg_otherIsRead() == 1));

        peer.say(me, "text", "收到，李四");
        assertTrue(peer.await("ws/server/received") != null);
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(chat.getWindow().getDecorView()).contains("收到，李四")));
        assertEquals(2, PersonMessageDBUtil.getInstance().queryAll("" + peerUser.getId()).size());
    }

    @Test
    public void incomingMessagesAreCountedOnTheMessagesTabAndOpenTheChat() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.re_msg).performClick();
        peer.say(me, "text", "在吗");
        peer.say(me, "text", "晚上见");
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(home.findViewById(R.id.unread_msg_number)).equals("2\n")));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recent_list);
        TestSupport.run(200);
        String row = TestSupport.texts(list.getChildAt(0));
        assertTrue(row, row.contains("王五") && row.contains("晚上见") && row.contains("2"));
        list.getChildAt(0).performClick();
        PersonalChatActivity chat = TestSupport.next(home);
        assertTrue(TestSupport.texts(chat.getWindow().getDecorView()).contains("在吗"));
        assertEquals(0, PersonMessageDBUtil.getInstance().getAllNewCount());
    }

    @Test
    public void aMessageWhileAwayIsNotifiedAndTheTapOpensTheChat() throws Exception {
        peer.say(me, "text", "有空回电");
        NotificationManager nm = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(TestSupport.runUntil(5000, () -> shadowOf(nm).getAllNotifications().size() == 1));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(String.valueOf(shadowOf(n).getContentText()).contains("有空回电"));
        n.contentIntent.send();
        TestSupport.run(200);
        PersonalChatActivity chat = TestSupport.next(null);
        assertTrue(TestSupport.texts(chat.getWindow().getDecorView()).contains("有空回电"));
    }
}
