/*
 * Tests the find tab's screens and what they lead to: activities, demands, groups, people,
 * combined search, banners, editing, comments, collecting, sharing, reporting and the region, time
 * and industry filters. Most tests seed data through ApiManager or the server's Db and switch to
 * another user with verified(). They then open a screen with Robolectric and poll with runUntil
 * until the asynchronous list shows or loses some text. The helpers search, pick, click, menu and
 * shareToDynamics reproduce a user's taps. Names carry TestSupport.newPhone() so each test matches
 * only its own data, and who acts depends on which user was logged in or saved last.
 */
package com.calvaza.playticketbar.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.widget.ClearEditText;
import com.calvaza.playticketbar.contact.view.SearchActivity;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.find.view.ActivityDetailsActivity;
import com.calvaza.playticketbar.find.view.ActivtyActivity;
import com.calvaza.playticketbar.find.view.DemandActivity;
import com.calvaza.playticketbar.find.view.DemandDetailActivity;
import com.calvaza.playticketbar.find.view.FindHerdActivity;
import com.calvaza.playticketbar.find.view.FindPeopleActivity;
import com.calvaza.playticketbar.find.view.UpdateEventActivity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.message.view.PersonalChatActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.ReportActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.find.WebView_Activity;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The find tab and what it leads to, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {
    @Before
    public void setUp() {
        // Runs before every test method, ahead of any login, Db write or API call in it.
        TestSupport.server();
    }

    /** A logged-in user whom the server has verified (status 3), as the app then knows it. */
    static UserLoginBean verified(String name) {
        UserLoginBean u = TestSupport.loggedIn(name);
        // Sets authenticationStatus to 3 directly on the server's stored user record, so no
        // verification flow is involved.
        TestSupport.server().db.users.get(u.getId()).addProperty("authenticationStatus", 3);
        // Re-reads the profile from the server so the returned bean carries the new status, rather
        // than the stale one from login.
        u = ApiManager.getInformationRequest().toBlocking().first().getData();
        // Saving the fresh bean makes this user the current one, with the verified status screens
        // will see.
        UserManager.getInstance().saveUser(u);
        return u;
    }

    /** The current user posts an activity as the app's posting screen sends it. */
    static void postActivity(String name, long eventTime) {
        // These fields mirror the posting form: targetType "2" goes with the activity fields,
        // while demands in this file are posted with "3".
        Map<String, String> p = new HashMap<>();
        p.put("targetType", "2");
        p.put("activityName", name);
        // eventTime is in seconds, since every caller passes currentTimeMillis() / 1000 plus an
        // offset.
        p.put("eventTime", "" + eventTime);
        p.put("content", name + "的内容");
        p.put("address", "广东省深圳市南山区 科技园");
        p.put("predictCount", "2");
        p.put("provinceCode", "440000");
        p.put("cityCode", "440300");
        p.put("areaCode", "440305");
        p.put("chargeType", "0");
        p.put("mark", "");
        p.put("charge", "");
        BaseEntity<String> answer = ApiManager.hairActiveRequest(p).toBlocking().first();
        // The server's message is the assertion message, so a refused post explains itself; the
        // test requires code 1000.
        assertEquals(answer.getMessage(), 1000, answer.getCode());
    }

    @Test
    public void findTabLeadsToActivities() throws Exception {
        verified("发布者");
        // newPhone() makes the name unique, so list and search checks cannot match another test's
        // activity.
        String name = "读书会" + TestSupport.newPhone();
        // The event is set one day, 86400 seconds, after now.
        postActivity(name, System.currentTimeMillis() / 1000 + 86400);
        // A second verified user becomes current, so the activity is browsed by someone other than
        // its poster.
        verified("浏览者");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.re_find).performClick();
        // Gives the find tab 300 ms to lay out before its activity entry is tapped.
        TestSupport.run(300);
        home.findViewById(R.id.find_ll_active).performClick();
        final Activity list = TestSupport.next(home);
        assertTrue(list instanceof ActivtyActivity);
        final ListView lv = list.findViewById(R.id.find_activity_list);
        assertTrue(TestSupport.runUntil(3000, () -> TestSupport.texts(lv).contains(name)));
        // keyword search, then the detail, sign up, and who signed up
        ClearEditText search = list.findViewById(R.id.edit_Find_searchActive);
        // A keyword that matches nothing must first clear the name from the list, so the match
        // that follows proves the search really reran.
        search(search, "没有这个活动");
        assertTrue(TestSupport.runUntil(3000, () -> !TestSupport.texts(lv).contains(name)));
        search(search, name);
        assertTrue(TestSupport.runUntil(3000, () -> TestSupport.texts(lv).contains(name)));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        final Activity detail = TestSupport.next(list);
        assertTrue(TestSupport.runUntil(3000, () -> texts(detail).contains(name + "的内容")));
        // The first sign-up must succeed, and a second on the same screen must be refused with a
        // different toast.
        detail.findViewById(R.id.btn_Event_submit).performClick();
        assertTrue(TestSupport.runUntil(3000, () -> "活动报名成功".equals(ShadowToast.getTextOfLatestToast())));
        detail.findViewById(R.id.btn_Event_submit).performClick();
        assertTrue(TestSupport.runUntil(3000, () -> "您已报名该活动".equals(ShadowToast.getTextOfLatestToast())));
        // The join count opens the list of people who signed up, which must include the browsing
        // user.
        detail.findViewById(R.id.ll_joincount).performClick();
        final Activity who = TestSupport.next(detail);
        assertTrue(TestSupport.runUntil(3000, () -> texts(who).contains("浏览者")));
    }

    /** Types a keyword and presses the keyboard's search key. */
    static void search(EditText box, String keyword) {
        box.setText(keyword);
        // Fires the box's editor action as the keyboard's search key would, after the text is set.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static String texts(Activity a) {
        // Joins the texts under the activity's own decor view; dialogs and popups live in other
        // windows and are not included.
        return TestSupport.texts(a.getWindow().getDecorView());
    }

    @Test
    public void demandsBrowseContactAndClose() throws Exception {
        // The author is kept so the test can make that user current again for editing and closing.
        UserLoginBean author = verified("需求方");
        String title = "找设计师" + TestSupport.newPhone();
        Map<String, String> p = new HashMap<>();
        p.put("targetType", "3");
        p.put("title", title);
        p.put("categoryId", "11");
        p.put("content", "做一套海报");
        // targetType "3" with a title and categoryId posts a demand rather than an activity.
        assertEquals(1000, ApiManager.hairActiveRequest(p).toBlocking().first().getCode());
        verified("路人");
        // A second verified user opens the demand list, so the detail is seen as a non-owner.
        Activity list = Robolectric.buildActivity(DemandActivity.class).setup().get();
        final ListView lv = list.findViewById(R.id.find_demand_list);
        assertTrue(TestSupport.runUntil(3000, () -> TestSupport.texts(lv).contains(title)));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        final Activity detail = TestSupport.next(list);
        assertTrue(TestSupport.runUntil(3000, () -> texts(detail).contains("做一套海报")));
        detail.findViewById(R.id.btn_commit_demand_Noself).performClick();
        // Contacting the author as another user must start the chat screen; only the intent is
        // checked.
        assertEquals(PersonalChatActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        TestSupport.run(100);
        detail.findViewById(R.id.img_right).performClick();
        // The menu is the latest popup window's recycler. Its three items are used below by index:
        // 1 collects, 2 reports and 0 shares.
        final RecyclerView menu = shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler);
        assertTrue(TestSupport.runUntil(1000, () -> menu.getChildCount() == 3));
        menu.getChildAt(1).performClick();
        assertTrue(TestSupport.runUntil(3000, () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // The popup is reopened before each pick, and the recycler found at the first opening is
        // reused, so the same view must be shown again.
        detail.findViewById(R.id.img_right).performClick();
        TestSupport.run(100);
        menu.getChildAt(2).performClick();
        assertEquals(ReportActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.img_right).performClick();
        TestSupport.run(100);
        menu.getChildAt(0).performClick();
        shareToDynamics(detail);
        assertTrue(TestSupport.runUntil(3000, () -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
        // the author edits it, then closes it, first with "其他" and no reason
        UserManager.getInstance().saveUser(author);
        final Activity before = Robolectric.buildActivity(DemandDetailActivity.class,
                new Intent().putExtra("TargetId", ((FindActiveListResult) lv.getAdapter().getItem(0)).getTargetId())).setup().get();
        assertTrue(TestSupport.runUntil(3000, () -> texts(before).contains("关闭需求")));
        before.findViewById(R.id.btn_commt_updataDemand).performClick();
        Activity edit = TestSupport.next(before);
        ((EditText) edit.findViewById(R.id.updatedemand_title_context)).setText(title + "改");
        edit.findViewById(R.id.btn_commt_updateDemand).performClick();
        // Saving the edit must finish the edit screen and start the author's own detail, which
        // shows the new title.
        assertTrue(TestSupport.runUntil(3000, () -> edit.isFinishing()));
        final Activity mine = TestSupport.next(edit);
        assertTrue(TestSupport.runUntil(3000, () -> texts(mine).contains(title + "改")));
        mine.findViewById(R.id.btn_commt_closeDemand).performClick();
        TestSupport.run(200);
        // The close dialog is a framework DialogFragment, found by the empty tag it was shown
        // with.
        android.app.DialogFragment dialog = (android.app.DialogFragment) mine.getFragmentManager().findFragmentByTag("");
        View d = dialog.getView();
        ((RadioButton) d.findViewById(R.id.rb_demand_close_five)).setChecked(true);
        d.findViewById(R.id.btn_closedenamd_commit).performClick();
        // Choosing the fifth option with no reason given is refused with a toast, and the dialog
        // stays open for another try.
        assertEquals("请选择一个关闭的原因", ShadowToast.getTextOfLatestToast());
        TestSupport.run(100);
        ((RadioButton) d.findViewById(R.id.rb_demand_close_one)).setChecked(true);
        d.findViewById(R.id.btn_closedenamd_commit).performClick();
        // A reason from the first option is accepted: the screen finishes and the toast confirms
        // the demand is closed.
        assertTrue(TestSupport.runUntil(3000, () -> mine.isFinishing()));
        assertEquals("需求已关闭!", ShadowToast.getTextOfLatestToast());
        p = new HashMap<>();
        p.put("name", title);
        // Once closed, a search by the title returns an empty array.
        assertEquals(0, ApiManager.FindSearchDemand(p).toBlocking().first().getData().length);
    }

    @Test
    public void groupsByCategoryDetailAdminsAndJoin() throws Exception {
        UserLoginBean owner = TestSupport.loggedIn("群主老王");
        String name = "同乡会" + TestSupport.newPhone();
        // the server's group of category 1 (同乡), owned by owner
        Db db = TestSupport.server().db;
        JsonObject g = new JsonObject();
        long id = db.newId();
        g.addProperty("id", id);
        g.addProperty("name", name);
        // groupNo reuses the new id, as a string.
        g.addProperty("groupNo", "" + id);
        g.addProperty("groupClass", 1);
        g.addProperty("disrictName", "广东省深圳市");
        g.addProperty("ownerId", owner.getId());
        db.groups.put(id, g);
        db.groupMembers.put(id, new java.util.HashSet<>(java.util.Collections.singleton((long) owner.getId())));
        // The searcher is verified after the seeding, so the one browsing is not the group's
        // owner.
        verified("找群者");
        Activity kinds = Robolectric.buildActivity(FindHerdActivity.class).setup().get();
        final ListView kl = kinds.findViewById(R.id.find_herd_type_list);
        assertTrue(TestSupport.runUntil(3000, () -> TestSupport.texts(kl).contains("同乡")));
        // Only row 0 of the category list is tried, so it must lead to the list holding the seeded
        // group.
        kl.performItemClick(kl.getChildAt(0), 0, 0);
        final Activity list = TestSupport.next(kinds);
        final ListView gl = list.findViewById(R.id.find_herdtype_list);
        assertTrue(TestSupport.runUntil(3000, () -> TestSupport.texts(gl).contains(name)));
        EditText search = list.findViewById(R.id.edit_Find_searchherd);
        // The no-match search must drop the group from the list before the real name brings it
        // back.
        search(search, "不存在的群");
        assertTrue(TestSupport.runUntil(3000, () -> !TestSupport.texts(gl).contains(name)));
        search(search, name);
        assertTrue(TestSupport.runUntil(3000, () -> TestSupport.texts(gl).contains(name)));
        gl.performItemClick(gl.getChildAt(0), 0, 0);
        final Activity detail = TestSupport.next(list);
        assertTrue(TestSupport.runUntil(3000, () -> texts(detail).contains("广东省深圳市")));
        detail.findViewById(R.id.btn_addherd_commit).performClick();
        // The first apply sends a request; after a 100 ms pause, the second tap must be refused as
        // already pending.
        assertTrue(TestSupport.runUntil(3000, () -> "申请已发送，请等待群主审核".equals(ShadowToast.getTextOfLatestToast())));
        TestSupport.run(100);
        detail.findViewById(R.id.btn_addherd_commit).performClick();
        assertTrue(TestSupport.runUntil(3000, () -> "您已申请过，请等待群主审核".equals(ShadowToast.getTextOfLatestToast())));
        detail.findViewById(R.id.rl_herd_Group_manager).performClick();
        final Activity admins = TestSupport.next(detail);
        // The admin list opened from the detail must name the owner.
        assertTrue(TestSupport.runUntil(3000, () -> texts(admins).contains("群主老王")));
    }

    @Test
    public void findPeopleOfOnesIndustryAndCityByName() throws Exception {
        String name = "程序员" + TestSupport.newPhone();
        // peopleShowing leaves the verified searcher as current and returns once name is listed.
        Activity people = peopleShowing(name, "找人者");
        final ListView pl = people.findViewById(R.id.find_recommend_list);
        EditText search = people.findViewById(R.id.edit_Find_searchPeople);
        search(search, "查无此人");
        assertTrue(TestSupport.runUntil(3000, () -> !TestSupport.texts(pl).contains(name)));
        search(search, name);
        assertTrue(TestSupport.runUntil(3000, () -> TestSupport.texts(pl).contains(name)));
        pl.performItemClick(pl.getChildAt(0), 0, 0);
        // The tap is checked only through the intent it starts; the profile screen is never built.
        Intent next = shadowOf(people).getNextStartedActivity();
        assertEquals(UserPersonDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unverifiedUsersAreSentToVerification() throws Exception {
        // Only loggedIn, without the status change verified() makes, so this user is not verified.
        TestSupport.loggedIn("未认证");
        for (Class<? extends Activity> screen : java.util.Arrays.asList(ActivtyActivity.class, DemandActivity.class, FindPeopleActivity.class)) {
            final Activity a = Robolectric.buildActivity(screen).setup().get();
            // Each screen must finish itself and start the identification screen; the class name
            // is the assertion message, so a failure names the screen.
            assertTrue(screen.getName(), TestSupport.runUntil(3000, () -> a.isFinishing()));
            assertEquals(TrueNameIdentification_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void combinedSearchThenMoreOfOneKind() throws Exception {
        // kw is unique and starts every seeded name, so the search matches only this test's people
        // and activity.
        String kw = "搜" + TestSupport.newPhone();
        verified(kw + "甲");
        postActivity(kw + "沙龙", System.currentTimeMillis() / 1000 + 3600);
        // 甲 is verified and posts the activity, 乙, 丙 and 丁 are plain logins, and then a separate
        // verified user searches.
        for (String n : new String[]{"乙", "丙", "丁"}) TestSupport.loggedIn(kw + n);
        verified("搜索者");
        final Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ClearEditText box = search.findViewById(R.id.edit_Find_searchAll);
        search(box, kw);
        assertTrue(TestSupport.runUntil(3000, () -> texts(search).contains(kw + "沙龙")));
        // The combined page shows 丁 and leaves out 甲, while the more-people list below must count
        // all four matching users.
        assertTrue(texts(search).contains(kw + "丁"));
        assertTrue(!texts(search).contains(kw + "甲"));
        search.findViewById(R.id.txt_search_morepeople).performClick();
        final Activity more = TestSupport.next(search);
        final ListView all = more.findViewById(R.id.find_searchAll_refresh_list);
        // The null check keeps the condition false until the list has an adapter at all.
        assertTrue(TestSupport.runUntil(3000, () -> all.getAdapter() != null && all.getAdapter().getCount() == 4));
    }

    @Test
    public void bannerOpensItsPage() throws Exception {
        // The property supplies one advert as three '|'-separated parts, and the test expects the
        // third part as text on the opened page.
        System.setProperty("stub.adverts", "http://127.0.0.1/a.png|http://127.0.0.1/spring.html|春季活动");
        try {
            verified("看广告");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.findViewById(R.id.re_find).performClick();
            // The banner fragment's root view holds the ViewPager as its first child.
            final ViewGroup banner = (ViewGroup) home.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content).getView();
            final ViewPager pager = (ViewPager) banner.getChildAt(0);
            // Waits for the pager to have at least one page view before clicking the first one.
            assertTrue(TestSupport.runUntil(3000, () -> pager.getChildCount() > 0));
            pager.getChildAt(0).performClick();
            Activity page = TestSupport.next(home);
            assertTrue(page instanceof WebView_Activity);
            assertTrue(texts(page).contains("春季活动"));
        } finally {
            // Cleared in finally, so the advert cannot leak into later tests in the same JVM, even
            // when an assertion fails.
            System.clearProperty("stub.adverts");
        }
    }

    @Test
    public void publisherEditsTheActivity() throws Exception {
        verified("编辑者");
        // posted with a picture, as the posting screen uploads it
        Map<String, Object> p = new HashMap<>();
        p.put("targetType", "2");
        p.put("activityName", "旧标题");
        p.put("eventTime", "" + (System.currentTimeMillis() / 1000 + 86400));
        p.put("content", "内容");
        p.put("address", "深圳 科技园");
        p.put("predictCount", "10");
        p.put("provinceCode", "440000");
        p.put("cityCode", "440300");
        p.put("areaCode", "440305");
        p.put("chargeType", "2");
        p.put("charge", "");
        Map<String, RequestBody> fields = new HashMap<>();
        for (Map.Entry<String, Object> e : p.entrySet()) fields.put(e.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"), e.getValue().toString()));
        // The picture goes under the upLoadFile field name with an image/png media type.
        MultipartBody.Part pic = MultipartBody.Part.createFormData("upLoadFile", "a.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));
        // execute() makes the upload call synchronously on the test thread; the server's code must
        // be 1000.
        assertEquals(1000, ApiManager.uploadFile("wqb/trends/addActive", UpFilesUtil.headMap(p), fields, java.util.Collections.singletonList(pic)).execute().body().getCode());
        Map<String, String> q = new HashMap<>();
        q.put("name", "旧标题");
        // The first search result supplies both the bean and the two picture fields for the edit
        // screen's intent.
        FindActiveListResult mine = ApiManager.FindSearchActive(q).toBlocking().first().getData()[0];
        Intent edit = new Intent().putExtra("EventDetail", mine).putExtra("minPicture", mine.getMinPicture()).putExtra("maxPicture", mine.getMaxPicture());
        Activity screen = Robolectric.buildActivity(UpdateEventActivity.class, edit).setup().get();
        EditText title = screen.findViewById(R.id.update_activity_theme);
        title.setText("");
        screen.findViewById(R.id.update_btn_commt_hairactivity).performClick();
        // An empty title is refused with a toast at once, with no wait.
        assertEquals("活动标题不能为空", ShadowToast.getTextOfLatestToast());
        title.setText("新标题");
        TestSupport.run(100);
        screen.findViewById(R.id.update_btn_commt_hairactivity).performClick();
        // A valid edit must finish the screen and open the detail, which shows the new title.
        assertTrue(TestSupport.runUntil(3000, () -> screen.isFinishing()));
        final Activity detail = TestSupport.next(screen);
        assertTrue(TestSupport.runUntil(3000, () -> texts(detail).contains("新标题")));
    }

    @Test
    public void praiseCommentReplyAndDeleteOnAnActivity() throws Exception {
        verified("主办方");
        String name = "徒步" + TestSupport.newPhone();
        postActivity(name, System.currentTimeMillis() / 1000 + 86400);
        verified("参与者");
        Map<String, String> q = new HashMap<>();
        q.put("name", name);
        // The target id of the first search result opens the detail directly, without passing
        // through the list.
        int id = ApiManager.FindSearchActive(q).toBlocking().first().getData()[0].getTargetId();
        final Activity detail = Robolectric.buildActivity(ActivityDetailsActivity.class, new Intent().putExtra("ActiveId", id)).setup().get();
        assertTrue(TestSupport.runUntil(3000, () -> texts(detail).contains(name)));
        detail.findViewById(R.id.praise).performClick();
        final TextView praises = detail.findViewById(R.id.praiseNum);
        // One praise from this user makes the count read "1".
        assertTrue(TestSupport.runUntil(3000, () -> "1".equals(praises.getText().toString())));
        // Tapping the comment count comes before filling the content box; the text is then set and
        // sent after a 100 ms pause.
        detail.findViewById(R.id.commentNum).performClick();
        ((EditText) detail.findViewById(R.id.content)).setText("好活动");
        TestSupport.run(100);
        detail.findViewById(R.id.send).performClick();
        final LinearLayout comments = detail.findViewById(R.id.comments);
        assertTrue(TestSupport.runUntil(3000, () -> TestSupport.texts(comments).contains("好活动")));
        // Tapping the first comment makes the next message a reply to it, so two rows follow and
        // the second row's text must include 回复.
        comments.getChildAt(0).performClick();
        ((EditText) detail.findViewById(R.id.content)).setText("同去");
        TestSupport.run(100);
        detail.findViewById(R.id.send).performClick();
        assertTrue(TestSupport.runUntil(3000, () -> comments.getChildCount() == 2));
        // The second row's own text is the assertion message, so a failure shows what was
        // rendered.
        assertTrue(TestSupport.texts(comments.getChildAt(1)), TestSupport.texts(comments.getChildAt(1)).contains("回复"));
        comments.getChildAt(0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's button is found by its label through click().
        click(confirm.getWindow().getDecorView(), "确定");
        assertTrue(TestSupport.runUntil(3000, () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, Object> c = new HashMap<>();
        c.put("targetId", id);
        // Of the comment and its reply, exactly one remains on the server after deleting the
        // first.
        assertEquals(1, ApiManager.queryEventCommentListRequst(c).toBlocking().first().getData().size());
    }

    private static boolean click(View v, String text) {
        // Matches the exact text and returns performClick()'s result, which is false for a view
        // with no click listener; in that case the parent loop goes on to later siblings.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        // Depth-first: returns true as soon as any child subtree reports a click, and false when
        // nothing under v matched and clicked.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void activitiesByTimeSlot() throws Exception {
        verified("周末党");
        String name = "明日球赛" + TestSupport.newPhone();
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        // Tomorrow at hour 12, with minutes and seconds kept from now, so the event falls in 明天
        // and not in 今天.
        tomorrow.set(java.util.Calendar.HOUR_OF_DAY, 12);
        postActivity(name, tomorrow.getTimeInMillis() / 1000);
        Activity list = Robolectric.buildActivity(ActivtyActivity.class).setup().get();
        final ListView lv = list.findViewById(R.id.find_activity_list);
        assertTrue(TestSupport.runUntil(3000, () -> TestSupport.texts(lv).contains(name)));
        ViewGroup tabs = list.findViewById(R.id.find_activity_expandtab_view);
        for (String slot : new String[]{"今天", "明天"}) {
            // Keeps the old adapter so the wait below can tell when the list has been reloaded
            // with a new one.
            final Object before = lv.getAdapter();
            tabs.getChildAt(1).performClick();
            // Tab 1 opens the time-slot popup, and its right-hand list holds the slots.
            ListView slots = shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView().findViewById(R.id.listView_right_active);
            // The 100 ms pause lets the popup list lay out before a row is searched by text.
            TestSupport.run(100);
            assertTrue(click(slots, slot));
            assertTrue(TestSupport.runUntil(3000, () -> lv.getAdapter() != before));
            TestSupport.run(100);
            // The slot name is the message: the activity must be listed only when the slot is 明天.
            assertEquals(slot, slot.equals("明天"), TestSupport.texts(lv).contains(name));
            // The tab's label then shows the chosen slot.
            assertEquals(slot, ((TextView) tabs.getChildAt(1)).getText().toString());
        }
    }

    @Test
    public void detailCollectShareReportThenUncollect() throws Exception {
        verified("茶会主");
        String name = "茶会" + TestSupport.newPhone();
        postActivity(name, System.currentTimeMillis() / 1000 + 86400);
        verified("茶客");
        Map<String, String> q = new HashMap<>();
        q.put("name", name);
        // The same intent later opens two more detail screens for the same activity.
        Intent open = new Intent().putExtra("ActiveId", ApiManager.FindSearchActive(q).toBlocking().first().getData()[0].getTargetId());
        final Activity detail = Robolectric.buildActivity(ActivityDetailsActivity.class, open).setup().get();
        assertTrue(TestSupport.runUntil(3000, () -> texts(detail).contains(name)));
        // menu() returns the label it clicked, so each step asserts which action the menu offered
        // before checking its toast.
        assertEquals("收藏", menu(detail, 0));
        assertTrue(TestSupport.runUntil(3000, () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // on the same screen the menu now offers un-collecting, which removes it: it can be collected again
        assertEquals("取消收藏", menu(detail, 0));
        assertTrue(TestSupport.runUntil(3000, () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("收藏", menu(detail, 0));
        assertTrue(TestSupport.runUntil(3000, () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // Item 1 opens the report screen.
        menu(detail, 1);
        Activity report = TestSupport.next(detail);
        assertTrue(report instanceof ReportActivity);
        final ViewGroup causes = report.findViewById(R.id.cause);
        // Waits for the report causes to load before submitting.
        assertTrue(TestSupport.runUntil(3000, () -> causes.getChildCount() > 0));
        report.findViewById(R.id.submit).performClick();
        // Submitting with no cause chosen is refused with a toast, with no wait.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        ((android.widget.AdapterView<?>) causes).performItemClick(causes.getChildAt(0), 0, 0);
        ((EditText) report.findViewById(R.id.content)).setText("虚假活动");
        TestSupport.run(100);
        report.findViewById(R.id.submit).performClick();
        assertTrue(TestSupport.runUntil(3000, () -> "举报信息提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // share to one's dynamics: the count goes up
        detail.findViewById(R.id.shareNum).performClick();
        shareToDynamics(detail);
        final TextView shares = detail.findViewById(R.id.shareNum);
        // One share from this user makes the share count read "1".
        assertTrue(TestSupport.runUntil(3000, () -> "1".equals(shares.getText().toString())));
        // seen again, it is collected: un-collect
        final Activity again = Robolectric.buildActivity(ActivityDetailsActivity.class, open).setup().get();
        assertTrue(TestSupport.runUntil(3000, () -> texts(again).contains(name)));
        assertEquals("取消收藏", menu(again, 0));
        assertTrue(TestSupport.runUntil(3000, () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        final Activity third = Robolectric.buildActivity(ActivityDetailsActivity.class, open).setup().get();
        assertTrue(TestSupport.runUntil(3000, () -> texts(third).contains(name)));
        // After un-collecting, a third screen offers 收藏 again.
        assertEquals("收藏", menu(third, 0));
    }

    /** Opens the detail's menu and clicks its item; answers the item's label. */
    private static String menu(Activity detail, int item) throws Exception {
        // The popup is looked up again on each call through the app's latest popup window, so the
        // menu always comes from the current opening.
        detail.findViewById(R.id.img_right).performClick();
        final RecyclerView menu = shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler);
        // Waits until the menu holds more than item rows, so getChildAt(item) is not null.
        assertTrue(TestSupport.runUntil(1000, () -> menu.getChildCount() > item));
        // The label is read before the click, since the click may change or dismiss the menu.
        String label = TestSupport.texts(menu.getChildAt(item)).trim();
        menu.getChildAt(item).performClick();
        TestSupport.run(100);
        return label;
    }

    @Test
    public void activitiesByRegion() throws Exception {
        verified("夜跑者");
        String name = "南山夜跑" + TestSupport.newPhone();
        // Posts with the region codes and address postActivity always sends, so the district
        // filter has something to match.
        postActivity(name, System.currentTimeMillis() / 1000 + 86400);
        final Activity list = Robolectric.buildActivity(ActivtyActivity.class).setup().get();
        final ListView lv = list.findViewById(R.id.find_activity_list);
        assertTrue(TestSupport.runUntil(3000, () -> TestSupport.texts(lv).contains(name)));
        ViewGroup tabs = list.findViewById(R.id.find_activity_expandtab_view);
        // Two three-level picks: first a district elsewhere, where the activity must vanish, then
        // 南山区, matching the address postActivity sends, where it must reappear.
        for (String[] place : new String[][]{{"北京市", "市辖区", "东城区"}, {"广东省", "深圳市", "南山区"}}) {
            final Object before = lv.getAdapter();
            tabs.getChildAt(0).performClick();
            View regions = shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView();
            // Province, city and district lists are picked in that order, with a 100 ms pause
            // before each so that level is filled.
            int[] levels = {R.id.listView, R.id.listView2, R.id.listView3};
            for (int i = 0; i < 3; i++) {
                TestSupport.run(100);
                assertTrue(place[i], pick(regions.findViewById(levels[i]), place[i]));
            }
            assertTrue(TestSupport.runUntil(3000, () -> lv.getAdapter() != before));
            TestSupport.run(100);
            // The province is the message: the activity must be listed only after the 南山区 pick.
            assertEquals(place[0], place[2].equals("南山区"), TestSupport.texts(lv).contains(name));
            // The tab's label then shows the chosen district.
            assertEquals(place[2], ((TextView) tabs.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void demandsByIndustry() throws Exception {
        verified("发需求");
        String kw = TestSupport.newPhone();
        // The two demands share the unique suffix kw but differ in categoryId.
        for (String[] d : new String[][]{{"做网站" + kw, "102"}, {"做游戏" + kw, "103"}}) {
            Map<String, String> p = new HashMap<>();
            p.put("targetType", "3");
            p.put("title", d[0]);
            p.put("categoryId", d[1]);
            p.put("content", d[0]);
            assertEquals(1000, ApiManager.hairActiveRequest(p).toBlocking().first().getCode());
        }
        // The controller is kept so that the same list activity can later be given a new intent.
        org.robolectric.android.controller.ActivityController<DemandActivity> c = Robolectric.buildActivity(DemandActivity.class).setup();
        final Activity shown = c.get();
        final ListView lv = shown.findViewById(R.id.find_demand_list);
        assertTrue(TestSupport.runUntil(3000, () -> TestSupport.texts(lv).contains("做游戏" + kw)));
        shown.findViewById(R.id.rbn_demand_allType1).performClick();
        final Activity pick = TestSupport.next(shown);
        final android.widget.ExpandableListView kinds = pick.findViewById(R.id.left_drawer);
        assertTrue(TestSupport.runUntil(3000, () -> kinds.getAdapter() != null && kinds.getAdapter().getCount() > 0));
        click(pick.getWindow().getDecorView(), "下一步");
        // Pressing 下一步 before choosing an industry is refused with a toast.
        assertEquals("您还未选中任何行业！", ShadowToast.getTextOfLatestToast());
        kinds.expandGroup(0);
        TestSupport.run(100);
        // Group 0 is expanded, and flat position 2 must show 软件 before it is clicked with the
        // adapter's id for that position.
        assertTrue(TestSupport.texts(kinds.getChildAt(2)).contains("软件"));
        kinds.performItemClick(kinds.getChildAt(2), 2, kinds.getAdapter().getItemId(2));
        TestSupport.run(100);
        click(pick.getWindow().getDecorView(), "下一步");
        c.pause().newIntent(shadowOf(pick).getNextStartedActivity()).resume(); // CLEAR_TOP | SINGLE_TOP: back to the list
        // After the pick, exactly one of the two demands stays, and the chosen industry's name
        // shows on the list screen.
        assertTrue(TestSupport.runUntil(3000, () -> TestSupport.texts(lv).contains("做网站" + kw) && !TestSupport.texts(lv).contains("做游戏" + kw)));
        assertTrue(texts(shown).contains("软件"));
        EditText box = shown.findViewById(R.id.edit_Find_searchdemand);
        search(box, "没有这个需求");
        // The no-match search must clear the remaining demand before the real title brings it
        // back.
        assertTrue(TestSupport.runUntil(3000, () -> !TestSupport.texts(lv).contains("做网站" + kw)));
        search(box, "做网站" + kw);
        assertTrue(TestSupport.runUntil(3000, () -> TestSupport.texts(lv).contains("做网站" + kw)));
    }

    @Test
    public void findPeopleByIndustryAndRegion() throws Exception {
        String name = "互联网人" + TestSupport.newPhone();
        Activity people = peopleShowing(name, "按行业找");
        final ListView pl = people.findViewById(R.id.find_recommend_list);
        ViewGroup tabs = people.findViewById(R.id.expandtab_view);
        // Each row holds the tab index first and then the labels to tap at each level: tab 1 has
        // two levels, tab 0 has three.
        for (String[] pick : new String[][]{{"1", "金融", "银行"}, {"1", "互联网", "全部"}, {"0", "北京市", "市辖区", "东城区"}}) {
            final Object before = pl.getAdapter();
            tabs.getChildAt(Integer.parseInt(pick[0])).performClick();
            View menu = shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView();
            // Industry menus use the right-hand lists and region menus the three left ones, so
            // levels.length follows the tab.
            int[] levels = pick[0].equals("1") ? new int[]{R.id.listView_right, R.id.listView_right2} : new int[]{R.id.listView, R.id.listView2, R.id.listView3};
            for (int i = 0; i < levels.length; i++) {
                TestSupport.run(100);
                assertTrue(pick[i + 1], pick(menu.findViewById(levels[i]), pick[i + 1]));
            }
            assertTrue(TestSupport.runUntil(3000, () -> pl.getAdapter() != before));
            TestSupport.run(100);
            // The first label is the message: the person must be listed only after the 互联网 pick.
            assertEquals(pick[1], pick[1].equals("互联网"), TestSupport.texts(pl).contains(name));
        }
    }

    @Test
    public void findPeopleMenusBeforeAnyTopLevelPick() throws Exception {
        String name = "首行者" + TestSupport.newPhone();
        Activity people = peopleShowing(name, "先选下级");
        final ListView pl = people.findViewById(R.id.find_recommend_list);
        ViewGroup tabs = people.findViewById(R.id.expandtab_view);
        // "全部" under the first industry (互联网), shown before any industry is tapped
        final Object before = pl.getAdapter();
        tabs.getChildAt(1).performClick();
        View menu = shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView();
        TestSupport.run(100);
        // Taps a second-level item with no first-level choice made; the list must still reload and
        // show the person.
        assertTrue(pick(menu.findViewById(R.id.listView_right2), "全部"));
        assertTrue(TestSupport.runUntil(3000, () -> pl.getAdapter() != before));
        TestSupport.run(100);
        assertTrue(TestSupport.texts(pl).contains(name));
        // the first province's first city, picked before any province, still lists its districts
        tabs.getChildAt(0).performClick();
        View regions = shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView();
        TestSupport.run(100);
        // A city and then a district are picked with no province chosen, and the tab must show the
        // district.
        assertTrue(pick(regions.findViewById(R.id.listView2), "市辖区"));
        TestSupport.run(100);
        assertTrue(pick(regions.findViewById(R.id.listView3), "东城区"));
        assertEquals("东城区", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    /** Logs name in, then a verified user opens 找人 and waits for name in its list. */
    private static Activity peopleShowing(String name, String verifiedAs) throws Exception {
        // name only logs in, and is then replaced as the current user by the verified searcher.
        TestSupport.loggedIn(name);
        verified(verifiedAs);
        Activity people = Robolectric.buildActivity(FindPeopleActivity.class).setup().get();
        final ListView pl = people.findViewById(R.id.find_recommend_list);
        assertTrue(TestSupport.runUntil(3000, () -> TestSupport.texts(pl).contains(name)));
        return people;
    }

    /** Scrolls the list to the row showing text, as a person would, and taps it. */
    private static boolean pick(ListView list, String text) {
        // Builds each row's view from the adapter, so rows off screen are found too; the text must
        // equal text exactly after trimming.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (TestSupport.texts(list.getAdapter().getView(i, null, list)).trim().equals(text)) {
                // Scrolls to the row and waits 100 ms so it is laid out before click() searches
                // the visible children.
                list.setSelection(i);
                TestSupport.run(100);
                return click(list, text);
            }
        }
        // False when no row's text matches, which the callers assert against.
        return false;
    }

    /** In the open share sheet, shares to one's dynamics (its first item) and confirms. */
    private static void shareToDynamics(Activity from) throws Exception {
        // The share sheet is the latest dialog, and the wait ensures its grid has cells before the
        // first one is tapped.
        final android.widget.GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        assertTrue(TestSupport.runUntil(3000, () -> grid.getChildCount() > 0));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The 200 ms pause lets the confirm fragment appear; it is found by the empty tag on the
        // calling activity's support fragment manager, and its ok button is clicked.
        TestSupport.run(200);
        ((android.support.v4.app.FragmentActivity) from).getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.ok).performClick();
    }
}
