/*
 * Exercises the Me tab and the screens it opens under Robolectric, with each test logging in its
 * own users on the server that setUp obtains through TestSupport.server(). A test reaches a screen
 * in one of two ways: it clicks from HomeActivity or System_StupActivity and takes the started
 * activity with TestSupport.next, or it builds the activity directly with the intent extras that
 * activity reads. After each UI action, the test checks the result in up to three places: the
 * latest toast, the views, and the server's own data. The server data is read back through
 * ApiManager calls, made blocking with toBlocking().first().
 */
package com.calvaza.playticketbar.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.personal.bean.Friend;
import com.calvaza.playticketbar.personal.bean.UserDetailBean;
import com.calvaza.playticketbar.personal.view.impl.activity.Account_SecurityActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.Edit_Phone_Activity;
import com.calvaza.playticketbar.personal.view.impl.activity.Invitation_CodeActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.Job_ExperienceActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.System_StupActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.calvaza.playticketbar.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "Me" tab and the screens it leads to, on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Builds HomeActivity, clicks re_user to switch to the Me tab, and waits 2000 ms before
     * returning, so callers can read the tab's views right away.
     */
    private static HomeActivity meTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.re_user).performClick();
        TestSupport.run(2000);
        return home;
    }

    /**
     * The id must name a TextView or a subclass; a wrong id throws ClassCastException, and a
     * missing id throws NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Reads a user's profile from the server by user id through a blocking call and returns the
     * data part of the first response. Tests use it to confirm what the UI saved.
     */
    private static UserDetailBean detail(UserLoginBean of) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", of.getId() + "");
        return ApiManager.userDetailsDataRequest(map).toBlocking().first().getData();
    }

    @Test
    public void meTabShowsTheSummaryAndLeadsToSettings() throws Exception {
        TestSupport.loggedIn("李四");
        HomeActivity home = meTab();
        assertEquals("李四", text(home, R.id.name));
        assertEquals("玩票科技  产品经理", text(home, R.id.profession));
        assertEquals("立即认证", text(home, R.id.authentication));
        assertEquals(View.VISIBLE, home.findViewById(R.id.invite).getVisibility());
        home.findViewById(R.id.mySet).performClick();
        assertTrue(TestSupport.next(home) instanceof System_StupActivity);
    }

    @Test
    public void anotherUsersPageFollowAndCollect() throws Exception {
        UserLoginBean other = TestSupport.loggedIn("王五");
        TestSupport.loggedIn("赵六");
        // The id goes in as a String extra built by concatenation, so id 42 becomes "42".
        Intent i = new Intent(app(), UserPersonDetailActivity.class).putExtra("userId", other.getId() + "");
        // The controller is kept here, unlike in the other tests, so the activity can be destroyed
        // at the end.
        org.robolectric.android.controller.ActivityController<UserPersonDetailActivity> c = Robolectric.buildActivity(UserPersonDetailActivity.class, i).setup();
        UserPersonDetailActivity page = c.get();
        TestSupport.run(1500);
        assertEquals("王五", text(page, R.id.user_name));
        popupItem(page, 0);                                   // 加入关注列表
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        popupItem(page, 1);                                   // 收藏人脉名片
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Checks the server side: both statuses read back as 1 after the two popup actions.
        Friend f = detail(other).getFriend();
        assertEquals(1, f.getFollowStatus());
        assertEquals(1, f.getCollectStatus());
        // The same popup item now undoes the collect, so that item's action depends on the current
        // collect state.
        popupItem(page, 1);                                   // 取消收藏
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, detail(other).getFriend().getCollectStatus());
        c.destroy();                                           // leaves EventBus
    }

    /**
     * Opens the title-bar menu, then measures and lays out its RecyclerView at 480x800 by hand;
     * without this layout pass the recycler has no child views to click. Indexes 0 and 1 are
     * positions in the menu as laid out, so the test depends on the menu's order.
     */
    private static void popupItem(Activity page, int index) {
        page.findViewById(R.id.img_right).performClick();
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        RecyclerView rv = (RecyclerView) pop.getContentView().findViewById(R.id.recycler);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.getChildAt(index).performClick();
        TestSupport.run(1000);
    }

    @Test
    public void addWorkExperience() throws Exception {
        UserLoginBean me = TestSupport.loggedIn("孙七");
        Job_ExperienceActivity job = Robolectric.buildActivity(Job_ExperienceActivity.class).setup().get();
        type(job, R.id.name, "玩票科技");
        type(job, R.id.major, "工程师");
        ((TextView) job.findViewById(R.id.starTime)).setText("2018.05");   // what the date pickers write
        ((TextView) job.findViewById(R.id.endTime)).setText("2016.01");
        // The first save has an end month of 2016.01, before the 2018.05 start, and the activity
        // rejects it with a toast.
        job.findViewById(R.id.save).performClick();
        assertEquals("结束时间不能大于等于开始时间！", ShadowToast.getTextOfLatestToast());
        TestSupport.run(100);
        ((TextView) job.findViewById(R.id.endTime)).setText("2020.01");
        // With a range of 2018.05 to 2020.01 the save is accepted, sent to the server, and the
        // activity finishes.
        job.findViewById(R.id.save).performClick();
        TestSupport.run(1000);
        assertEquals("保存工作经历成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(job.isFinishing());
        // get(0) relies on the new entry being first in the user's work list.
        assertEquals("工程师", detail(me).getWorkExp().get(0).getJob());
    }

    @Test
    public void changeThePhoneWithAnSmsCode() throws Exception {
        TestSupport.loggedIn("周八");
        System_StupActivity set = Robolectric.buildActivity(System_StupActivity.class).setup().get();
        set.findViewById(R.id.AccountSecurity).performClick();
        Account_SecurityActivity security = TestSupport.next(set);
        security.findViewById(R.id.s1).performClick();
        Edit_Phone_Activity edit = TestSupport.next(security);
        String phone = TestSupport.newPhone();
        type(edit, R.id.wq_phone, phone);
        edit.findViewById(R.id.addAuthCode).performClick();
        TestSupport.run(1000);
        // A code that is not all digits goes first, so the server answers with its wrong-code
        // toast.
        type(edit, R.id.wq_authcode, "000000x");
        edit.findViewById(R.id.registerOK).performClick();
        TestSupport.run(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Reads the code the server recorded for the phone under the key phone + "/3", so a phone
        // P gives the key P/3 and no SMS is needed.
        type(edit, R.id.wq_authcode, TestSupport.server().db.smsCodes.get(phone + "/3"));
        edit.findViewById(R.id.registerOK).performClick();
        TestSupport.run(1000);
        assertEquals("手机号码修改成功！", ShadowToast.getTextOfLatestToast());
        // The new number must also reach the locally saved user, not only the server.
        assertEquals(phone, UserManager.getInstance().getUser().getMobile());
    }

    @Test
    public void enterAnInvitationCode() throws Exception {
        UserLoginBean inviter = TestSupport.loggedIn("吴九");
        TestSupport.loggedIn("郑十");
        HomeActivity home = meTab();
        home.findViewById(R.id.invite).performClick();
        Invitation_CodeActivity enter = TestSupport.next(home);
        // An unknown code first: the not-found toast appears and the screen stays open. The other
        // user's valid WQ code is then accepted and the screen finishes.
        type(enter, R.id.invitation_code_edit, "NOPE1");
        enter.findViewById(R.id.invitation_code_submit).performClick();
        TestSupport.run(1000);
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        type(enter, R.id.invitation_code_edit, "WQ" + inviter.getId());
        enter.findViewById(R.id.invitation_code_submit).performClick();
        TestSupport.run(1000);
        assertEquals("邀请码填写成功", ShadowToast.getTextOfLatestToast());
        assertTrue(enter.isFinishing());
    }

    @Test
    public void visitorsAndSavedCards() throws Exception {
        UserLoginBean me = TestSupport.loggedIn("钱一");
        TestSupport.loggedIn("陈二");
        detail(me);                                            // 陈二 visits 钱一's page
        Map<String, String> map = new HashMap<>();
        map.put("collectionId", me.getId() + "");
        map.put("type", "USER_PROFILE");
        assertEquals(1000, ApiManager.addCollection(Sign.headerMap(map), map).toBlocking().first().getCode());
        HomeActivity home = meTab();
        home.findViewById(R.id.myCollect).performClick();
        Activity saved = TestSupport.next(home);
        TestSupport.run(1500);
        android.widget.ListView list = (android.widget.ListView) saved.findViewById(R.id.myCollectionListView);
        // Exactly one row is expected: the single collection made above by the acting user.
        assertEquals(1, list.getAdapter().getCount());
        UserManager.getInstance().saveUser(me);                // back to 钱一
        TestSupport.run(100);
        home.findViewById(R.id.myVisitor).performClick();
        Activity visitors = TestSupport.next(home);
        TestSupport.run(1500);
        // Visitors are searched for in the whole window's text, so the visitor's name may appear
        // anywhere on the screen.
        assertTrue(TestSupport.texts(visitors.getWindow().getDecorView()).contains("陈二"));
    }

    @Test
    public void reportAUser() throws Exception {
        UserLoginBean other = TestSupport.loggedIn("林三");
        TestSupport.loggedIn("黄四");
        Intent i = new Intent(app(), com.calvaza.playticketbar.personal.view.impl.activity.ReportActivity.class)
                .putExtra("targetId", other.getId() + "").putExtra("targetType", "1");
        Activity report = Robolectric.buildActivity(com.calvaza.playticketbar.personal.view.impl.activity.ReportActivity.class, i).setup().get();
        TestSupport.run(1500);
        // Submitting before a reason is chosen only shows a toast, and the activity stays open.
        report.findViewById(R.id.submit).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        TestSupport.run(100);
        android.widget.GridView grid = (android.widget.GridView) report.findViewById(R.id.cause);
        // Clicks the grid cell at position 1 and passes null as the view, so the reason must come
        // from the position and not from the clicked view.
        grid.performItemClick(null, 1, 1);
        type(report, R.id.content, "发广告");
        report.findViewById(R.id.submit).performClick();
        TestSupport.run(1000);
        assertTrue(report.isFinishing());
    }

    @Test
    public void privacyReceiveSwitch() throws Exception {
        TestSupport.loggedIn("何五");
        System_StupActivity set = Robolectric.buildActivity(System_StupActivity.class).setup().get();
        set.findViewById(R.id.privacy).performClick();
        Activity privacy = TestSupport.next(set);
        TestSupport.run(1000);
        android.widget.CompoundButton receive = (android.widget.CompoundButton) privacy.findViewById(R.id.privacy_receive);
        // Receiving starts on; one click turns it off, after which the server reports mesReceive
        // as 0.
        assertTrue(receive.isChecked());
        receive.performClick();
        TestSupport.run(1000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ApiManager.getMesReceive().toBlocking().first().getData().getMesReceive());
    }

    @Test
    public void aboutLeadsToWhatIsNewAndFeedback() throws Exception {
        TestSupport.loggedIn("罗六");
        System_StupActivity set = Robolectric.buildActivity(System_StupActivity.class).setup().get();
        set.findViewById(R.id.inRegardTo).performClick();
        Activity about = TestSupport.next(set);
        System.setProperty("stub.version", "1.0.5"); // the app's own version, with its notes
        System.setProperty("stub.versionNotes", "新增群分类");
        // The properties are cleared in finally, so a failed check cannot leave the version set
        // for later tests in the same JVM.
        try {
            about.findViewById(R.id.functionIntroduction).performClick();
            Activity intro = TestSupport.next(about);
            assertTrue(TestSupport.runUntil(3000, () -> TestSupport.texts(intro.getWindow().getDecorView()).contains("新增群分类")));
        } finally {
            System.clearProperty("stub.version");
            System.clearProperty("stub.versionNotes");
        }
        TestSupport.run(100);
        about.findViewById(R.id.suggestionFeedback).performClick();
        Activity feedback = TestSupport.next(about);
        type(feedback, R.id.describe, "很好用");
        // A three-digit phone is rejected before anything is sent; an empty phone is then
        // accepted, so the field is optional but checked when filled.
        type(feedback, R.id.phone, "123");
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        TestSupport.run(100);
        type(feedback, R.id.phone, "");
        feedback.findViewById(R.id.submit).performClick();
        // Polls for up to 3000 ms because the screen finishes only some time after the submission.
        assertTrue(TestSupport.runUntil(3000, () -> feedback.isFinishing()));
    }

    @Test
    public void editTheSelfIntroduction() throws Exception {
        UserLoginBean me = TestSupport.loggedIn("高七");
        Activity edit = Robolectric.buildActivity(com.calvaza.playticketbar.personal.view.impl.activity.Edit_Self_introduction.class).setup().get();
        type(edit, R.id.text, "喜欢旅行");
        edit.findViewById(R.id.save).performClick();
        TestSupport.run(1000);
        assertEquals("保存自我评价成功！", ShadowToast.getTextOfLatestToast());
        // Reads the introduction back from the server's user record rather than from the screen.
        assertEquals("喜欢旅行", detail(me).getUser().getIntroduce());
    }
}
