package com.calvaza.playticketbar.base;

import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.manager.UserSqlIte;
import com.calvaza.playticketbar.contact.bean.GroupBean;
import com.calvaza.playticketbar.contact.dbentity.CardEntity;
import com.calvaza.playticketbar.contact.dbentity.ContactEntity;
import com.calvaza.playticketbar.contact.dbentity.CustomerEntity;
import com.calvaza.playticketbar.contact.dbentity.NewFriendEntity;
import com.calvaza.playticketbar.contact.utils.CardDbUtils;
import com.calvaza.playticketbar.contact.utils.ContactDbUtils;
import com.calvaza.playticketbar.contact.utils.CustomerDbUtils;
import com.calvaza.playticketbar.contact.utils.GroupDbUtils;
import com.calvaza.playticketbar.contact.utils.NewFriendDbUtils;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.message.chat.bean.GroupMessageItem;
import com.calvaza.playticketbar.message.chat.bean.PersonMessageItem;
import com.calvaza.playticketbar.message.chat.bean.RecentItem;
import com.calvaza.playticketbar.message.chat.bean.SystemMessageEntity;
import com.calvaza.playticketbar.message.chat.utils.GroupMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.PersonMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.RecentDBUtil;
import com.calvaza.playticketbar.message.chat.utils.SystemMessageDBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.calvaza.playticketbar.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The per-user greenDAO database behind the DB utilities, opened as HomeActivity opens it after a login. */
@RunWith(RobolectricTestRunner.class)
public class DbTest {
    /**
     * Id of the user now logged in; messages to or from it are the local side, and each login
     * replaces it.
     */
    private long me;

    @Before
    public void setUp() {
        TestSupport.server();
        login("甲");
    }

    /** Logs in and opens the user's database as HomeActivity does, after the logout's drop of the old one. */
    private void login(String name) {
        // Logout and the database drop run before the new login, so the utilities cannot keep the
        // previous user's helper open.
        UserManager.getInstance().logout();
        TestSupport.freshDatabases();
        UserLoginBean user = TestSupport.loggedIn(name);
        me = user.getId();
        UserSqlIte.getInstance().init(app());
    }

    private static PersonMessageItem msg(long from, long to, long time, int read) {
        // The token includes System.nanoTime, so each built message gets its own token. The
        // content "你好" followed by the time lets a test recognise the message.
        return new PersonMessageItem(null, "t" + System.nanoTime(), time, from, to, "你好" + time, read, "text", null, 0, null, null, 0, null, null, null);
    }

    private static GroupMessageItem groupMsg(long from, long group, long time, int read) {
        return new GroupMessageItem(null, "g" + System.nanoTime(), time, from, group, "大家好", read, "text", null, 0, null, null, 0, null, null, null);
    }

    @Test
    public void everyTableStoresAndReadsBackInTheUsersOwnDatabase() {
        ContactDbUtils.getInstance().insert(new ContactEntity(null, 7L, 1, "李四", "玩票", "h.png", 1, "L", 1));
        CardDbUtils.getInstance().insert(new CardEntity(5L, "王五", "经理", "公司", "138", null, null, null, null, "a@b.c", null, "深圳", null, "uu", null, "W", 1));
        CustomerDbUtils.getInstance().insert(new CustomerEntity(6L, 9L, 3, false, "赵六", "公司", null, "139", 0, 1, "Z", "1990-01-01"));
        GroupDbUtils.getInstance().insert(new GroupBean(8L, "群一", "g.png", 1));
        NewFriendDbUtils.getInstance().insert(new NewFriendEntity(4L, 10L, "孙七", "朋友", "公司", null, 0, 1, 0, "孙七"));
        PersonMessageDBUtil.getInstance().insert(msg(7, me, 100, 0));
        GroupMessageDBUtil.getInstance().insert(groupMsg(7, 8, 100, 0));
        RecentDBUtil.getInstance().insert(new RecentItem(7L, null, "李四", "经理", 0, "你好", "ws/user/chat", 0, 0, 100));
        SystemMessageDBUtil.getInstance().insert(new SystemMessageEntity(null, "加好友", 0, "new_friend"));

        assertEquals("李四", ContactDbUtils.getInstance().queryByUserId("7").getTrueName());
        assertEquals("a@b.c", CardDbUtils.getInstance().queryById("5").getEmail());
        assertEquals("1990-01-01", CustomerDbUtils.getInstance().queryById("6").getBirthday());
        assertEquals("群一", GroupDbUtils.getInstance().queryById("8").getName());
        assertEquals("孙七", NewFriendDbUtils.getInstance().queryById("4").getTrueName());
        assertEquals("你好100", PersonMessageDBUtil.getInstance().queryAll("7").get(0).getMsg_content());
        assertEquals(1, GroupMessageDBUtil.getInstance().queryAll("8").size());
        // The single unread message from user 7 gives its recent row an unread count of 1.
        assertEquals(1, RecentDBUtil.getInstance().queryAll().get(0).getUnReadNum());
        assertEquals(1, SystemMessageDBUtil.getInstance().getNewFriendNum());
        // The file name carries the user id, here the id of 甲.
        assertTrue(app().getDatabasePath("user_" + me + ".db").exists());

        // This reassigns me, so the file check below is on 乙's file, while the empty tables show
        // that 乙 sees none of 甲's rows.
        login("乙");
        assertTrue(ContactDbUtils.getInstance().queryAll().isEmpty());
        assertTrue(CardDbUtils.getInstance().queryAll().isEmpty());
        assertTrue(RecentDBUtil.getInstance().queryAll().isEmpty());
        assertEquals(0, SystemMessageDBUtil.getInstance().getNewFriendNum());
        assertTrue(app().getDatabasePath("user_" + me + ".db").exists());
    }

