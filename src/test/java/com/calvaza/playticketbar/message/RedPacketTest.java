/*
 * Drives the app's red-packet screens under Robolectric against the local test server, with a Peer
 * socket client playing the other side of the chat. Each test starts from Peer.twoUsers, so the
 * app's logged-in user is me and the peer is bound as the other user. Balances are written
 * straight into the server's user records and read back as strings to check where the money went.
 * A packet from the other user is paid through ApiManager while UserManager holds his account, and
 * the test saves me again before the chat screen opens. Socket frames and API replies arrive
 * asynchronously, so checks wait with TestSupport.runUntil rather than asserting at once.
 */
package com.calvaza.playticketbar.message;

import android.app.Activity;
import android.content.Intent;
import com.calvaza.playticketbar.message.chat.bean.GroupOtherUser;
import com.calvaza.playticketbar.message.view.GroupChatMainActivity;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.LinkedHashSet;
import org.robolectric.Robolectric;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.message.bean.SendRedPacketResult;
import com.calvaza.playticketbar.message.view.PersonalChatActivity;
import com.calvaza.playticketbar.message.view.RedPacketDetailAc;
import com.calvaza.playticketbar.message.view.RedPacketRecordAc;
import com.calvaza.playticketbar.message.view.SendRedPacketAc;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Red packets in a one-to-one chat, on the red-packet host (HttpUrls.HBENDPOINT), which the JVM
 * setting -Djdk.net.hosts.file maps to this machine, where the server stand-in also listens on port 80.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    /**
     * Assigned fresh in setUp for every test: peerUser is the account behind the socket client, me
     * the account the app is logged in as.
     */
    UserLoginBean peerUser, me;
    Peer peer;

    @Before
    public void setUp() throws Exception {
        // twoUsers answers {other, app user} in that order and leaves the app's socket bound as me
        // before it returns.
        UserLoginBean[] users = Peer.twoUsers();
        peerUser = users[0];
        me = users[1];
        // The Peer constructor connects, binds and asserts the bind reply, so a peer that cannot
        // bind fails the test here, in setup.
        peer = new Peer(peerUser);
    }

    /**
     * Overwrites the balance on the server's user record while holding the db lock, so the write
     * cannot interleave with other code that locks the same db; the value is a two-decimal string
     * such as "20.00".
     */
    private void balance(UserLoginBean u, String yuan) {
        synchronized (TestSupport.server().db) {
            TestSupport.server().db.users.get(u.getId()).addProperty("wqMoneyCharge", yuan);
        }
    }

    /**
     * Answers the balance exactly as stored, so checks compare the formatting too, e.g. "11.12"
     * and not "11.1".
     */
    private String balance(UserLoginBean u) {
        return TestSupport.server().db.users.get(u.getId()).get("wqMoneyCharge").getAsString();
    }

    /** A one-share packet the other user sends through the same API (to the group when groupId is given); he stays the app's user. */
    private SendRedPacketResult peerSends(String amount, String redType, String title, String groupId) {
        // A fixed 5.00 lets the payment succeed whatever earlier tests left; peerSends("3.50",
        // ...) leaves him 1.50, as checked later.
        balance(peerUser, "5.00");
        // Saving him makes the API call below run as the sender; callers must save me again before
        // acting as the app user.
        UserManager.getInstance().saveUser(peerUser);
        Map<String, String> params = new HashMap<>();
        params.put("payAmount", amount);
        // A single share means one grab empties the packet, which the expiry and too-late cases
        // rely on.
        params.put("redCnt", "1");
        params.put("redType", redType);
        params.put("redTitle", title);
        if (groupId != null) params.put("groupId", groupId);
        // toBlocking().first() waits on this thread for the reply; getData is the packet record
        // that later goes out as the JSON body of a chat message.
        return ApiManager.sendRedPacket(params).toBlocking().first().getData();
    }

    /** Taps the last packet of the chat's list; answers the view of the dialog that opens. */
    private static View openLastPacket(android.support.v4.app.FragmentActivity chat) throws Exception {
        // getChildAt counts laid-out rows only, so the last child is the newest packet as long as
        // the list shows its bottom.
        ListView list = (ListView) chat.findViewById(R.id.listview);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.msg_redpacket).performClick();
        // Both the personal and the group chat open the packet dialog under the tag "PersonlChat",
        // so this helper serves both; the wait covers the request that comes before the dialog.
        assertTrue(TestSupport.runUntil(5000, () -> chat.getSupportFragmentManager().findFragmentByTag("PersonlChat") != null));
        // Gives the dialog a moment to settle before its view is read.
        TestSupport.run(200);
        return ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("PersonlChat")).getView();
    }

    @Test
    public void sendARedPacketFromTheChatPaidFromTheBalance() throws Exception {
        PersonalChatActivity chat = Peer.chatWith(peerUser);
        GridView more = (GridView) chat.findViewById(R.id.more_grid);
        // Item 1 of the more grid opens the red-packet sender; performItemClick needs a row view,
        // so one is built straight from the adapter.
        more.performItemClick(more.getAdapter().getView(1, null, more), 1, 1);
        SendRedPacketAc send = TestSupport.next(chat);
        EditText money = (EditText) send.findViewById(R.id.money_packet);
        // 300 is over the per-packet limit, so the screen shows the limit toast and keeps the pay
        // button disabled.
        money.setText("300");
        assertEquals("单个红包金额不得大于200元！", ShadowToast.getTextOfLatestToast());
        assertFalse(send.findViewById(R.id.pay_money).isEnabled());
        money.setText("8.88");
        ((EditText) send.findViewById(R.id.message)).setText("红包来了");
        // The newly made user's starting balance does not cover 8.88, so payment is refused with
        // 余额不足.
        send.findViewById(R.id.pay_money).performClick();
        assertTrue(TestSupport.runUntil(5000, () -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));

        // With 20.00 the payment goes through: 20.00 − 8.88 = 11.12, the balance checked below.
        balance(me, "20.00");
        send.findViewById(R.id.pay_money).performClick();
        assertTrue(TestSupport.runUntil(5000, send::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        // Robolectric does not pass a result from one activity to another by itself, so the send
        // screen's result intent is fed to the chat's onActivityResult here.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        // The message field of the frame is itself a JSON string, which is why it is parsed a
        // second time to read the title.
        JSONObject in = peer.await("ws/user/chat");
        assertEquals("red_packet", in.getString("type"));
        assertEquals("红包来了", new JSONObject(in.getString("message")).getString("title"));
        assertEquals("11.12", balance(me));
        TestSupport.run(200);
        assertTrue(TestSupport.texts(chat.getWindow().getDecorView()).contains("红包来了"));
    }

    @Test
    public void openAReceivedRedPacketThenItsDetails() throws Exception {
        // The other user's 5.00 becomes 1.50 after this 3.50 packet; the 3.50 reaches me only once
        // the packet is opened.
        SendRedPacketResult packet = peerSends("3.50", "1", "请你喝茶", null);
        // Back to me before the chat is built, so the chat screen and the grab run as the
        // receiver.
        UserManager.getInstance().saveUser(me);
        PersonalChatActivity chat = Peer.chatWith(peerUser);
        // The packet goes out as Gson JSON of the send result, the same message shape the first
        // test sees arrive at the peer.
        peer.say(me, "red_packet", App.getGson().toJson(packet));
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(chat.getWindow().getDecorView()).contains("请你喝茶")));

        View dialog = openLastPacket(chat);
        assertTrue(TestSupport.texts(dialog).contains("请你喝茶"));
        // Opening grabs the single share, and the app then starts the detail screen, which the
        // next line waits for.
        dialog.findViewById(R.id.open_packet).performClick();
        assertTrue(TestSupport.runUntil(5000, () -> shadowOf(chat).peekNextStartedActivity() != null));
        RedPacketDetailAc detail = TestSupport.next(chat);
        // The detail writes the amount without trailing zeros (￥3.5), while the server stores
        // 3.50.
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(detail.getWindow().getDecorView()).contains("￥3.5")));
        assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).contains("王五的红包"));
        // The whole 3.50 moved from sender to receiver: 5.00 − 3.50 = 1.50 on his side.
        assertEquals("3.50", balance(me));
        assertEquals("1.50", balance(peerUser));

        ListView list = (ListView) chat.findViewById(R.id.listview);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.msg_redpacket).performClick(); // taken already: straight to the details
        assertTrue(TestSupport.runUntil(5000, () -> shadowOf(chat).peekNextStartedActivity() != null));
        // getNextStartedActivity, unlike the peek above, takes the intent off the queue, so only a
        // detail screen satisfies this check.
        assertEquals(RedPacketDetailAc.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        detail.findViewById(R.id.txt_right).performClick(); // 红包记录: the received ones first
        RedPacketRecordAc records = TestSupport.next(detail);
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(records.getWindow().getDecorView()).contains("3.5元")));
        assertTrue(TestSupport.texts(records.getWindow().getDecorView()).contains("王五"));
    }

    @Test
    public void aPacketLeftForADayShowsExpiredAndWhatIsLeftGoesBack() throws Exception {
        // A 2.00 packet takes his 5.00 down to 3.00; seeing 5.00 again below shows the unclaimed
        // amount went back.
        SendRedPacketResult packet = peerSends("2.00", "1", "昨天的红包", null);
        // Reaches through reflection into the server's Messages area, finds the packet by id in
        // its private packets map and moves its private time field back 25 hours (90,000,000 ms),
        // past the 24-hour limit; the db lock keeps the server from reading the packet mid-change.
        synchronized (TestSupport.server().db) { // sent 25 hours ago
            Object messages = TestSupport.server().area(server.Messages.class);
            java.lang.reflect.Field f = messages.getClass().getDeclaredField("packets");
            f.setAccessible(true);
            Object p = ((Map<?, ?>) f.get(messages)).get(packet.getId());
            f = p.getClass().getDeclaredField("time");
            f.setAccessible(true);
            f.setLong(p, System.currentTimeMillis() - 25 * 3600 * 1000L);
        }
        UserManager.getInstance().saveUser(me);
        PersonalChatActivity chat = Peer.chatWith(peerUser);
        peer.say(me, "red_packet", App.getGson().toJson(packet));
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(chat.getWindow().getDecorView()).contains("昨天的红包")));
        View dialog = openLastPacket(chat);
        // An expired packet shows the timeout notice in place of the open button.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.timeout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.open_packet).getVisibility());
        assertEquals("5.00", balance(peerUser));

        UserManager.getInstance().saveUser(peerUser); // its sender: the detail his chat opens, and his records
        // The detail is started directly with the packet id and the personal type, as the sender's
        // own chat would start it.
        RedPacketDetailAc detail = Robolectric.buildActivity(RedPacketDetailAc.class, new Intent(App.getInstance(), RedPacketDetailAc.class)
                .putExtra("redId", packet.getId()).putExtra("type", RedPacketDetailAc.TYPE_PERSONAL)).setup().get();
        // 0/1 shares taken, since nobody opened it before it expired.
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(detail.getWindow().getDecorView()).contains("已领取0/1个")));
        assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).contains("24小时未领取,将退回余额"));
        RedPacketRecordAc records = Robolectric.buildActivity(RedPacketRecordAc.class).setup().get();
        records.findViewById(R.id.right).performClick(); // 发出的红包
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(records.getWindow().getDecorView()).contains("已过期")));
    }

    /** The group chat screen of a new group of the two users, owned by me. */
    private GroupChatMainActivity group() {
        // The group and its two members are written straight into the server db under its lock,
        // with a fresh id from db.newId, so no group API is needed.
        long gid;
        synchronized (TestSupport.server().db) {
            gid = TestSupport.server().db.newId();
            JsonObject g = new JsonObject();
            g.addProperty("id", gid);
            g.addProperty("name", "茶友群");
            g.addProperty("ownerId", me.getId());
            TestSupport.server().db.groups.put(gid, g);
            TestSupport.server().db.groupMembers.put(gid, new LinkedHashSet<>(Arrays.asList(me.getId(), peerUser.getId())));
        }
        // The group id travels as a string inside GroupOtherUser, the way the group chat screen
        // reads it.
        Intent intent = new Intent(App.getInstance(), GroupChatMainActivity.class)
                .putExtra("groupUser", new GroupOtherUser("" + gid, "茶友群", ""));
        return Robolectric.buildActivity(GroupChatMainActivity.class, intent).setup().get();
    }

    @Test
    public void aGroupPacketAlreadyTakenShowsTooLate() throws Exception {
        GroupChatMainActivity chat = group();
        // Reads the id back from the screen's own intent so the packet and the socket frame use
        // exactly the string the screen holds.
        String gid = ((GroupOtherUser) chat.getIntent().getParcelableExtra("groupUser")).getGroupId();
        SendRedPacketResult packet = peerSends("1.00", "0", "先到先得", gid);
        Map<String, String> id = new HashMap<>();
        id.put("id", packet.getId());
        // The sender grabs his own one-share packet while still the app's user, leaving nothing
        // for me; 1000 is the same code the other API calls in these tests are checked against.
        assertEquals(1000, ApiManager.getRedPacketMoney(id).toBlocking().first().getCode()); // its sender took the only share
        UserManager.getInstance().saveUser(me);
        // Peer.say only sends one-to-one chat, so the group frame is built here with group_id in
        // place of receiver_id.
        peer.send(new JSONObject().put("action", "ws/group/chat").put("group_id", gid).put("type", "red_packet")
                .put("message", App.getGson().toJson(packet)).put("msg_token", "t" + System.nanoTime()).toString());
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(chat.getWindow().getDecorView()).contains("先到先得")));
        View dialog = openLastPacket(chat);
        // A packet with no share left shows the too-late notice and no open button.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.toolate).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.open_packet).getVisibility());
    }

    @Test
    public void aGroupRedPacketIsPostedAndListedAmongTheGivenOnes() throws Exception {
        // 10.00 pays a 6 total split into 2 shares, leaving 4.00 as checked below.
        balance(me, "10.00");
        GroupChatMainActivity chat = group();
        GridView more = (GridView) chat.findViewById(R.id.more_grid);
        more.performItemClick(more.getAdapter().getView(1, null, more), 1, 1);
        // The request intent is taken before TestSupport.next starts the sender screen, and is
        // reused later when the result is delivered.
        Intent asked = shadowOf(chat).peekNextStartedActivityForResult().intent;
        SendRedPacketAc send = TestSupport.next(chat);
        ((EditText) send.findViewById(R.id.num_packet)).setText("2");
        ((EditText) send.findViewById(R.id.money_packet)).setText("6");
        ((EditText) send.findViewById(R.id.message)).setText("群红包");
        send.findViewById(R.id.pay_money).performClick();
        assertTrue(TestSupport.runUntil(5000, send::isFinishing));
        shadowOf(chat).receiveResult(asked, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        JSONObject in = peer.await("ws/group/chat");
        assertEquals("red_packet", in.getString("type"));
        assertEquals("群红包", new JSONObject(in.getString("message")).getString("title"));
        assertEquals("4.00", balance(me));

        RedPacketRecordAc records = Robolectric.buildActivity(RedPacketRecordAc.class).setup().get();
        records.findViewById(R.id.right).performClick(); // 发出的红包
        // Neither share has been taken yet, so the given-packets list shows 0/2.
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(records.getWindow().getDecorView()).contains("0/2个")));
        assertTrue(TestSupport.texts(records.getWindow().getDecorView()).contains("拼手气红包"));
    }
}
