/*
 * Drives DynamicDetailActivity against the server's Home area. One user creates a post, its
 * targetId is looked up among the server's stored posts, and a second user opens the detail screen
 * with it. The tests check that praise, comments, comment deletion, a deleted post, the title
 * menu's collect and report items, and forwarding reach the server's praises, comments and shares
 * maps and raise the expected toasts. open and menuItem are shared steps; each test logs in again
 * before opening, so every action is taken as the reader.
 */
package com.calvaza.playticketbar.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.home.view.DynamicDetailActivity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Home;

import static com.calvaza.playticketbar.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The post detail screen, opened as the feed opens it (extras activeId and type). */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Builds the same intent the feed uses, with the id as a String extra and type 1. It waits
     * after setup so the detail request has returned before callers read the screen.
     */
    static DynamicDetailActivity open(long targetId) {
        Intent i = new Intent(app(), DynamicDetailActivity.class);
        i.putExtra("activeId", "" + targetId);
        i.putExtra("type", 1);
        DynamicDetailActivity d = Robolectric.buildActivity(DynamicDetailActivity.class, i).setup().get();
        TestSupport.run(1500);
        return d;
    }

    @Test
    public void showsThePostAndTakesPraiseAndComments() throws Exception {
        TestSupport.loggedIn("作者");
        HomeTest.post("详情里的动态");
        Home h = FeedItemTest.area();
        long id = 0;
        // The server assigns the id, so it is found by matching the content; id stays 0 if no
        // stored post matches.
        for (com.google.gson.JsonObject p : h.posts.values()) if ("详情里的动态".equals(p.get("content").getAsString())) id = p.get("targetId").getAsLong();
        // Logging in as a second user makes the praise below checkable against that user's id
        // rather than the author's.
        UserLoginBean me = TestSupport.loggedIn("读者");
        DynamicDetailActivity d = open(id);
        String shown = TestSupport.texts(d.getWindow().getDecorView());
        // The counter reads "评论0" because no comment exists yet; passing shown as the message
        // prints the whole screen text on failure.
        assertTrue(shown, shown.contains("详情里的动态") && shown.contains("作者") && shown.contains("评论0"));

        d.findViewById(R.id.praise_layout).performClick();
        TestSupport.run(1000);
        assertTrue(h.praises.get(id).contains(me.getId()));
        assertTrue(d.findViewById(R.id.praise).isActivated());

        TestSupport.run(100);
        d.findViewById(R.id.comment_layout).performClick();
        assertFalse(d.findViewById(R.id.send).isEnabled()); // nothing to send yet
        ((EditText) d.findViewById(R.id.content)).setText("写得好");
        // The send button is pressed only after the text is set and a short run has passed, since
        // it starts out disabled.
        TestSupport.run(100);
        d.findViewById(R.id.send).performClick();
        TestSupport.run(1000);
        assertEquals("写得好", h.comments.get(id).get(0).get("content").getAsString());
        RecyclerView list = d.findViewById(R.id.recycler);
        assertTrue(TestSupport.texts(list).contains("写得好"));

        // The comment just added sits at adapter position 1; a long press on its text opens the
        // confirm dialog that deletes it on the server.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment).performLongClick();
        FeedItemTest.clickInDialog("确定");
        assertTrue(h.comments.get(id).isEmpty());

        // a post deleted meanwhile: the server's message
        h.posts.remove(id);
        DynamicDetailActivity gone = open(id);
        // With the id removed from the server's posts, the detail request fails and this toast
        // text comes from the server's reply.
        assertEquals("该动态已删除", ShadowToast.getTextOfLatestToast());
        gone.findViewById(R.id.img_right).performClick(); // the menu of a post never loaded
        assertFalse(gone.isFinishing());
    }

    /** The title menu's collect (twice: the server's message) and report, and sharing to the feed. */
    @Test
    public void collectReportAndShare() throws Exception {
        // This uses the same setup as the first test with different users, so the collector is not
        // the post's author.
        TestSupport.loggedIn("被收藏的人");
        HomeTest.post("值得收藏的动态");
        Home h = FeedItemTest.area();
        long id = 0;
        for (com.google.gson.JsonObject p : h.posts.values()) if ("值得收藏的动态".equals(p.get("content").getAsString())) id = p.get("targetId").getAsLong();
        UserLoginBean me = TestSupport.loggedIn("收藏者");
        DynamicDetailActivity d = open(id);
        // The post is collected twice in order: the first click expects the success toast, the
        // second the server's already-collected message.
        for (String toast : new String[]{"收藏成功", "已经收藏过了"}) {
            menuItem(d, 0);
            TestSupport.run(1000);
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }

        // Item 1 of the title menu is expected to start ReportActivity from the detail screen.
        menuItem(d, 1);
        android.app.Activity report = TestSupport.next(d);
        assertEquals(com.calvaza.playticketbar.personal.view.impl.activity.ReportActivity.class, report.getClass());
        TestSupport.run(1500);
        ((android.widget.GridView) report.findViewById(R.id.cause)).performItemClick(null, 1, 1);
        ((EditText) report.findViewById(R.id.content)).setText("虚假信息");
        report.findViewById(R.id.submit).performClick();
        TestSupport.run(1000);
        assertEquals("举报信息提交成功", ShadowToast.getTextOfLatestToast());

        FeedItemTest.withText(d.getWindow().getDecorView(), "转发").performClick();
        TestSupport.run(500);
        // The forward button opens a dialog of share targets; grid item 0 is expected to open a
        // second dialog, whose ok button shares to the feed.
        android.widget.GridView grid = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TestSupport.run(500);
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ok).performClick();
        TestSupport.run(1000);
        assertEquals("已成功分享到玩券吧动态！", ShadowToast.getTextOfLatestToast());
        // The share is recorded under the post id together with the sharer's user id.
        assertTrue(h.shares.get(id).contains(me.getId()));
    }

    /**
     * Opens the title menu and clicks the row at position in the popup's list. The list is
     * measured and laid out by hand at 320 by 400 pixels because findViewHolderForAdapterPosition
     * returns null for rows that have not been laid out.
     */
    static void menuItem(DynamicDetailActivity d, int position) {
        d.findViewById(R.id.img_right).performClick();
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow();
        RecyclerView items = pop.getContentView().findViewById(R.id.recycler);
        items.measure(0, 0);
        items.layout(0, 0, 320, 400);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