    @Test
    public void recentConversationsPinnedFirstThenNewestWithUnreadCounts() {
        RecentDBUtil recent = RecentDBUtil.getInstance();
        recent.insert(new RecentItem(1L, null, "一", null, 0, "a", "ws/user/chat", 0, 0, 100));
        recent.insert(new RecentItem(2L, null, "二", null, 0, "b", "ws/user/chat", 0, 0, 300));
        recent.insert(new RecentItem(3L, null, "三", null, 0, "c", "ws/group/chat", 0, 0, 200));
        recent.updateTop("3", 1);
        recent.updateNotify("3", 1);
        recent.updateTop("99", 1);
        // Pinned 3 comes first, then the rest by time: 2 at 300 before 1 at 100. Pinning the
        // absent 99 adds no row.
        assertEquals("[3, 2, 1]", ids(recent.queryAll()));
        // a new message keeps the pin and the mute; updateMsg moves a conversation by its time
        recent.insert(new RecentItem(3L, null, "三", null, 0, "new", "ws/group/chat", 0, 0, 50));
        // Time 400 puts 1 ahead of 2 at 300, while 3 stays first despite its new time of 50.
        recent.updateMsg("1", "最新", 400);
        assertEquals("[3, 1, 2]", ids(recent.queryAll()));
        assertTrue(recent.isTop("3") && recent.isNotify("3"));
        assertFalse(recent.isTop("99") || recent.isNotify("1"));

        PersonMessageDBUtil person = PersonMessageDBUtil.getInstance();
        person.insert(msg(1, me, 20, 0));
        person.insert(msg(me, 1, 10, 0));
        person.insert(msg(1, me, 30, 0));
        person.insert(msg(2, me, 5, 0));
        // Only the two incoming messages from user 1 count; the one sent by me to user 1 does not.
        assertEquals(2, recent.queryById("1").getUnReadNum());
        // All four new rows count here, including the one sent by me.
        assertEquals(4, person.getAllNewCount());
        List<Long> times = new ArrayList<>();
        for (PersonMessageItem m : person.queryAll("1")) times.add(m.getMsg_time());
        // Rows come back ordered by time, not by insert order: inserted 20, 10, 30, read back 10,
        // 20, 30.
        assertEquals("[10, 20, 30]", times.toString());
        person.setReaded("1");
        assertEquals(0, recent.queryById("1").getUnReadNum());
        // The count drops from 4 to 1: the three rows with user 1 on either side are now read,
        // leaving only user 2's row.
        assertEquals(1, person.getAllNewCount());

        GroupMessageDBUtil group = GroupMessageDBUtil.getInstance();
        group.insert(groupMsg(1, 3, 20, 0));
        group.insert(groupMsg(2, 3, 10, 0));
        group.insert(groupMsg(2, 4, 10, 0));
        // Group 3 has two unread rows. The row in group 4 is left out of that count, and it is the
        // 1 that getAllNewCount still reports after group 3 is read.
        assertEquals(2, recent.queryById("3").getUnReadNum());
        group.setReaded("3");
        assertEquals(0, group.getNewCount("3"));
        assertEquals(1, group.getAllNewCount());

        recent.delete("2");
        person.deleteRecent("1");
        // deleteRecent removes user 1's messages but keeps its recent row, so only 2 is gone from
        // the list.
        assertEquals("[3, 1]", ids(recent.queryAll()));
        assertEquals(0, person.queryAll("1").size());
        assertEquals(1, person.queryAll("2").size());
    }

    @Test
    public void readingTheNewFriendNoticesLeavesOtherNotices() {
        SystemMessageDBUtil sys = SystemMessageDBUtil.getInstance();
        sys.insert(new SystemMessageEntity(null, "甲请求加好友", 0, "new_friend"));
        sys.insert(new SystemMessageEntity(null, "乙请求加好友", 0, "new_friend"));
        sys.insert(new SystemMessageEntity(null, "系统升级", 0, "system"));
        // The "system" notice is not counted, so 2 of the 3 rows are new-friend notices.
        assertEquals(2, sys.getNewFriendNum());
        sys.setNewRead();
        assertEquals(0, sys.getNewFriendNum());

        PersonMessageItem sent = msg(me, 1, 10, 1);
        PersonMessageDBUtil.getInstance().insert(sent);
        PersonMessageDBUtil.getInstance().setReceived(sent.getMsg_token());
        // An unknown token changes nothing and does not throw.
        PersonMessageDBUtil.getInstance().setReceived("unknown");
        assertEquals(1, PersonMessageDBUtil.getInstance().queryByToken(sent.getMsg_token()).getMsg_otherIsRead());
    }

    /**
     * Turns the list into the text of its ids, for example "[3, 2, 1]", so order checks compare a
     * single string.
     */
    private static String ids(List<RecentItem> items) {
        List<Long> ids = new ArrayList<>();
        for (RecentItem item : items) ids.add(item.getRecentId());
        return ids.toString();
    }
}
