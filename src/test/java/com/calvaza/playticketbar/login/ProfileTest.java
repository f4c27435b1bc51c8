/*
 * Fills in the profile on PerfectionDatumActivityView and follows the flow to
 * IndustrySelect_Attention, then HomeActivity. The industry is picked on IndustrySelect, which is
 * started with type 0 and answers with a new intent to the same profile activity. The region comes
 * from the picker's default entry. After the server stores the profile, the follow screen needs
 * three industries, and the server's follows list is checked in order.
 */
package com.calvaza.playticketbar.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.login.view.impl.IndustrySelect;
import com.calvaza.playticketbar.login.view.impl.IndustrySelect_Attention;
import com.calvaza.playticketbar.login.view.impl.PerfectionDatumActivityView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.Accounts;

import static com.calvaza.playticketbar.login.Screens.click;
import static com.calvaza.playticketbar.login.Screens.pickChild;
import static com.calvaza.playticketbar.login.Screens.press;
import static com.calvaza.playticketbar.login.Screens.toast;
import static com.calvaza.playticketbar.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complete the profile (industry picked on its own screen, "其他" included, region), then follow industries and go home. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void profileWithIndustryAndRegionThenFollowThreeGoesHome() throws Exception {
        UserLoginBean user = TestSupport.loggedIn("王五");
        // The controller is kept because the picker's answer must reach this same activity
        // instance through pause, newIntent and resume.
        ActivityController<PerfectionDatumActivityView> c = Robolectric.buildActivity(PerfectionDatumActivityView.class).setup();
        PerfectionDatumActivityView profile = c.get();
        press(profile, R.id.next);
        // Pressing next with every field empty draws the combined required-fields toast, with no
        // request.
        assertEquals("真实姓名、公司、行业、职位和地区不能为空！", toast());

        press(profile, R.id.induSelect);
        Intent ask = shadowOf(profile).getNextStartedActivity();
        assertEquals("0", ask.getStringExtra("type"));
        IndustrySelect select = Robolectric.buildActivity(IndustrySelect.class, ask).setup().get();
        final ExpandableListView list = (ExpandableListView) select.findViewById(R.id.left_drawer);
        // The industry list loads asynchronously, so the test polls for up to 5000 ms until an
        // adapter is set.
        assertTrue(TestSupport.runUntil(5000, () -> list.getExpandableListAdapter() != null));
        click(select, "下一步");
        assertEquals("您还未选中任何行业！", toast());
        // Child 3 of group 0 opens a dialog for an industry that is not listed. The text typed
        // there only draws a thank-you toast, while the pick itself shows as 互联网  其他 and is stored
        // as industryId 104.
        pickChild(select, R.id.left_drawer, 0, 3);
        AlertDialog other = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("其他行业", ((TextView) other.findViewById(R.id.dialog_title)).getText().toString());
        ((TextView) other.findViewById(R.id.dialog_message)).setText("咨询");
        press(other.findViewById(R.id.ok));
        assertEquals("谢谢你的输入我们会考虑考虑将 咨询行业 加入列表中", toast());
        click(select, "下一步");
        Intent back = shadowOf(select).getNextStartedActivity();
        assertEquals(PerfectionDatumActivityView.class.getName(), back.getComponent().getClassName());
        assertTrue(select.isFinishing());
        // Delivers the picker's intent to the paused profile screen, which then shows the chosen
        // group and child in trade.
        c.pause().newIntent(back).resume();
        assertEquals("互联网  其他", ((TextView) profile.findViewById(R.id.trade)).getText().toString());

        // Runs the main looper for 500 ms before the region picker opens. Submitting the picker
        // without a choice takes its first entry, whose city code 110100 is what the server
        // stores.
        TestSupport.run(500);
        press(profile, R.id.cityAre);
        press(profile, R.id.picker_submit);
        assertEquals("北京市   市辖区   东城区", ((TextView) profile.findViewById(R.id.area)).getText().toString());
        type(profile, R.id.name, "王五");
        type(profile, R.id.company, "玩票科技");
        type(profile, R.id.zhiwei, "经理");
        press(profile, R.id.next);
        assertTrue(TestSupport.runUntil(5000, () -> toast().equals("用户资料提交成功")));
        JsonObject stored = TestSupport.server().db.users.get(user.getId());
        assertEquals(104, stored.get("industryId").getAsInt());
        assertEquals("110100", stored.get("cityCode").getAsString());
        assertEquals("经理", stored.get("job").getAsString());

        IndustrySelect_Attention follow = TestSupport.next(profile);
        // The follow screen's industries arrive from the server, so the test polls until the text
        // 金融 shows.
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(follow.getWindow().getDecorView()).contains("金融")));
        click(follow, "下一步");
        // Fewer than three follows are refused locally. The profile's industry 104 already counts,
        // so two children of group 1 are enough, giving [104, 201, 202] in that order.
        assertEquals("请最少选择3个行业进行关注！", toast());
        pickChild(follow, R.id.left_drawer, 1, 0);
        pickChild(follow, R.id.left_drawer, 1, 1);
        click(follow, "下一步");
        assertTrue(TestSupport.runUntil(5000, () -> !TestSupport.server().area(Accounts.class).followed(user.getId()).isEmpty()));
        assertEquals("[104, 201, 202]", Arrays.toString(TestSupport.server().area(Accounts.class).follows.get(user.getId()).toArray()));
        // The move to HomeActivity comes only after the follow request returns, so the test polls
        // for a started activity.
        assertTrue(TestSupport.runUntil(5000, () -> shadowOf(follow).peekNextStartedActivity() != null));
        assertTrue(TestSupport.next(follow) instanceof HomeActivity);
    }
}
