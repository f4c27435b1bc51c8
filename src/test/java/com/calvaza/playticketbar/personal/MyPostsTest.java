package com.calvaza.playticketbar.personal;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.constant.HttpUrls;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.personal.view.impl.activity.DynamicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** "动态": the posts I made and the ones I joined (praised). */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Publishes a post with targetType "1" as the current user, and fails the test unless the
     * response code is 1000.
     */
    private static void post(String content) {
        Map<String, String> p = new HashMap<>();
        p.put("content", content);
        p.put("targetType", "1");
        assertEquals(1000, ApiManager.hairActiveRequest(p).toBlocking().first().getCode());
    }

    /** Posts content and answers the target id of my newest post. */
    private static int postTarget(String content) {
        post(content);
        Map<String, String> q = new HashMap<>();
        q.put("pageNo", "1");
        q.put("pageSize", "20");
        // Takes index 0 of a first page of 20, relying on the server to list the newest post
        // first.
        return ApiManager.queryMineHairDynamicList(q).toBlocking().first().getData().getResultList().get(0).getTargetId();
    }

    /**
     * Measures with spec 0 (unspecified, size 0) and lays the recycler out at 480x2000 so it
     * creates rows for its items; the tall height lets more than one row be bound before the texts
     * are joined.
     */
    private static String shown(Activity a) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        return TestSupport.texts(rv);
    }

    @Test
    public void myPostsAndJoinedPosts() throws Exception {
        UserLoginBean other = TestSupport.loggedIn("曹一");
        int target = postTarget("周末去爬山");
        TestSupport.loggedIn("袁二");
        post("新品发布会");
        // The second user praises the first user's post. That post should then appear under joined
        // and not under mine, and the second user's own post the other way round.
        Map<String, Object> praise = new HashMap<>();
        praise.put("targetId", target);
        praise.put("targetType", 1);
        assertEquals(1000, ApiManager.praiseActive(HttpUrls.PRAISE_ACTIVE, praise).toBlocking().first().getCode());

        DynamicActivity menu = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        menu.findViewById(R.id.myIssueDynamic).performClick();
        Activity mine = TestSupport.next(menu);
        TestSupport.run(1500);
        String s = shown(mine);
        // Passing s as the assertion message makes a failure show what the list contained.
        assertTrue(s, s.contains("新品发布会") && !s.contains("周末去爬山"));
        TestSupport.run(100);
        menu.findViewById(R.id.myParticipationDynamic).performClick();
        Activity joined = TestSupport.next(menu);
        TestSupport.run(1500);
        s = shown(joined);
        assertTrue(s, s.contains("周末去爬山") && !s.contains("新品发布会"));
    }

    @Test
    public void commentOnMyPostAndDeleteTheComment() throws Exception {
        TestSupport.loggedIn("韩五");
        post("今天开张");
        DynamicActivity menu = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        menu.findViewById(R.id.myIssueDynamic).performClick();
        Activity mine = TestSupport.next(menu);
        TestSupport.run(1500);
        assertTrue(shown(mine).contains("今天开张"));
        // Keeps a handle to the first row and checks it again after the comment and the delete, so
        // the test relies on the row view not being replaced.
        android.view.View first = ((RecyclerView) mine.findViewById(R.id.recycler)).getChildAt(0);
        first.findViewById(R.id.comment_layout).performClick();
        ((android.widget.EditText) mine.findViewById(R.id.content)).setText("恭喜");
        // The send is made after this row's comment_layout was clicked, which is how the comment
        // is aimed at this post.
        mine.findViewById(R.id.send).performClick();
        TestSupport.run(1000);
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        android.view.ViewGroup lines = (android.view.ViewGroup) first.findViewById(R.id.comments);
        assertEquals(1, lines.getChildCount());
        lines.getChildAt(0).performLongClick();
        java.util.ArrayList<android.view.View> ok = new java.util.ArrayList<>();
        // findViewsWithText matches text that contains 确定, ignoring case, so only views whose text
        // is exactly 确定 are clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View v : ok) if ("确定".equals(((android.widget.TextView) v).getText().toString())) v.performClick();
        TestSupport.run(1000);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());   // the first row's comment, not row -1's
        // The comment line is gone from the same row view, without reloading the list.
        assertEquals(0, lines.getChildCount());
    }

    @Test
    public void deleteMyCommentOnAJoinedPost() throws Exception {
        TestSupport.loggedIn("曹三");
        int target = postTarget("一起看展");
        TestSupport.loggedIn("袁四");
        Map<String, Object> c = new HashMap<>();
        c.put("targetId", target);
        c.put("content", "算我一个");
        c.put("type", 1);
        // The second user comments on the first user's post, and the joined list opened below is
        // then expected to show that comment.
        assertEquals(1000, ApiManager.commentActive(c).toBlocking().first().getCode());
        DynamicActivity menu = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        menu.findViewById(R.id.myParticipationDynamic).performClick();
        Activity joined = TestSupport.next(menu);
        TestSupport.run(1500);
        assertTrue(shown(joined).contains("算我一个"));
        android.widget.LinearLayout comments = (android.widget.LinearLayout) ((RecyclerView) joined.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.comments);
        comments.getChildAt(0).performLongClick();
        // This dialog's confirm button is found by its id, positive, unlike the dialog in the
        // previous test, whose button is found by its text.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        TestSupport.run(1000);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());   // the first row's comment, not row -1's
        assertEquals(0, comments.getChildCount());
    }

    /**
     * Returns the texts of a ListView's first row, or "" when the list is empty, so a contains
     * check then fails instead of throwing.
     */
    private static String row(Activity a, int list) {
        android.widget.ListView l = (android.widget.ListView) a.findViewById(list);
        return l.getAdapter().getCount() == 0 ? "" : TestSupport.texts(l.getAdapter().getView(0, null, l));
    }

    @Test
    public void myActivitiesAndDemands() throws Exception {
        Map<String, String> q = new HashMap<>();
        q.put("pageNo", "1");
        q.put("pageSize", "20");
        // The tea party's id is read from index 0 of its publisher's published activities, before
        // the session moves to the second user.
        activity("茶话会", TestSupport.loggedIn("杨四"));
        String teaParty = "" + ApiManager.retrieveMyActivitiesList(q).toBlocking().first().getData().getPublished()[0].getActivityId();
        activity("读书会", TestSupport.loggedIn("蒋三"));
        Map<String, String> apply = new HashMap<>();
        apply.put("activityId", teaParty);
        // The second user applies to the tea party, so it should appear in that user's joined
        // list, while the user's own reading club appears in the published list.
        assertEquals(1000, ApiManager.addEventApply(apply).toBlocking().first().getCode());
        demand("找摄影师", "拍婚纱");
        Map<String, Object> close = new HashMap<>(); // as CloseDemandDialogFragment closes one
        // Index 0 of the opened demands is the only demand this user has posted so far in the
        // test; updating it with status "0" is expected to move it to the ended list.
        close.put("targetId", "" + ApiManager.retrieveMyDemandList(q).toBlocking().first().getData().getOpened()[0].getDemandId());
        close.put("status", "0");
        close.put("closeReason", "已找到");
        assertEquals(1000, ApiManager.UpdateDemand(close).toBlocking().first().getCode());
        // The second demand stays open, so each demand list gets exactly one of the two titles.
        demand("找设计师", "做海报");

        DynamicActivity menu = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        menu.findViewById(R.id.myActivity).performClick();
        Activity active = TestSupport.next(menu);
        TestSupport.run(1500);
        assertTrue(row(active, R.id.listview_myactive).contains("读书会"));
        assertTrue(row(active, R.id.listview_myjoinactive).contains("茶话会"));
        active.findViewById(R.id.txt_right).performClick();          // 发活动, not verified in the app's copy
        assertEquals("您还未实名认证，请先完成认证", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        TestSupport.run(100);
        menu.findViewById(R.id.myDemand).performClick();
        Activity demands = TestSupport.next(menu);
        TestSupport.run(1500);
        assertTrue(row(demands, R.id.listview_myDemand).contains("找设计师"));
        assertTrue(row(demands, R.id.listview_myDemand_end).contains("找摄影师"));
    }

    /** A verified user's activity posted through the app's API. */
    private static void activity(String name, UserLoginBean by) {
        // Writes authenticationStatus 3 straight into the server's stored user, bypassing the API,
        // before publishing as that user.
        TestSupport.server().db.users.get(by.getId()).addProperty("authenticationStatus", 3);
        Map<String, String> p = new HashMap<>();
        p.put("targetType", "2");
        p.put("activityName", name);
        // eventTime is in seconds, one day (86400 s) from now: a current time of 1,000,000 s gives
        // 1,086,400.
        p.put("eventTime", "" + (System.currentTimeMillis() / 1000 + 86400));
        p.put("address", "深圳图书馆");
        p.put("predictCount", "30");
        p.put("chargeType", "0");
        p.put("provinceCode", "440000");
        p.put("cityCode", "440300");
        p.put("areaCode", "440305");
        assertEquals(1000, ApiManager.hairActiveRequest(p).toBlocking().first().getCode());
    }

    private static void demand(String title, String content) {
        Map<String, String> p = new HashMap<>();
        p.put("targetType", "3");
        p.put("title", title);
        p.put("content", content);
        p.put("categoryId", "101");
        assertEquals(1000, ApiManager.hairActiveRequest(p).toBlocking().first().getCode());
    }
}
