/*
 * Checks the links inside feed rows. A comment line's span opens the commenter's profile or starts
 * a reply to them, and the link views of an activity post, a demand post and a shared group open
 * their detail screens with the right id. Content is set up through ApiManager calls as different
 * logged-in users, and HomeActivity is then opened as a third user. started reads the next started
 * intent and returns whichever id extra it carries, for comparison with the ids the server stored.
 */
package com.calvaza.playticketbar.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.widget.LinkClickSpan;
import com.calvaza.playticketbar.find.view.ActivityDetailsActivity;
import com.calvaza.playticketbar.find.view.DemandDetailActivity;
import com.calvaza.playticketbar.find.view.HerdDetailsActivity;
import com.calvaza.playticketbar.home.adapter.TopicAdapter;
import com.calvaza.playticketbar.home.bean.DynamicEntity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.calvaza.playticketbar.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A feed item's links: reply through a comment line, its name link, and activities, demands and groups. */
@RunWith(RobolectricTestRunner.class)
public class FeedLinksTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Sends through hairActiveRequest, blocking on the first response, and fails the test unless
     * its code is 1000.
     */
    static void send(Map<String, String> p) {
        assertEquals(1000, ApiManager.hairActiveRequest(p).toBlocking().first().getCode());
    }

    /**
     * Same lookup as FeedItemTest's row, with the list and adapter passed in; data index i is at
     * adapter position i + 1.
     */
    static View row(RecyclerView list, TopicAdapter adp, String content) {
        for (int i = 0; i < adp.getDataSize(); i++) {
            if (content.equals(adp.getData().get(i).getContent())) {
                list.scrollToPosition(i + 1);
                TestSupport.run(200);
                return list.findViewHolderForAdapterPosition(i + 1).itemView;
            }
        }
        return null;
    }

    /**
     * Asserts the class of the next started activity. getNextStartedActivity consumes that intent,
     * so each call sees the one after. The id extra is picked in the order userId, GroupId,
     * ActiveId, TargetId; the first two are read as Strings, the last two as ints defaulting to 0.
     */
    static String started(String cls) {
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertEquals(cls, i.getComponent().getClassName());
        return "" + (i.hasExtra("userId") ? i.getStringExtra("userId") : i.hasExtra("GroupId") ? i.getStringExtra("GroupId")
                : i.hasExtra("ActiveId") ? i.getIntExtra("ActiveId", 0) : i.getIntExtra("TargetId", 0));
    }

    @Test
    public void replyByTheCommentLineAndOpenLinkedItems() throws Exception {
        UserLoginBean author = TestSupport.loggedIn("发起人");
        // Sets the author's authenticationStatus to 3 in the server's user row before the activity
        // post is made.
        TestSupport.server().db.users.get(author.getId()).addProperty("authenticationStatus", 3);
        HomeTest.post("有评论的动态");
        Map<String, String> p = new HashMap<>();
        // eventTime is the current time in seconds; targetType 2 posts the activity and 3 the
        // demand below.
        p.put("targetType", "2"); p.put("activityName", "周末爬山"); p.put("eventTime", "" + System.currentTimeMillis() / 1000);
        p.put("address", "梧桐山"); p.put("predictCount", "10"); p.put("chargeType", "1");
        p.put("provinceCode", "440000"); p.put("cityCode", "440300"); p.put("areaCode", "440305");
        send(p);
        p = new HashMap<>();
        p.put("targetType", "3"); p.put("title", "找设计师"); p.put("content", "做个图标"); p.put("categoryId", "1");
        send(p);
        Map<String, Object> s = new HashMap<>();
        // This is a group share, and targetId 4321 is the id the group link must carry, read back
        // through the GroupId extra.
        s.put("targetId", 4321); s.put("targetType", 6); s.put("userId", author.getId()); s.put("remark", "来我们群"); s.put("content", "同城群");
        assertEquals(1000, ApiManager.shareActive(s).toBlocking().first().getCode());
        long target = 0, activity = 0, demand = 0;
        // The plain post is found by its content, and the activity and demand by their stored type
        // 2 and 3.
        for (com.google.gson.JsonObject o : FeedItemTest.area().posts.values()) {
            if ("有评论的动态".equals(o.get("content").getAsString())) target = o.get("targetId").getAsLong();
            if (o.get("type").getAsInt() == 2) activity = o.get("targetId").getAsLong();
            if (o.get("type").getAsInt() == 3) demand = o.get("targetId").getAsLong();
        }
        UserLoginBean commenter = TestSupport.loggedIn("评论人");
        s = new HashMap<>();
        s.put("targetId", target); s.put("content", "不错");
        // A second user comments, so the third user who opens the feed replies to someone else.
        assertEquals(1000, ApiManager.commentActive(s).toBlocking().first().getCode());

        TestSupport.loggedIn("回复人");
        HomeActivity home = HomeTest.home();
        RecyclerView list = home.findViewById(R.id.recycler);
        TopicAdapter adp = (TopicAdapter) list.getAdapter();
        TextView line = (TextView) ((ViewGroup) row(list, adp, "有评论的动态").findViewById(R.id.comments)).getChildAt(0);
        assertEquals("评论人：不错", line.getText().toString());
        // The same span is clicked at offset 1, inside the commenter's name, and at the last
        // character, inside the comment. The first click is expected to open the profile and the
        // second to set the reply hint.
        LinkClickSpan span = ((Spanned) line.getText()).getSpans(0, 1, LinkClickSpan.class)[0];
        span.onClick(line, 1);
        assertEquals("" + commenter.getId(), started(UserPersonDetailActivity.class.getName()));
        span.onClick(line, line.getText().length() - 1);
        EditText box = home.findViewById(R.id.content);
        assertEquals("回复评论人", box.getHint().toString());
        box.setText("同意");
        home.findViewById(R.id.send).performClick();
        TestSupport.run(1000);
        assertEquals("回复成功！", ShadowToast.getTextOfLatestToast());
        // The reply is stored second, after the original comment, with pname and puserId naming
        // the user replied to.
        List<com.google.gson.JsonObject> stored = FeedItemTest.area().comments.get(target);
        assertEquals("评论人", stored.get(1).get("pname").getAsString());
        assertEquals(commenter.getId().longValue(), stored.get(1).get("puserId").getAsLong());

        // Each kind of post is found by its shown content: the activity name, the demand title and
        // the share remark.
        row(list, adp, "周末爬山").findViewById(R.id.link).performClick();
        assertEquals("" + activity, started(ActivityDetailsActivity.class.getName()));
        row(list, adp, "找设计师").findViewById(R.id.link).performClick();
        assertEquals("" + demand, started(DemandDetailActivity.class.getName()));
        row(list, adp, "来我们群").findViewById(R.id.link).performClick();
        assertEquals("4321", started(HerdDetailsActivity.class.getName()));
    }
}
