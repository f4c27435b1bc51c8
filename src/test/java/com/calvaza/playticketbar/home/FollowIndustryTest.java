/*
 * Drives the followed-industries screen under Robolectric: the test follows one industry through
 * ApiManager first, opens the screen from the home title's left button, cancels that row, then
 * adds an industry twice through IndustrySelect. The screen is built through an ActivityController
 * kept as c, so the picker's answer is delivered with c.newIntent. pick is shared with PostTest,
 * which chooses a demand's industry the same way.
 */
package com.calvaza.playticketbar.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.home.view.FollowIndustryActivity;
import com.calvaza.playticketbar.login.view.impl.IndustrySelect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The followed industries, opened from the home title's left button. */
@RunWith(RobolectricTestRunner.class)
public class FollowIndustryTest {
    /**
     * TestSupport.server() is called before each test, ahead of any login or API call the test
     * makes.
     */
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** In IndustrySelect: picks child of group, then "下一步"; answers the intent it sends back. */
    static Intent pick(IndustrySelect select, int group, int child) {
        ExpandableListView list = select.findViewById(R.id.left_drawer);
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        FeedItemTest.withText(select.getWindow().getDecorView(), "下一步").performClick();
        return shadowOf(select).getNextStartedActivity();
    }

    @Test
    public void listCancelAndAdd() throws Exception {
        // Follows one industry before the screen opens, so the list has exactly one row to cancel;
        // the call must answer code 1000, the code every API call in these tests is checked
        // against.
        TestSupport.loggedIn("关注者");
        Map<String, String> m = new HashMap<>();
        m.put("ids", "102:");
        m.put("type", "1");
        assertEquals(1000, ApiManager.followRequest(Sign.headerMap(m), m).toBlocking().first().getCode());
        HomeActivity home = HomeTest.home();
        // The left button only starts an intent; the test takes it and builds the activity itself,
        // keeping the controller for the newIntent calls below.
        home.findViewById(R.id.img_left).performClick();
        ActivityController<FollowIndustryActivity> c = Robolectric.buildActivity(FollowIndustryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        FollowIndustryActivity follow = c.get();
        TestSupport.run(1000);
        ListView list = follow.findViewById(R.id.follow_industry_list);
        assertTrue(TestSupport.texts(list).contains("软件"));

        // Cancels the first and only row; the count of 0 afterwards shows the row is removed
        // locally, not just left stale.
        list.getChildAt(0).findViewById(R.id.follow_industry_cancel).performClick();
        FeedItemTest.clickInDialog("确认");
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());

        follow.findViewById(R.id.follow_industry_add).performClick();
        IndustrySelect select = TestSupport.next(follow);
        TestSupport.run(1000);
        // The answer from IndustrySelect comes back through newIntent on the same controller, not
        // as an activity result.
        c.newIntent(pick(select, 1, 0));
        TestSupport.run(1500);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.texts(list).contains("银行"));

        // the same industry again: the screen's own message
        follow.findViewById(R.id.follow_industry_add).performClick();
        select = TestSupport.next(follow);
        TestSupport.run(1000);
        // Same group and child as the first add, so the server already holds this industry.
        c.newIntent(pick(select, 1, 0));
        TestSupport.run(1500);
        assertEquals("已关注该行业", ShadowToast.getTextOfLatestToast());
    }
}
