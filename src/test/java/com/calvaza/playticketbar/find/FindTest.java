package com.calvaza.playticketbar.find;

import android.app.Activity;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.find.view.ActivtyActivity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;

import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.calvaza.playticketbar.base.widget.ClearEditText;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The find tab and what it leads to, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** A logged-in user whom the server has verified (status 3), as the app then knows it. */
    static UserLoginBean verified(String name) {
        UserLoginBean u = TestSupport.loggedIn(name);
        TestSupport.server().db.users.get(u.getId()).addProperty("authenticationStatus", 3);
        u = ApiManager.getInformationRequest().toBlocking().first().getData();
        UserManager.getInstance().saveUser(u);
        return u;
    }

    /** The current user posts an activity as the app's posting screen sends it. */
    static void postActivity(String name, long eventTime) {
        Map<String, String> p = new HashMap<>();
        p.put("targetType", "2");
        p.put("activityName", name);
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
        assertEquals(answer.getMessage(), 1000, answer.getCode());
    }

    @Test
    public void findTabLeadsToActivities() throws Exception {
        verified("发布者");
        String name = "读书会" + TestSupport.newPhone();
        postActivity(name, System.currentTimeMillis() / 1000 + 86400);
        verified("浏览者");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.re_find).performClick();
        TestSupport.run(300);
        home.findViewById(R.id.find_ll_active).performClick();
        final Activity list = TestSupport.next(home);
        assertTrue(list instanceof ActivtyActivity);
        final ListView lv = list.findViewById(R.id.find_activity_list);
        assertTrue(TestSupport.runUntil(3000, () -> TestSupport.texts(lv).contains(name)));
        // keyword search, then the detail, sign up, and who signed up
        ClearEditText search = list.findViewById(R.id.edit_Find_searchActive);
        search.setText("没有这个活动");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestSupport.runUntil(3000, () -> !TestSupport.texts(lv).contains(name)));
        search.setText(name);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestSupport.runUntil(3000, () -> TestSupport.texts(lv).contains(name)));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        final Activity detail = TestSupport.next(list);
        assertTrue(TestSupport.runUntil(3000, () -> texts(detail).contains(name + "的内容")));
        detail.findViewById(R.id.btn_Event_submit).performClick();
        assertTrue(TestSupport.runUntil(3000, () -> "活动报名成功".equals(ShadowToast.getTextOfLatestToast())));
        detail.findViewById(R.id.btn_Event_submit).performClick();
        assertTrue(TestSupport.runUntil(3000, () -> "您已报名该活动".equals(ShadowToast.getTextOfLatestToast())));
        detail.findViewById(R.id.ll_joincount).performClick();
        final Activity who = TestSupport.next(detail);
        assertTrue(TestSupport.runUntil(3000, () -> texts(who).contains("浏览者")));
    }

    static String texts(Activity a) {
        return TestSupport.texts(a.getWindow().getDecorView());
    }
}
