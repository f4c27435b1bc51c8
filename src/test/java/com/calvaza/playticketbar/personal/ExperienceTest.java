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

/** One's experience: add a job and an education from the own page; edit and delete a job, add an education. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    private static UserDetailBean detail(UserLoginBean of) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", of.getId() + "");
        return ApiManager.userDetailsDataRequest(map).toBlocking().first().getData();
    }

    private static AllExperience all(UserLoginBean me) {
        AllExperience all = Robolectric.buildActivity(AllExperience.class,
                new Intent(app(), AllExperience.class).putExtra("userId", me.getId() + "")).setup().get();
        TestSupport.run(1000);
        return all;
    }

    /** Clicks the edit word of the first job row, as the list shows it. */
    private static Activity editFirstJob(AllExperience all) throws Exception {
        ListView jobs = (ListView) all.findViewById(R.id.listView1);
        jobs.getAdapter().getView(0, null, jobs).findViewById(R.id.edit).performClick();
        return TestSupport.next(all);
    }

    @Test
    public void editDeleteAndAddExperience() throws Exception {
        UserLoginBean me = TestSupport.loggedIn("鲁一");
        Map<String, String> m = new HashMap<>();
        m.put("type", "1");
        m.put("company", "玩票科技");
        m.put("job", "工程师");
        m.put("startDate", "2016.01");
        m.put("finishDate", "2018.01");
        m.put("detail", "");
        assertEquals(1000, ApiManager.jobAddRequest(Sign.headerMap(m), m).toBlocking().first().getCode());

        AllExperience all = all(me);
        assertEquals(1, ((ListView) all.findViewById(R.id.listView1)).getAdapter().getCount());
        Activity job = editFirstJob(all);
        assertEquals("玩票科技", ((EditText) job.findViewById(R.id.name)).getText().toString());
        ((EditText) job.findViewById(R.id.major)).setText("架构师");
        job.findViewById(R.id.save).performClick();
        TestSupport.run(1000);
        assertEquals("保存工作经历成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("架构师", detail(me).getWorkExp().get(0).getJob());

        all = all(me);
        job = editFirstJob(all);
        job.findViewById(R.id.cancel).performClick();                    // 删除, then confirm
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        TestSupport.run(1000);
        assertEquals("删除工作经历成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(detail(me).getWorkExp().isEmpty());

        all.findViewById(R.id.educationEdit).performClick();
        Activity edu = TestSupport.next(all);
        ((EditText) edu.findViewById(R.id.name)).setText("北京大学");
        ((EditText) edu.findViewById(R.id.major)).setText("计算机");
        edu.findViewById(R.id.save).performClick();
        assertEquals("请选择学历", ShadowToast.getTextOfLatestToast());
        TestSupport.run(100);
        edu.findViewById(R.id.educationOnclic).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.d3).performClick();                           // 本科
        d.findViewById(R.id.d6).performClick();                           // 确定
        assertEquals("本科", ((TextView) edu.findViewById(R.id.education)).getText().toString());
        ((TextView) edu.findViewById(R.id.starTime)).setText("2010.09");  // what the date pickers write
        ((TextView) edu.findViewById(R.id.endTime)).setText("2014.07");
        TestSupport.run(100);
        edu.findViewById(R.id.save).performClick();
        TestSupport.run(1000);
        assertEquals("保存教育经历成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("北京大学", detail(me).getEduExp().get(0).getSchool());
    }

    @Test
    public void theOwnPageKeepsItsBarAndShowsAJobAndAnEducationSavedFromIt() throws Exception {
        TestSupport.loggedIn("鲁二");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.re_user).performClick();
        TestSupport.run(1000);
        home.findViewById(R.id.personalData).performClick();
        Activity page = TestSupport.next(home);
        TestSupport.run(1500);
        assertTrue(page.findViewById(R.id.oneself).isShown());
        assertFalse(page.findViewById(R.id.edit_layout).isShown());

        page.findViewById(R.id.jobEdit).performClick();
        Activity job = TestSupport.next(page);
        ((EditText) job.findViewById(R.id.name)).setText("玩票科技");
        ((EditText) job.findViewById(R.id.major)).setText("工程师");
        ((TextView) job.findViewById(R.id.starTime)).setText("2016.01");
        ((TextView) job.findViewById(R.id.endTime)).setText("2018.01");
        job.findViewById(R.id.save).performClick();
        TestSupport.run(1500);
        assertTrue(job.isFinishing());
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
        assertTrue(shown, shown.contains("玩票科技") && shown.contains("北京大学"));
        assertTrue(page.findViewById(R.id.oneself).isShown());
        assertFalse(page.findViewById(R.id.edit_layout).isShown());
    }
}
