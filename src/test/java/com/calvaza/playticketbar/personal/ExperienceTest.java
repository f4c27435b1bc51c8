/*
 * Exercises the work and education records of a user through the app's screens and its API.
 * Records are seeded with ApiManager.jobAddRequest as the logged-in user, then read back either
 * through the profile API (detail) or as text on the screens. One test edits and deletes a job
 * from the all-experience list and adds an education there. Another saves two jobs and an
 * education from the own page and checks its layout stays unchanged. A third seeds one user's
 * records and views them as a second user. Waits of 100 to 1500 ms let requests answer and clicks
 * register between steps.
 */
package com.calvaza.playticketbar.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.personal.bean.UserDetailBean;
import com.calvaza.playticketbar.personal.view.impl.activity.AllExperience;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.calvaza.playticketbar.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** One's experience: add jobs and an education from the own page; edit and delete a job, add an education; another's page lists all. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Asks the server for the user's profile and answers its data, which holds the saved work and
     * education lists used to check what was really stored.
     */
    private static UserDetailBean detail(UserLoginBean of) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", of.getId() + "");
        return ApiManager.userDetailsDataRequest(map).toBlocking().first().getData();
    }

    /** Saves a job (type 1) or an education (type 2, 本科) of the logged-in user through the app's call. */
    private static void add(String type, String name, String what, String start, String finish) {
        Map<String, String> m = new HashMap<>();
        m.put("type", type);
        // Type "1" sends company and job, any other type school and major; education is always
        // sent, 本科, even for jobs.
        m.put(type.equals("1") ? "company" : "school", name);
        m.put(type.equals("1") ? "job" : "major", what);
        m.put("education", "本科");
        m.put("startDate", start);
        m.put("finishDate", finish);
        m.put("detail", "");
        // The headers come from Sign.headerMap over the same map, so the signed parameters match
        // the body; 1000 is the answer expected on success.
        assertEquals(1000, ApiManager.jobAddRequest(Sign.headerMap(m), m).toBlocking().first().getCode());
    }

    /** Adds a job through the own page's 工作经历 icon and its save. */
    private static void jobFromPage(Activity page, String company, String job, String start, String finish) throws Exception {
        page.findViewById(R.id.jobEdit).performClick();
        Activity edit = TestSupport.next(page);
        ((EditText) edit.findViewById(R.id.name)).setText(company);
        ((EditText) edit.findViewById(R.id.major)).setText(job);
        ((TextView) edit.findViewById(R.id.starTime)).setText(start);
        ((TextView) edit.findViewById(R.id.endTime)).setText(finish);
        // The 1500 ms wait covers the save request; a screen still open afterwards means the save
        // failed.
        edit.findViewById(R.id.save).performClick();
        TestSupport.run(1500);
        assertTrue(edit.isFinishing());
    }

    private static AllExperience all(UserLoginBean me) {
        // The list is built for the given user id, and the one-second wait lets its request fill
        // the rows.
        AllExperience all = Robolectric.buildActivity(AllExperience.class,
                new Intent(app(), AllExperience.class).putExtra("userId", me.getId() + "")).setup().get();
        TestSupport.run(1000);
        return all;
    }

    /** Clicks the edit word of the first job row, as the list shows it. */
    private static Activity editFirstJob(AllExperience all) throws Exception {
        ListView jobs = (ListView) all.findViewById(R.id.listView1);
        // The row is made straight from the adapter, so the click works whether or not the list
        // has laid out its children.
        jobs.getAdapter().getView(0, null, jobs).findViewById(R.id.edit).performClick();
        return TestSupport.next(all);
    }

    @Test
    public void editDeleteAndAddExperience() throws Exception {
        UserLoginBean me = TestSupport.loggedIn("鲁一");
        add("1", "玩票科技", "工程师", "2016.01", "2018.01");

        AllExperience all = all(me);
        // Exactly the one job seeded above.
        assertEquals(1, ((ListView) all.findViewById(R.id.listView1)).getAdapter().getCount());
        Activity job = editFirstJob(all);
        assertEquals("玩票科技", ((EditText) job.findViewById(R.id.name)).getText().toString());
        ((EditText) job.findViewById(R.id.major)).setText("架构师");
        job.findViewById(R.id.save).performClick();
        TestSupport.run(1000);
        assertEquals("保存工作经历成功！", ShadowToast.getTextOfLatestToast());
        // The server, not just the screen, now holds the new title for the first job.
        assertEquals("架构师", detail(me).getWorkExp().get(0).getJob());

        // A new list is built so its rows show the edited job before the delete.
        all = all(me);
        job = editFirstJob(all);
        job.findViewById(R.id.cancel).performClick();                    // 删除, then confirm
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        TestSupport.run(1000);
        assertEquals("删除工作经历成功！", ShadowToast.getTextOfLatestToast());
        // After the delete the profile has no jobs left.
        assertTrue(detail(me).getWorkExp().isEmpty());

        all.findViewById(R.id.educationEdit).performClick();
        Activity edu = TestSupport.next(all);
        ((EditText) edu.findViewById(R.id.name)).setText("北京大学");
        ((EditText) edu.findViewById(R.id.major)).setText("计算机");
        edu.findViewById(R.id.save).performClick();
        // Saving without a degree is refused before any request.
        assertEquals("请选择学历", ShadowToast.getTextOfLatestToast());
        TestSupport.run(100);
        edu.findViewById(R.id.educationOnclic).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.d3).performClick();                           // 本科
        d.findViewById(R.id.d6).performClick();                           // 确定
        // The dialog writes the chosen degree into the education field.
        assertEquals("本科", ((TextView) edu.findViewById(R.id.education)).getText().toString());
        ((TextView) edu.findViewById(R.id.starTime)).setText("2010.09");  // what the date pickers write
        ((TextView) edu.findViewById(R.id.endTime)).setText("2014.07");
        TestSupport.run(100);
        edu.findViewById(R.id.save).performClick();
        TestSupport.run(1000);
        assertEquals("保存教育经历成功！", ShadowToast.getTextOfLatestToast());
        // The new education is the first one on the server.
        assertEquals("北京大学", detail(me).getEduExp().get(0).getSchool());
    }

    @Test
    public void theOwnPageKeepsItsBarAndShowsAJobAndAnEducationSavedFromIt() throws Exception {
        TestSupport.loggedIn("鲁二");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The user tab must be showing before the personal-data entry can be clicked; the wait
        // lets it load.
        home.findViewById(R.id.re_user).performClick();
        TestSupport.run(1000);
        home.findViewById(R.id.personalData).performClick();
        Activity page = TestSupport.next(home);
        TestSupport.run(1500);
        assertTrue(page.findViewById(R.id.oneself).isShown());
        // On one's own page the own bar shows and the edit layout stays hidden.
        assertFalse(page.findViewById(R.id.edit_layout).isShown());

        jobFromPage(page, "玩票科技", "工程师", "2016.01", "2018.01");
        jobFromPage(page, "京华日报", "记者", "2018.02", "2019.12");      // a second job
        page.findViewById(R.id.educationEdit).performClick();
        Activity edu = TestSupport.next(page);
        ((EditText) edu.findViewById(R.id.name)).setText("北京大学");
        ((EditText) edu.findViewById(R.id.major)).setText("计算机");
        edu.findViewById(R.id.educationOnclic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.d3).performClick(); // 本科
        ShadowDialog.getLatestDialog().findViewById(R.id.d6).performClick(); // 确定
        ((TextView) edu.findViewById(R.id.starTime)).setText("2010.09");
        ((TextView) edu.findViewById(R.id.endTime)).setText("2014.07");
        TestSupport.run(100); // ButterKnife takes one click per frame
        edu.findViewById(R.id.save).performClick();
        TestSupport.run(1500);
        assertTrue(edu.isFinishing());
        String shown = TestSupport.texts(page.getWindow().getDecorView());
        // The whole screen text is the failure message, so a miss shows what the page held.
        assertTrue(shown, shown.contains("玩票科技") && shown.contains("京华日报") && shown.contains("北京大学"));
        assertTrue(page.findViewById(R.id.oneself).isShown());
        assertFalse(page.findViewById(R.id.edit_layout).isShown());
    }

    @Test
    public void anotherUsersPageListsAllTheirJobsAndEducations() throws Exception {
        // All four records are saved while 鲁三 is logged in, so they belong to him.
        UserLoginBean other = TestSupport.loggedIn("鲁三");
        add("1", "湘西书局", "校对", "2012.03", "2015.08");
        add("1", "京华日报", "记者", "2015.09", "2019.12");
        add("2", "凤凰中学", "理科", "2005.09", "2008.07");
        add("2", "北京大学", "中文", "2008.09", "2012.07");
        // Logging in as 鲁四 makes the page below someone else's.
        TestSupport.loggedIn("鲁四");
        Activity page = Robolectric.buildActivity(UserPersonDetailActivity.class,
                new Intent(app(), UserPersonDetailActivity.class).putExtra("userId", other.getId() + "")).setup().get();
        TestSupport.run(1500);
        // Only text inside the view pager is read, where the record lists sit.
        String shown = TestSupport.texts(page.findViewById(R.id.viewpager));
        for (String s : new String[]{"湘西书局", "京华日报", "凤凰中学", "北京大学"}) assertTrue(shown, shown.contains(s));
    }
}
