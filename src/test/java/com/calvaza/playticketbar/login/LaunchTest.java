/*
 * Checks where WelcomeActivity sends the user after its version check, started each time from the
 * manifest's launcher intent. A first install goes to MyGuide, a logged-in user goes to
 * HomeActivity with ChatService started, and anyone else goes to LoginHomeActivity. The route
 * depends on the fiastInstall preference, which the guide test leaves unset, and on whether
 * TestSupport.loggedIn ran first.
 */
package com.calvaza.playticketbar.login;

import android.app.Activity;
import android.content.Intent;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.login.view.impl.LoginHomeActivity;
import com.calvaza.playticketbar.login.view.impl.MyGuide;
import com.calvaza.playticketbar.login.view.impl.WelcomeActivity;
import com.calvaza.playticketbar.message.chat.service.ChatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.calvaza.playticketbar.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen's route after its version check, from the launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Works like Screens.launch but also asserts that the launcher intent names WelcomeActivity,
     * so the manifest's choice of launcher screen is checked as part of every test here.
     */
    private Activity launch() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // The splash finishes only after its asynchronous version check, so the test polls for up
        // to 5000 ms.
        assertTrue(TestSupport.runUntil(5000, () -> welcome.isFinishing()));
        return TestSupport.next(welcome);
    }

    @Test
    public void firstInstallShowsTheGuideThenLogin() throws Exception {
        Activity guide = launch();
        assertTrue(guide instanceof MyGuide);
        // Tapping guide_enter must store fiastInstall as false and open login. The preference is
        // read with a default of true, so a key that was never written fails the assertion.
        guide.findViewById(com.calvaza.playticketbar.R.id.guide_enter).performClick();
        assertFalse(SharedPreferencesUtils.getBoolean(app(), "fiastInstall", true));
        assertTrue(TestSupport.next(guide) instanceof LoginHomeActivity);
    }

    @Test
    public void loggedInUserGoesHomeWithTheChatService() throws Exception {
        SharedPreferencesUtils.setBoolean(app(), "fiastInstall", false);
        TestSupport.loggedIn("张三");
        Activity next = launch();
        assertTrue(next instanceof HomeActivity);
        java.util.List<String> services = new java.util.ArrayList<>();
        // Drains every service started so far into a list. ChatService only has to be among them,
        // not the first; the list is the failure message.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) services.add(i.getComponent().getClassName());
        assertTrue(services.toString(), services.contains(ChatService.class.getName()));
    }

    @Test
    public void otherwiseLogin() throws Exception {
        SharedPreferencesUtils.setBoolean(app(), "fiastInstall", false);
        assertTrue(launch() instanceof LoginHomeActivity);
    }
}
