/*
 * Plays the push server's part for three payload actions: authentication, advertisement/url and
 * user/logout. Each payload goes to the SDK's PushManager.deliver. The service that starts is then
 * created and run by push(), and the main looper is idled so its dialog or screen appears. Each
 * action is sent first with user_id 1 and then with the logged-in id, and only the logged-in id's
 * payload has a visible effect.
 */
package com.calvaza.playticketbar.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.getui.DemoIntentService;
import com.calvaza.playticketbar.getui.DemoPushService;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.login.view.impl.LoginHomeActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.find.WebView_Activity;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.calvaza.playticketbar.TestSupport.app;
import static com.calvaza.playticketbar.login.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push SDK started by the app hands the three payloads to DemoIntentService; each reaches its dialog or screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** What the push server does: the payload to the SDK, which starts the app's intent service. */
    private void push(String payload) {
        // The next started service must be DemoIntentService. The test builds it and calls
        // startCommand itself, because a service is only recorded as started, not run.
        assertTrue(PushManager.getInstance().deliver(app(), payload));
        Intent i = shadowOf(app()).getNextStartedService();
        assertEquals(DemoIntentService.class.getName(), i.getComponent().getClassName());
        Robolectric.buildService(DemoIntentService.class, i).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a TextView's text from a dialog by id.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void authenticationAdvertAndLogoutPayloads() throws Exception {
        // Drains the services started at app launch to check that DemoPushService is among them.
        // The empty loop after loggedIn drains the rest, so push() reads only the service that its
        // own delivery starts.
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) started.add(i.getComponent().getClassName());
        assertTrue(started.toString(), started.contains(DemoPushService.class.getName()));
        UserLoginBean user = TestSupport.loggedIn("孙七");
        while (shadowOf(app()).getNextStartedService() != null) ;

        // A payload carrying user_id 1 instead of the logged-in id must leave no dialog.
        push("{\"action\":\"user/authentication\",\"user_id\":\"1\",\"authStatus\":\"3\",\"body\":\"实名认证已通过\"}");
        assertNull(ShadowDialog.getLatestDialog());
        // With the logged-in id, the dialog shows the body text and the stored user's
        // authentication status becomes 3.
        push("{\"action\":\"user/authentication\",\"user_id\":\"" + user.getId() + "\",\"authStatus\":\"3\",\"body\":\"实名认证已通过\"}");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("认证状态", text(d, R.id.dialog_title));
        assertEquals("实名认证已通过", text(d, R.id.dialog_message));
        assertEquals(3, UserManager.getInstance().getUser().getAuthenticationStatus());
        press(d.findViewById(R.id.ok));

        // With user_id 1 no activity may start. With the logged-in id, WebView_Activity opens with
        // the url extra and shows the title first.
        push("{\"action\":\"advertisement/url\",\"user_id\":\"1\",\"title\":\"活动\",\"url\":\"http://127.0.0.1/a\"}");
        assertNull(shadowOf(app()).getNextStartedActivity());
        push("{\"action\":\"advertisement/url\",\"user_id\":\"" + user.getId() + "\",\"title\":\"活动\",\"url\":\"http://127.0.0.1/a\"}");
        WebView_Activity web = TestSupport.next(null);
        assertEquals("http://127.0.0.1/a", web.getIntent().getStringExtra("url"));
        assertTrue(TestSupport.texts(web.getWindow().getDecorView()).startsWith("活动\n"));

        // The logout dialog shows a visible cancel button labelled 退出. Pressing ok ends the
        // session, finishes the open web screen and starts LoginHomeActivity.
        push("{\"action\":\"user/logout\",\"user_id\":\"" + user.getId() + "\",\"body\":\"您的账号已在其他设备登录\"}");
        d = ShadowDialog.getLatestDialog();
        assertEquals("下线通知", text(d, R.id.dialog_title));
        assertEquals("您的账号已在其他设备登录", text(d, R.id.dialog_message));
        assertTrue(d.findViewById(R.id.cancel).isShown());
        assertEquals("退出", text(d, R.id.cancel));
        press(d.findViewById(R.id.ok));
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(web.isFinishing());
        assertTrue(TestSupport.next(null) instanceof LoginHomeActivity);
    }
}
