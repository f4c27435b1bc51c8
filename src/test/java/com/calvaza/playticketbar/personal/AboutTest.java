/*
 * Checks the About screen reached from settings: the version check reporting up to date, then a
 * newer version once the stub.version property is set, and the hidden server switch. The property
 * is cleared in a finally block so later tests see the default version. The switch is reached by
 * holding the logo, then entering the test server's base URL, and the test checks it lands in
 * preferences and restarts at the welcome screen.
 */
package com.calvaza.playticketbar.personal;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.personal.view.impl.activity.System_StupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.calvaza.playticketbar.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About: the update check, and the server switch behind a long press on the logo. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Before
    public void setUp() {
        // Starts the local test server before each test, so every request the screens make has an
        // answer.
        TestSupport.server();
    }

    @Test
    public void updateCheckAndHiddenServerSwitch() throws Exception {
        // The settings screen needs a logged-in user, so one is made and logged in first.
        TestSupport.loggedIn("韩五");
        System_StupActivity set = Robolectric.buildActivity(System_StupActivity.class).setup().get();
        set.findViewById(R.id.inRegardTo).performClick();
        Activity about = TestSupport.next(set);
        about.findViewById(R.id.versionUpdating).performClick();
        TestSupport.run(1000);
        // Without the property the check answers that this is the newest version.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        System.setProperty("stub.version", "99.0");
        try {
            about.findViewById(R.id.versionUpdating).performClick();
            TestSupport.run(1000);
            assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本"));
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();   // 以后再说
        } finally {
            // Cleared whatever the assertions did, so no later test sees the higher version.
            System.clearProperty("stub.version");
        }

        View logo = about.findViewById(R.id.imgLog);                    // held over 10 s
        long t = SystemClock.uptimeMillis();
        // Both events carry the same timestamps, so the hold time has to come from the 10.1 s real
        // sleep between them, not from the events themselves.
        logo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(10100);
        logo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        TestSupport.run(200);
        // The switch dialog was shown with an empty tag, which is the only way to find it.
        DialogFragment f = (DialogFragment) about.getFragmentManager().findFragmentByTag("");
        View v = f.getView();
        v.findViewById(R.id.rb_demand_close_five).performClick();       // 手动添加, no address
        TestSupport.run(100);
        v.findViewById(R.id.btn_closedenamd_commit).performClick();
        // Committing the manual option with no address is refused with a toast and leaves the
        // dialog open.
        assertEquals("请输入服务器地址！", ShadowToast.getTextOfLatestToast());
        TestSupport.run(100);
        String url = TestSupport.server().baseUrl();
        ((EditText) v.findViewById(R.id.rt_other_closeReason)).setText(url);
        v.findViewById(R.id.btn_closedenamd_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();   // 确认 restart
        assertEquals("服务器选择成功，请重新登录！", ShadowToast.getTextOfLatestToast());
        // The chosen address is kept under SERVEURL in shared preferences.
        assertEquals(url, SharedPreferencesUtils.getString(app(), "SERVEURL", null));
        assertTrue(shadowOf(app()).getNextStartedActivity().getComponent().getClassName().endsWith("WelcomeActivity"));
        // SERVEURLNUMBER is written back to 0 after the switch; SERVEURL keeps the address just
        // saved.
        SharedPreferencesUtils.saveHeight(app(), "SERVEURLNUMBER", 0);
    }
}
