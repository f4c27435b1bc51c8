/*
 * Exercises group chat under Robolectric against the test server. group() writes a group straight
 * into the server's in-memory db under its lock, then opens GroupChatMainActivity on it, leaving
 * the new id in gid for the server checks. Tests then exchange frames with a Peer as a second
 * member, open the details screen and the screens it starts, and verify both the UI and the
 * server's db. The first user passed to group() becomes owner; tests pass the app's user first, so
 * the app acts as owner.
 */
package com.calvaza.playticketbar.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.calvaza.playticketbar.find.view.FindHerdActivity;
import com.calvaza.playticketbar.message.view.EditGroupActivity;
import com.calvaza.playticketbar.message.view.GroupChatQrCodeActivity;
import com.calvaza.playticketbar.message.view.ManageGroupActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.message.chat.bean.GroupOtherUser;
import com.calvaza.playticketbar.message.view.GroupChatDetailAc;
import com.calvaza.playticketbar.message.view.GroupChatMainActivity;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** Group chat: a group of the users, its messages over the socket, its details screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    /** A group of the users, owned by the first, as wqb/group/add keeps it; the app's chat screen of it. */
    private GroupChatMainActivity group(UserLoginBean... users) {
        // Server state is written under the db lock, as every test here does when it touches it.
        synchronized (TestSupport.server().db) {
            gid = TestSupport.server().db.newId();
            JsonObject g = new JsonObject();
            g.addProperty("id", gid);
            g.addProperty("name", "周末球队");
            // The group number is the id as a string.
            g.addProperty("groupNo", "" + gid);
            // The first argument is the owner, e.g. group(users[1], users[0]) makes users[1] the
            // owner.
            g.addProperty("ownerId", users[0].getId());
            TestSupport.server().db.groups.put(gid, g);
            // A LinkedHashSet keeps members in the order passed and drops repeats.
            Set<Long> members = new LinkedHashSet<>();
            for (UserLoginBean u : users) members.add(u.getId());
            TestSupport.server().db.groupMembers.put(gid, members);
        }
        // The chat screen is told the group by its id as a string and its name.
        Intent intent = new Intent(App.getInstance(), GroupChatMainActivity.class)
                .putExtra("groupUser", new GroupOtherUser("" + gid, "周末球队", ""));
        GroupChatMainActivity chat = Robolectric.buildActivity(GroupChatMainActivity.class, intent).setup().get();
        // Gives the screen 500 ms to load the group before the test acts on it.
        TestSupport.run(500);
        return chat;
    }

    /**
     * Set by group(); JUnit makes a new instance per test, so it holds that test's group.
     */
    long gid;

    @Test
    public void membersExchangeGroupMessages() throws Exception {
        UserLoginBean[] users = Peer.twoUsers();
        Peer peer = new Peer(users[0]);
        GroupChatMainActivity chat = group(users[1], users[0]);
        ((EditText) chat.findViewById(R.id.message_edit)).setText("周六踢球");
        chat.findViewById(R.id.bn_send).performClick();
        // The peer receives the text together with the group's name.
        JSONObject in = peer.await("ws/group/chat");
        assertEquals("周六踢球", in.getString("message"));
        assertEquals("周末球队", in.getString("group_name"));

        // The peer sends a text frame to the group, with its own msg_token.
        peer.send(new JSONObject().put("action", "ws/group/chat").put("group_id", "" + gid)
                .put("message", "我来").put("type", "text").put("msg_token", "g1").toString());
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(chat.getWindow().getDecorView()).contains("我来")));
        String all = TestSupport.texts(chat.getWindow().getDecorView());
        // The screen shows the group name, the peer's name and both messages.
        assertTrue(all, all.contains("周末球队") && all.contains("王五") && all.contains("周六踢球"));
    }

    @Test
    public void anEmoticonAndAPickedImageGoToTheGroup() throws Exception {
        UserLoginBean[] users = Peer.twoUsers();
        Peer peer = new Peer(users[0]);
        GroupChatMainActivity chat = group(users[1], users[0]);
        chat.findViewById(R.id.message_expression).performClick();
        android.widget.GridView faces = (android.widget.GridView) chat.findViewById(R.id.emotion_grid);
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        String face = ((EditText) chat.findViewById(R.id.message_edit)).getText().toString();
        assertTrue(face, face.matches("\\[.+\\]"));
        chat.findViewById(R.id.bn_send).performClick();
        assertEquals(face, peer.await("ws/group/chat").getString("message"));
        // Drops the frames received so far, including the emoticon frame, before the image is
        // sent.
        peer.got.clear();

        android.widget.GridView more = (android.widget.GridView) chat.findViewById(R.id.more_grid);
        more.performItemClick(more.getAdapter().getView(0, null, more), 0, 0);
        java.io.File png = new java.io.File(chat.getCacheDir(), "group.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker request with one picked path, as in the one-to-one image test.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new java.util.ArrayList<>(java.util.Arrays.asList(png.getPath()))));
        JSONObject in = peer.await("ws/group/chat");
        assertEquals("image", in.getString("type"));
        // The image message is JSON whose image_url lies under the server's files/ path.
        assertTrue(new JSONObject(in.getString("message")).getString("image_url").startsWith(TestSupport.server().baseUrl() + "files/"));
    }

    @Test
    public void theOwnerRemovesAMemberThenQuitsAndTheChatCloses() throws Exception {
        UserLoginBean third = TestSupport.loggedIn("赵六");
        UserLoginBean[] users = Peer.twoUsers();
        // Three members, with the app's user as owner.
        GroupChatMainActivity chat = group(users[1], users[0], third);
        chat.findViewById(R.id.img_right).performClick();
        GroupChatDetailAc detail = TestSupport.next(chat);
        // The details screen shows the member count in its label once the members load.
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(detail.getWindow().getDecorView()).contains("群成员(3)")));
        assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).contains("赵六"));

        RecyclerView members = (RecyclerView) detail.findViewById(R.id.group_members);
        // A long press on the third row, confirmed, removes the third user, as the server check
        // below shows.
        members.getChildAt(2).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(detail.getWindow().getDecorView()).contains("群成员(2)")));
        assertFalse(TestSupport.server().db.groupMembers.get(gid).contains(third.getId()));
        // The chat screen then shows the removal notice.
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(chat.getWindow().getDecorView()).contains("赵六被移出群聊")));

        detail.findViewById(R.id.group_quit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Quitting finishes the details screen with RESULT_QUIT.
        assertTrue(TestSupport.runUntil(5000, detail::isFinishing));
        assertEquals(GroupChatDetailAc.RESULT_QUIT, shadowOf(detail).getResultCode());
        // The result is handed to the chat by hand, and the chat must then close.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(chat.isFinishing());
        // After the owner quits, ownership passes to the remaining member.
        assertEquals(users[0].getId().longValue(), TestSupport.server().db.groups.get(gid).get("ownerId").getAsLong());
    }

    @Test
    public void theOwnerRenamesSwitchesSharesAndHandsOverTheGroup() throws Exception {
        UserLoginBean[] users = Peer.twoUsers();
        GroupChatMainActivity chat = group(users[1], users[0]);
        chat.findViewById(R.id.img_right).performClick();
        // Peeking leaves the request in place, so open can later be used to return the result.
        Intent open = shadowOf(chat).peekNextStartedActivityForResult().intent;
        // Built through a controller so the details screen can be paused and resumed after the
        // edit.
        ActivityController<GroupChatDetailAc> controller = Robolectric.buildActivity(GroupChatDetailAc.class, open).setup();
        GroupChatDetailAc detail = controller.get();
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(detail.getWindow().getDecorView()).contains("群成员(2)")));

        detail.findViewById(R.id.group_info_row).performClick();
        EditGroupActivity edit = TestSupport.next(detail);
        ((EditText) edit.findViewById(R.id.group_name)).setText(" ");
        edit.findViewById(R.id.txt_right).performClick();
        assertEquals("群名称不能为空！", ShadowToast.getTextOfLatestToast());
        TestSupport.run(100); // ButterKnife takes one click per frame
        edit.findViewById(R.id.group_classify).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_listview)).performItemClick(null, 3, 3); // 兴趣
        TestSupport.run(100);
        ((EditText) edit.findViewById(R.id.group_name)).setText("周日球队");
        edit.findViewById(R.id.txt_right).performClick();
        // A valid name and the chosen kind save, and the edit screen finishes.
        assertTrue(TestSupport.runUntil(5000, edit::isFinishing));
        // Pausing and resuming makes the details screen show the new name.
        controller.pause().resume();
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(detail.getWindow().getDecorView()).contains("周日球队")));
        shadowOf(chat).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The returned result renames the chat's title.
        assertEquals("周日球队", ((TextView) chat.findViewById(R.id.txt_title)).getText().toString());
        detail.findViewById(R.id.group_info_row).performClick();
        // Reopening the edit screen shows the saved kind.
        assertEquals("兴趣", ((TextView) TestSupport.next(detail).findViewById(R.id.group_classify)).getText().toString());
        TestSupport.server().db.users.get(users[1].getId()).addProperty("authenticationStatus", 3); // finding groups needs verification
        FindHerdActivity kinds = Robolectric.buildActivity(FindHerdActivity.class).setup().get();
        ListView kl = (ListView) kinds.findViewById(R.id.find_herd_type_list);
        // Five kinds are listed; position 3 is the one chosen while editing, and its list must
        // include the renamed group.
        assertTrue(TestSupport.runUntil(5000, () -> kl.getChildCount() == 5));
        kl.performItemClick(kl.getChildAt(3), 3, 3); // 兴趣
        android.app.Activity found = TestSupport.next(kinds);
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(found.findViewById(R.id.find_herdtype_list)).contains("周日球队")));

        detail.findViewById(R.id.group_manage).performClick();
        ManageGroupActivity manage = TestSupport.next(detail);
        // The forum toggle appears once the manage screen has loaded.
        assertTrue(TestSupport.runUntil(5000, () -> manage.findViewById(R.id.forum).isShown()));
        manage.findViewById(R.id.forum).performClick();
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.server().db.groups.get(gid).has("isShowTribune")));
        // Tapping it stores isShowTribune as 1 on the server.
        assertEquals(1, TestSupport.server().db.groups.get(gid).get("isShowTribune").getAsInt());

        detail.findViewById(R.id.group_qrcode).performClick();
        GroupChatQrCodeActivity qr = TestSupport.next(detail);
        ImageView code = (ImageView) qr.findViewById(R.id.img_show_code);
        assertTrue(TestSupport.runUntil(5000, () -> code.getDrawable() != null));
        Bitmap bm = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // Pixels are read as ARGB ints, the form RGBLuminanceSource takes.
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        // The QR image is decoded back to its text.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px)))).getText();
        assertTrue(text, text.endsWith("/group/" + gid)); // what the scanner reads as a group

        detail.findViewById(R.id.group_transfer).performClick();
        // Transferring opens a list dialog of members once they load.
        assertTrue(TestSupport.runUntil(5000, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ListView names = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picking the first name and confirming makes users[0] the owner, and the chat shows the
        // handover notice.
        names.performItemClick(names.getAdapter().getView(0, null, names), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.server().db.groups.get(gid).get("ownerId").getAsLong() == users[0].getId()));
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(chat.getWindow().getDecorView()).contains("王五已成为新群主")));
    }
    @Test
    public void theGroupsActivityAndForumPagesOpenFromItsMenu() throws Exception {
        UserLoginBean[] users = Peer.twoUsers();
        // group() is used for its server setup and intent; a fresh screen is built below after the
        // flags are set.
        Intent intent = group(users[1], users[0]).getIntent();
        synchronized (TestSupport.server().db) { // the owner switched both pages on (ManageGroupActivity)
            TestSupport.server().db.groups.get(gid).addProperty("isStartActivity", 1);
            TestSupport.server().db.groups.get(gid).addProperty("isShowTribune", 1);
        }
        ActivityController<GroupChatMainActivity> controller = Robolectric.buildActivity(GroupChatMainActivity.class, intent).setup();
        GroupChatMainActivity chat = controller.get();
        // The menu toggle shows only once the group's pages are loaded.
        assertTrue(TestSupport.runUntil(5000, () -> chat.findViewById(R.id.edit_toogle).isShown()));
        chat.findViewById(R.id.edit_toogle).performClick();
        TestSupport.run(100);
        chat.findViewById(R.id.activity).performClick();
        TestSupport.run(100);
        // Each page's loaded URL, fetched from the server, must carry its title with the group's
        // name.
        assertTrue(page((android.webkit.WebView) chat.findViewById(R.id.webView_event)).contains("活动 - 周末球队"));
        chat.findViewById(R.id.forum).performClick();
        TestSupport.run(100);
        assertTrue(page((android.webkit.WebView) chat.findViewById(R.id.webView_forum)).contains("论坛 - 周末球队"));
        // A fresh resume must still open the activity page from the menu.
        controller.pause().resume(); // back from another screen: the menu is loaded again
        TestSupport.run(1000);
        chat.findViewById(R.id.activity).performClick();
        TestSupport.run(100);
        assertTrue(chat.findViewById(R.id.webView_event).isShown());
    }

    @Test
    public void aGroupSyncKeepsTheMessagesAfterOnesOwn() throws Exception {
        UserLoginBean[] users = Peer.twoUsers();
        GroupChatMainActivity chat = group(users[1], users[0]);
        // own is a message the app's user sent from elsewhere; other copies it as the peer's
        // message with id 2.
        JSONObject own = new JSONObject().put("action", "ws/group/chat").put("message_id", "1").put("sender_id", "" + users[1].getId())
                .put("group_id", gid).put("group_name", "周末球队").put("message", "我从电脑发的").put("type", "text").put("nick_name", "李四").put("avatar", "").put("group_avatar", "");
        JSONObject other = new JSONObject(own.toString()).put("message_id", "2").put("sender_id", "" + users[0].getId())
                .put("message", "离线时的消息").put("nick_name", "王五");
        // Fed straight into the socket worker as a sync frame with both messages.
        App.mWebSocketWorker.onMessage(new JSONObject().put("action", "ws/group/chat_sync").put("last_message_id", "2")
                .put("messages", new org.json.JSONArray().put(own).put(other)).toString());
        TestSupport.run(200);
        // The message after one's own must appear in the chat.
        assertTrue(TestSupport.texts(chat.getWindow().getDecorView()).contains("离线时的消息"));
    }

    /** The page the web view was pointed at, as the server answers it. */
    private static String page(android.webkit.WebView web) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole page at once.
            return in.useDelimiter("\\A").next();
        }
    }
}
