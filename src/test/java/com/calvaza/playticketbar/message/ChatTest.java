/*
 * Exercises one-to-one chat under Robolectric against the test server, with a Peer logged in as
 * the second user on its own socket. Each test acts on the app's screens through their views, then
 * checks three things: what frames the peer receives, what the local chat databases hold, and what
 * the UI or the notification manager shows. Replies, acknowledgements and pushes arrive
 * asynchronously. So assertions either poll with TestSupport.runUntil or advance time with
 * TestSupport.run before reading state. setUp must run first: every test depends on peerUser, me
 * and peer.
 */
package com.calvaza.playticketbar.message;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.ListView;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.message.chat.bean.PersonMessageItem;
import com.calvaza.playticketbar.message.chat.utils.PersonMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.RecentDBUtil;
import com.calvaza.playticketbar.contact.view.NewFriendActivity;
import com.calvaza.playticketbar.message.chat.utils.SystemMessageDBUtil;
import com.calvaza.playticketbar.message.view.PersonalChatActivity;
import com.calvaza.playticketbar.message.view.PersonalChatDetailActivity;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat socket and one-to-one chat, with a second user on a plain socket as the other device. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * peerUser is the other party and me is the account the app runs as; both are replaced before
     * every test.
     */
    UserLoginBean peerUser, me;
    /**
     * The second device: await(action) yields a received frame with that action, and say(user,
     * type, text) sends a chat message to the user.
     */
    Peer peer;

    @Before
    public void setUp() throws Exception {
        // Index order matters: element 0 becomes the peer and element 1 the app's own user, which
        // the sender_id checks rely on.
        UserLoginBean[] users = Peer.twoUsers();
        peerUser = users[0];
        me = users[1];
        peer = new Peer(peerUser);
    }

    @Test
    public void twoUsersExchangeTextMessages() throws Exception {
        // Opens a one-to-one chat screen with the peer as the other party.
        PersonalChatActivity chat = Peer.chatWith(peerUser);
        ((EditText) chat.findViewById(R.id.chat_edit)).setText("你好，王五");
        chat.findViewById(R.id.bn_send).performClick();
        // The typed text must reach the peer under the user chat action, stamped with the app
        // user's id as a string.
        JSONObject in = peer.await("ws/user/chat");
        assertEquals("你好，王五", in.getString("message"));
        assertEquals("" + me.getId(), in.getString("sender_id"));
        // The only stored message of this conversation must reach msg_otherIsRead 1 within 2 s,
        // the same field the unacknowledged-message test expects to flip after a resend.
        assertTrue(TestSupport.runUntil(2000, () -> PersonMessageDBUtil.getInstance().queryAll("" + peerUser.getId()).get(0).getMsg_otherIsRead() == 1));

        peer.say(me, "text", "收到，李四");
        // The peer's own message is answered with a received frame; it is checked before polling
        // the screen.
        assertTrue(peer.await("ws/server/received") != null);
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(chat.getWindow().getDecorView()).contains("收到，李四")));
        // Exactly two stored messages: the one sent and the one received.
        assertEquals(2, PersonMessageDBUtil.getInstance().queryAll("" + peerUser.getId()).size());
    }

    @Test
    public void incomingMessagesAreCountedOnTheMessagesTabAndOpenTheChat() throws Exception {
        // before is the unread count already stored, so the checks below are relative to it.
        int before = PersonMessageDBUtil.getInstance().getAllNewCount(); // the chat databases outlive a test
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.re_msg).performClick();
        peer.say(me, "text", "在吗");
        // Each incoming message adds one to the total unread count; after the first it is before +
        // 1.
        assertTrue(TestSupport.runUntil(5000, () -> PersonMessageDBUtil.getInstance().getAllNewCount() == before + 1));
        peer.say(me, "text", "晚上见");
        // The badge text is the count plus a newline, so with before 0 the badge must read "2\n"
        // after the second message.
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(home.findViewById(R.id.unread_msg_number)).equals((before + 2) + "\n")));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recent_list);
        // Gives the RecyclerView time to lay out its rows before child 0 is read.
        TestSupport.run(200);
        String row = TestSupport.texts(list.getChildAt(0));
        // The top row must show the peer's name, the latest message and the unread count 2; the
        // row text is the failure message.
        assertTrue(row, row.contains("王五") && row.contains("晚上见") && row.contains("2"));
        list.getChildAt(0).performClick();
        // Tapping the row opens the chat, which holds the earlier message and clears this
        // conversation's unread count back to before.
        PersonalChatActivity chat = TestSupport.next(home);
        assertTrue(TestSupport.texts(chat.getWindow().getDecorView()).contains("在吗"));
        assertEquals(before, PersonMessageDBUtil.getInstance().getAllNewCount());

        list.getChildAt(0).performLongClick(); // deleting the conversation
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the deletion settle before the databases and list are read.
        TestSupport.run(200);
        // Deleting drops both the recent-list entry and every stored message of the conversation,
        // and the row leaves the list.
        assertEquals(null, RecentDBUtil.getInstance().queryById("" + peerUser.getId()));
        assertEquals(0, PersonMessageDBUtil.getInstance().queryAll("" + peerUser.getId()).size());
        assertFalse(TestSupport.texts(list).contains("晚上见"));
    }

    @Test
    public void aMessageWhileAwayIsNotifiedAndTheTapOpensTheChat() throws Exception {
        // No activity is open, so the message arrives while the app is away.
        peer.say(me, "text", "有空回电");
        NotificationManager nm = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, and its content text carries the message.
        assertTrue(TestSupport.runUntil(5000, () -> shadowOf(nm).getAllNotifications().size() == 1));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(String.valueOf(shadowOf(n).getContentText()).contains("有空回电"));
        // Sending the content intent stands in for the user tapping the notification.
        n.contentIntent.send();
        TestSupport.run(200);
        // next(null) fetches the activity started outside any open screen, here the chat holding
        // the message.
        PersonalChatActivity chat = TestSupport.next(null);
        assertTrue(TestSupport.texts(chat.getWindow().getDecorView()).contains("有空回电"));
    }

    @Test
    public void aNewFriendNoticeIsKeptAndItsNotificationOpensTheNewFriends() throws Exception {
        // The friend-request count is read first, since the system message store is kept between
        // tests.
        long before = SystemMessageDBUtil.getInstance().getNewFriendNum();
        synchronized (TestSupport.server().db) { // the server tells of a friend request
            TestSupport.server().chat.systemNotify(me.getId(), "new_friend", "" + peerUser.getId());
        }
        // The notice must raise the stored new-friend count by exactly one.
        assertTrue(TestSupport.runUntil(5000, () -> SystemMessageDBUtil.getInstance().getNewFriendNum() == before + 1));
        NotificationManager nm = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(TestSupport.runUntil(5000, () -> shadowOf(nm).getAllNotifications().size() == 1));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The notification shows the new-friend request text, and its tap must open
        // NewFriendActivity.
        assertTrue(String.valueOf(shadowOf(n).getContentText()).contains("有新朋友申请"));
        n.contentIntent.send();
        TestSupport.run(200);
        assertTrue(TestSupport.next(null) instanceof NewFriendActivity);
    }

    @Test
    public void chatSettingsPinTheConversationAndMuteItsNotifications() throws Exception {
        // A controller is kept so the chat's lifecycle can be driven later.
        ActivityController<PersonalChatActivity> controller = Peer.chat(peerUser);
        PersonalChatActivity chat = controller.get();
        ((EditText) chat.findViewById(R.id.chat_edit)).setText("你好");
        chat.findViewById(R.id.bn_send).performClick();
        TestSupport.run(100); // ButterKnife takes one click per frame
        // img_right opens the chat settings screen, which must show the peer's name.
        chat.findViewById(R.id.img_right).performClick();
        PersonalChatDetailActivity settings = TestSupport.next(chat);
        assertTrue(TestSupport.texts(settings.getWindow().getDecorView()).contains("王五"));
        ((CompoundButton) settings.findViewById(R.id.topMsg)).setChecked(true);
        ((CompoundButton) settings.findViewById(R.id.notifyMsg)).setChecked(true);
        // Checking topMsg pins the conversation in the recent store at once, with no wait.
        assertTrue(RecentDBUtil.getInstance().isTop("" + peerUser.getId()));
        controller.pause().stop(); // the user leaves the app
        peer.say(me, "text", "静音中");
        // Unlike the messages-tab test this count is absolute: exactly one unread message.
        assertTrue(TestSupport.runUntil(5000, () -> PersonMessageDBUtil.getInstance().getAllNewCount() == 1));
        // Extra time so that a notification, if one were posted, would be visible; zero proves the
        // mute set by notifyMsg.
        TestSupport.run(300);
        NotificationManager nm = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void aPickedImageIsUploadedAndSentAsImage() throws Exception {
        PersonalChatActivity chat = Peer.chatWith(peerUser);
        GridView more = (GridView) chat.findViewById(R.id.more_grid);
        // Item 0 of the more grid starts the image picker for a result, which is answered below.
        more.performItemClick(more.getAdapter().getView(0, null, more), 0, 0);
        File png = new File(chat.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Writes a 40 by 30 PNG to stand as the picked photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries the picked paths under select_result, here a single path.
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(png.getPath())));
        // Delivers the result to the exact request the grid click started.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        JSONObject in = peer.await("ws/user/chat");
        assertEquals("image", in.getString("type"));
        // For an image frame the message field is itself JSON, holding image_url.
        String url = new JSONObject(in.getString("message")).getString("image_url");
        // The URL must point under the server's files/ path, and reading it must yield at least
        // one byte.
        assertTrue(url, url.startsWith(TestSupport.server().baseUrl() + "files/"));
        try (InputStream served = new URL(url).openStream()) {
            assertTrue(served.read() >= 0);
        }
        TestSupport.run(200);
        ListView list = (ListView) chat.findViewById(R.id.listview);
        // The last laid-out row is the newest message, the sent image.
        View img = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.msg_img);
        while (shadowOf(chat).getNextStartedActivity() != null) ; // the picker asked before
        long down = android.os.SystemClock.uptimeMillis();
        // Press, wait 1 s, then release, to make a long press on the image.
        img.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        TestSupport.run(1000); // held down: the delete menu, and no preview when the finger lifts
        img.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        TestSupport.run(100);
        // The long press must show a dialog offering deletion and start no activity.
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("删除"));
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        // A plain tap then opens the full-size preview activity.
        img.performClick(); // full size
        assertTrue(shadowOf(chat).getNextStartedActivity().getComponent().getClassName().endsWith("ImagePreviewActivity"));
    }

    @Test
    public void emoticonsAreSentAndAMessageIsCopiedDeletedAndItsSenderOpened() throws Exception {
        PersonalChatActivity chat = Peer.chatWith(peerUser);
        chat.findViewById(R.id.chat_expression).performClick();
        GridView faces = (GridView) chat.findViewById(R.id.emotion_grid);
        // Picking the first emoticon inserts its bracketed code, such as a name in square
        // brackets, into the edit box.
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        String face = ((EditText) chat.findViewById(R.id.chat_edit)).getText().toString();
        assertTrue(face, face.matches("\\[.+\\]"));
        chat.findViewById(R.id.bn_send).performClick();
        // The code is sent to the peer unchanged as the message.
        assertEquals(face, peer.await("ws/user/chat").getString("message"));

        peer.say(me, "text", "复制我");
        // Waits until the peer's message has a row on screen.
        assertTrue(TestSupport.runUntil(5000, () -> row(chat, "复制我") != null));
        row(chat, "复制我").findViewById(R.id.txt_layout).performLongClick();
        menu(0); // 复制
        ClipboardManager cm = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy item puts the message text on the clipboard.
        assertEquals("复制我", cm.getText().toString());
        row(chat, "复制我").findViewById(R.id.txt_layout).performLongClick();
        menu(1); // 删除
        TestSupport.run(100);
        // After deletion the row is gone and only one stored message, the emoticon, remains for
        // this conversation.
        assertEquals(null, row(chat, "复制我"));
        assertEquals(1, PersonMessageDBUtil.getInstance().queryAll("" + peerUser.getId()).size());

        peer.say(me, "text", "看我资料");
        assertTrue(TestSupport.runUntil(5000, () -> row(chat, "看我资料") != null));

        // Tapping a received message's avatar opens that sender's profile, passing the peer's id
        // as a string under userId.
        row(chat, "看我资料").findViewById(R.id.msg_avatar).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserPersonDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("" + peerUser.getId(), next.getExtras().getString("userId"));
    }

    @Test
    public void aMessageLeftUnacknowledgedShowsFailedAndIsResent() throws Exception {
        // typed 31 s ago while the socket was down: stored, never acknowledged
        PersonMessageDBUtil.getInstance().insert(new PersonMessageItem(null, "t" + System.nanoTime(), System.currentTimeMillis() - 31000,
                (long) me.getId(), (long) peerUser.getId(), "刚才断网了", 1, "text", "", 1, "", "", 0, "", "李四", ""));
        // The chat is opened after the insert so the stored message is loaded with it.
        PersonalChatActivity chat = Peer.chatWith(peerUser);
        TestSupport.run(200);
        View fail = row(chat, "刚才断网了").findViewById(R.id.msg_fail);
        // The old unacknowledged message shows its failed mark.
        assertEquals(View.VISIBLE, fail.getVisibility());
        fail.performClick();
        // Tapping the mark asks to resend; the positive button sends it to the peer again.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick(); // 重发
        assertEquals("刚才断网了", peer.await("ws/user/chat").getString("message"));
        // The resent message is then marked read by the other side within 2 s.
        assertTrue(TestSupport.runUntil(2000, () -> PersonMessageDBUtil.getInstance().queryAll("" + peerUser.getId()).get(0).getMsg_otherIsRead() == 1));
    }

    /** The shown row of the chat's list that holds this text, or null. */
    private static View row(PersonalChatActivity chat, String text) {
        // Only rows currently laid out are searched, so a message scrolled off screen also yields
        // null.
        ListView list = (ListView) chat.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Picks an item of the latest CusAlert menu. */
    private static void menu(int item) {
        // Reads the list of the most recent dialog.
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_listview);
        // Builds the item's view through the adapter and clicks it at position item, with the same
        // value as id.
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
    }
}
