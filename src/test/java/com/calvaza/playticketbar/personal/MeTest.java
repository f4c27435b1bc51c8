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

    private static HomeActivity meTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.re_user).performClick();
        TestSupport.run(2000);
        return home;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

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
        Intent i = new Intent(app(), UserPersonDetailActivity.class).putExtra("userId", other.getId() + "");
        UserPersonDetailActivity page = Robolectric.buildActivity(UserPersonDetailActivity.class, i).setup().get();
        TestSupport.run(1500);
        assertEquals("王五", text(page, R.id.user_name));
        popupItem(page, 0);                                   // 加入关注列表
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        popupItem(page, 1);                                   // 收藏人脉名片
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        Friend f = detail(other).getFriend();
        assertEquals(1, f.getFollowStatus());
        assertEquals(1, f.getCollectStatus());
        popupItem(page, 1);                                   // 取消收藏
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, detail(other).getFriend().getCollectStatus());
    }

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
        job.findViewById(R.id.save).performClick();
        assertEquals("结束时间不能大于等于开始时间！", ShadowToast.getTextOfLatestToast());
        TestSupport.run(100);
        ((TextView) job.findViewById(R.id.endTime)).setText("2020.01");
        job.findViewById(R.id.save).performClick();
        TestSupport.run(1000);
        assertEquals("保存工作经历成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(job.isFinishing());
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
        type(edit, R.id.wq_authcode, "000000x");
        edit.findViewById(R.id.registerOK).performClick();
        TestSupport.run(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.wq_authcode, TestSupport.server().db.smsCodes.get(phone + "/3"));
        edit.findViewById(R.id.registerOK).performClick();
        TestSupport.run(1000);
        assertEquals("手机号码修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, UserManager.getInstance().getUser().getMobile());
    }

    @Test
    public void enterAnInvitationCode() throws Exception {
        UserLoginBean inviter = TestSupport.loggedIn("吴九");
        TestSupport.loggedIn("郑十");
        HomeActivity home = meTab();
        home.findViewById(R.id.invite).performClick();
        Invitation_CodeActivity enter = TestSupport.next(home);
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
}
