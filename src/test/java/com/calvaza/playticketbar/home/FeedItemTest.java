/*
 * Exercises the actions on a post row in the home feed's RecyclerView: praise and unpraise,
 * comment and delete a comment, forward with a remark, delete one's own post, mask an author, and
 * keep a praise across a rebind. Posts are created by logged-in users before start() opens
 * HomeActivity and takes its list and TopicAdapter, so start must come after posting and before
 * row or targetOf. Each action is checked both on the row's views and in the server Home area's
 * praises, comments and shares. withText, clickInDialog and area are static so the other test
 * classes here reuse them.
 */
package com.calvaza.playticketbar.home;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.home.adapter.TopicAdapter;
import com.calvaza.playticketbar.home.bean.DynamicEntity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Acting on a feed item (TopicAdapter) in the home feed. */
@RunWith(RobolectricTestRunner.class)
public class FeedItemTest {
    /**
     * These are set by start() and stay null until then, so row and targetOf need start to have
     * run first.
     */
    private HomeActivity home;
    private RecyclerView list;
    private TopicAdapter adp;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** The server stand-in's home area, to check what it stored. */
    static Home area() {
        return TestSupport.server().area(Home.class);
    }

    /** The row of the feed showing the post with this content, scrolled into view. */
    private View row(String content) {
        // Searches the adapter's data by content; data index i is shown at adapter position i + 1,
        // so the post at index 0 is at position 1. Scrolling there first makes its view holder
        // exist, and null is returned when no post matches, which the post-deletion check relies
        // on.
        for (int i = 0; i < adp.getDataSize(); i++) {
            if (content.equals(adp.getData().get(i).getContent())) {
                list.scrollToPosition(i + 1);
                TestSupport.run(200);
                return list.findViewHolderForAdapterPosition(i + 1).itemView;
            }
        }
        return null;
    }

    static View withText(View v, String text) {
        // Depth-first search for the first visible TextView whose text equals text exactly.
        // Buttons extend TextView, so they match too. Matches that are invisible or gone are
        // skipped, and null is returned if nothing is found.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.getVisibility() == View.VISIBLE) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Throws NullPointerException if the latest dialog holds no visible view with that text.
        withText(d.getWindow().getDecorView(), text).performClick();
        TestSupport.run(1000);
    }

    private void start() {
        home = HomeTest.home();
        list = home.findViewById(R.id.recycler);
        adp = (TopicAdapter) list.getAdapter();
    }

