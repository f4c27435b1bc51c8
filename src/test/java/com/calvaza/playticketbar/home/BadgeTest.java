/*
 * Checks that HomeActivity's message and new-friend tab badges follow the unread rows in the
 * person, group and system message stores. Each badge starts hidden, shows a count once unread
 * rows exist and the WebSocketWorker handler lists are called, and hides again after the rows are
 * marked read and the two update methods run. setUp clears the three DB util singletons so this
 * test does not reuse instances held from an earlier one.
 */
package com.calvaza.playticketbar.home;

import android.view.View;
import android.widget.TextView;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.message.chat.bean.GroupMessageItem;
import com.calvaza.playticketbar.message.chat.bean.PersonMessageItem;
import com.calvaza.playticketbar.message.chat.bean.SystemMessageEntity;
import com.calvaza.playticketbar.message.chat.client.WebSocketWorker;
import com.calvaza.playticketbar.message.chat.utils.GroupMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.PersonMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.SystemMessageDBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The tab badges of HomeActivity, from the rows the socket worker writes (unread = 0) and its handler calls. */
@RunWith(RobolectricTestRunner.class)
public class BadgeTest {
    @Before
    public void setUp() {
        TestSupport.server();
        // Nulling the static instances keeps the getInstance calls below from reusing stores set
        // up by another test in the same JVM.
        PersonMessageDBUtil.sMessageDBUtil = null;
        GroupMessageDBUtil.sMessageDBUtil = null;
        SystemMessageDBUtil.sSysMessageUtil = null;
    }

    /**
     * Only from, to and read vary here; read is the flag the badges count on, 0 for unread and 1
     * for read.
     */
    static PersonMessageItem person(long from, long to, int read) {
        return new PersonMessageItem(null, "", System.currentTimeMillis(), from, to, "你好", read, WebSocketWorker.MSG_TEXT, "", 0, "", "", 1, "", "某人", "");
    }

    @Test
    public void unreadMessagesAndNewFriendsShowOnTheTabs() throws Exception {
        long me = TestSupport.loggedIn("看角标的人").getId();
        HomeActivity home = HomeTest.home();
        TextView msg = home.findViewById(R.id.unread_msg_number), friends = home.findViewById(R.id.unread_address_number);
        assertEquals(View.INVISIBLE, msg.getVisibility());
        assertEquals(View.INVISIBLE, friends.getVisibility());

        // Two person rows from user 7, one unread and one read, plus one unread group row in group
        // 99: the badge expects "2", so the read row is left out and the person and group counts
        // are added.
        PersonMessageDBUtil.getInstance().insert(person(7, me, 0));
        PersonMessageDBUtil.getInstance().insert(person(7, me, 1));
        GroupMessageItem g = new GroupMessageItem(null, "", System.currentTimeMillis(), 7L, 99L, "群里好", 0, WebSocketWorker.MSG_TEXT, "", 0, "", "", 1, "", "某人", "");
        GroupMessageDBUtil.getInstance().insert(g);
        // Each registered group handler is called by hand, as the socket worker does after storing
        // a message; this call prompts the recount, and the badge is only asserted afterwards.
        for (WebSocketWorker.GroupMessageHandler h : WebSocketWorker.gmhList) h.onGroupMessage(g);
        TestSupport.run(200);
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals("2", msg.getText().toString());

        // Both system rows are unread, but only the one typed SYS_NEWFRIEND is expected in the
        // friends badge, giving "1".
        SystemMessageDBUtil.getInstance().insert(new SystemMessageEntity(null, "{}", 0, WebSocketWorker.SYS_NEWFRIEND));
        SystemMessageDBUtil.getInstance().insert(new SystemMessageEntity(null, "{}", 0, "other"));
        for (WebSocketWorker.SystemMessageHandler h : WebSocketWorker.smhList) h.onSystemMessage(WebSocketWorker.SYS_NEWFRIEND);
        TestSupport.run(200);
        assertEquals(View.VISIBLE, friends.getVisibility());
        assertEquals("1", friends.getText().toString());

        // read in the chat / the new-friend list: the badges go
        PersonMessageDBUtil.getInstance().setReaded("7");
        // setReaded takes the sender id "7" for person rows and the group id "99" for group rows,
        // matching the rows inserted above.
        GroupMessageDBUtil.getInstance().setReaded("99");
        SystemMessageDBUtil.getInstance().setNewRead();
        // No handler fires when rows are marked read, so both recounts are called directly; the
        // badges then go back to INVISIBLE, not GONE.
        home.updateNewMsgNum();
        home.updataNewFriendNum();
        assertEquals(View.INVISIBLE, msg.getVisibility());
        assertEquals(View.INVISIBLE, friends.getVisibility());
    }
}