    @Test
    public void praiseCommentForwardDeleteAndMask() throws Exception {
        UserLoginBean author = TestSupport.loggedIn("甲");
        HomeTest.post("甲的动态");
        long authorId = author.getId();
        UserLoginBean me = TestSupport.loggedIn("乙");
        HomeTest.post("乙的动态");
        start();
        Home h = area();
        // targetOf reads the id from the adapter's data, so it must follow start(); a result of 0
        // means no post matched.
        long target = targetOf("甲的动态");

        // praise, then cancel
        View r = row("甲的动态");
        // Two clicks on the same row toggle the praise: the count goes to 1 and then 0, and the
        // user's id is added to and then removed from the server's praise set.
        r.findViewById(R.id.praise_layout).performClick();
        TestSupport.run(1000);
        assertEquals("1", ((TextView) r.findViewById(R.id.praiseNum)).getText().toString());
        assertTrue(h.praises.get(target).contains(me.getId()));
        r.findViewById(R.id.praise_layout).performClick();
        TestSupport.run(1000);
        assertEquals("0", ((TextView) r.findViewById(R.id.praiseNum)).getText().toString());
        assertFalse(h.praises.get(target).contains(me.getId()));

        // comment, then delete it with a long press
        r.findViewById(R.id.comment_layout).performClick();
        // The comment box and send button belong to the activity, not to the row; clicking the
        // row's comment button is what points them at this post.
        EditText box = home.findViewById(R.id.content);
        assertFalse(home.findViewById(R.id.send).isEnabled()); // nothing to send yet
        box.setText("说得好");
        home.findViewById(R.id.send).performClick();
        TestSupport.run(1000);
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) r.findViewById(R.id.commentNum)).getText().toString());
        assertEquals("说得好", h.comments.get(target).get(0).get("content").getAsString());
        ViewGroup lines = r.findViewById(R.id.comments);
        assertTrue(TestSupport.texts(lines).contains("说得好"));
        // The row's comments view holds one line per comment; child 0 is the only one, and a long
        // press then confirm deletes it.
        lines.getChildAt(0).performLongClick();
        clickInDialog("确定");
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(h.comments.get(target).isEmpty());

        // forward with a remark
        r.findViewById(R.id.share_layout).performClick();
        TestSupport.run(500);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        // Grid item 0 of the first dialog is expected to open the forward dialog, whose message
        // box takes the remark.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TestSupport.run(500);
        Dialog share = ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.message)).setText("推荐一下");
        share.findViewById(R.id.ok).performClick();
        TestSupport.run(1000);
        assertEquals("转发成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) r.findViewById(R.id.shareNum)).getText().toString());
        assertEquals(1, h.shares.get(target).size());

        // the forward shows in the feed; delete one's own post
        ((com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout) home.findViewById(R.id.refresh_view)).autoRefresh();
        TestSupport.run(1500);
        assertEquals("推荐一下", adp.getData().get(0).getContent());
        row("乙的动态").findViewById(R.id.delete).performClick();
        clickInDialog("确定");
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // row returns null once the post has left the adapter data.
        assertEquals(null, row("乙的动态"));

        // mask the author: his posts leave the feed
        row("甲的动态").performLongClick();
        // The long press opens a list dialog, and its first item masks the post's author.
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_listview);
        items.performItemClick(items.getChildAt(0), 0, 0);
        TestSupport.run(1000);
        assertEquals("屏蔽成功", ShadowToast.getTextOfLatestToast());
        ((com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout) home.findViewById(R.id.refresh_view)).autoRefresh();
        TestSupport.run(1500);
        // authorId was read before switching to the second user; no entry left after the refresh
        // may come from that author.
        for (DynamicEntity d : adp.getData()) assertFalse(d.getUserId() == authorId);
    }

    private long targetOf(String content) {
        for (DynamicEntity d : adp.getData()) if (content.equals(d.getContent())) return d.getTargetId();
        return 0;
    }

    @Test
    public void praiseSurvivesARebindAndTwoOwnCommentsDeleteInTurn() throws Exception {
        TestSupport.loggedIn("丙");
        HomeTest.post("丙的动态");
        start();
        Home h = area();
        long target = targetOf("丙的动态");

        View r = row("丙的动态");
        r.findViewById(R.id.praise_layout).performClick();
        TestSupport.run(1000);
        // Rebinding every row means the praise count and activated state must come from the
        // adapter's data, not from the clicked view; the row is fetched again because the holder
        // may have changed.
        adp.notifyDataSetChanged();
        TestSupport.run(200);
        r = row("丙的动态");
        assertEquals("1", ((TextView) r.findViewById(R.id.praiseNum)).getText().toString());
        assertTrue(r.findViewById(R.id.praise).isActivated());

        // Each pass clicks the row's comment button, sets the text and sends it, with short runs
        // between steps before the send.
        for (String text : new String[]{"第一条", "第二条"}) {
            TestSupport.run(100);
            r.findViewById(R.id.comment_layout).performClick();
            ((EditText) home.findViewById(R.id.content)).setText(text);
            TestSupport.run(100);
            home.findViewById(R.id.send).performClick();
            TestSupport.run(1000);
        }
        ViewGroup lines = r.findViewById(R.id.comments);
        assertEquals(2, lines.getChildCount());
        // Child 0 is deleted twice: after the first deletion the second comment moves to index 0.
        // A child count of 0 and an empty server list show that both deletions went through.
        lines.getChildAt(0).performLongClick();
        clickInDialog("确定");
        lines.getChildAt(0).performLongClick();
        clickInDialog("确定");
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lines.getChildCount());
        assertTrue(h.comments.get(target).isEmpty());
    }
}
