/*
 * Covers settings screens reached from System_StupActivity: notification switches, clearing the
 * cache, logging out, and the list of users whose posts the current user has hidden. Switch state
 * is checked both in SharedPreferences and in the views. The not-see-him flag is read back from
 * the server through notSeeHim. Confirmation dialogs are answered through
 * ShadowDialog.getLatestDialog, so each click that opens a dialog must come right before its
 * button is looked up.
 */
package com.calvaza.playticketbar.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.contact.view.ShieldActivity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.personal.view.impl.activity.System_StupActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.calvaza.playticketbar.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: message notifications, clear the cache, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void notificationsCacheAndLogOut() throws Exception {
        TestSupport.loggedIn("沈四");
        System_StupActivity set = Robolectric.buildActivity(System_StupActivity.class).setup().get();
        set.findViewById(R.id.messager).performClick();
        Activity notify = TestSupport.next(set);
        CompoundButton reception = (CompoundButton) notify.findViewById(R.id.reception);
        // Receiving is on at first. Turning it off also clears the VOICE preference and the shake
        // switch, and removes the 声音 label from the screen.
        assertTrue(reception.isChecked());
        reception.performClick();                                         // off: voice and shake go too
        // Reads VOICE with a default of true, so only a stored false passes.
        assertFalse(SharedPreferencesUtils.getBoolean(app(), "VOICE", true));
        assertFalse(((CompoundButton) notify.findViewById(R.id.shake)).isChecked());
        assertFalse(TestSupport.texts(notify.getWindow().getDecorView()).contains("声音"));
        reception.performClick();
        // Reads SHAKE with a default of false, so a missing key fails; turning receiving back on
        // must store true.
        assertTrue(SharedPreferencesUtils.getBoolean(app(), "SHAKE", false));
        TestSupport.run(100);

        set.findViewById(R.id.wipeCache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The cache size label must read 0MB right after OK, without any wait.
        assertEquals("0MB", ((TextView) set.findViewById(R.id.charSize)).getText().toString());
        TestSupport.run(100);

        set.findViewById(R.id.loginOut).performClick();
        // The first log-out is cancelled to show that the session survives; the second one is
        // confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();   // 取消: stays
        assertTrue(UserManager.getInstance().isLogin());
        TestSupport.run(100);
        set.findViewById(R.id.loginOut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        TestSupport.run(1000);
        assertEquals("用户注销成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
        // Compares only the end of the class name, so the package of LoginHomeActivity does not
        // matter.
        assertTrue(shadowOf(set).getNextStartedActivity().getComponent().getClassName().endsWith("LoginHomeActivity"));
    }
    @Test
    public void privacyListsShowWhomTheUserPageShieldedAndRemoveHim() throws Exception {
        UserLoginBean other = TestSupport.loggedIn("韩五");
        TestSupport.loggedIn("沈六");
        Map<String, String> m = new HashMap<>();
        m.put("relationId", "" + other.getId());
        ShieldActivity shield = Robolectric.buildActivity(ShieldActivity.class, new Intent(app(), ShieldActivity.class)
                .putExtra("userId", "" + other.getId()).putExtra("isblack", "0").putExtra("noSeeHe", "0").putExtra("noSeeMe", "0")).setup().get();
        shield.findViewById(R.id.rl_notseehe).performClick();
        // Polls the server for up to 5000 ms until notSeeHim reads "1".
        assertTrue(TestSupport.runUntil(5000, () -> "1".equals(notSeeHim(m))));

        System_StupActivity set = Robolectric.buildActivity(System_StupActivity.class).setup().get();
        set.findViewById(R.id.privacy).performClick();
        Activity privacy = TestSupport.next(set);
        privacy.findViewById(R.id.privacy_hide_theirs).performClick();
        Activity list = TestSupport.next(privacy);
        ListView users = (ListView) list.findViewById(R.id.callerListView);
        // Waits until the adapter is set and holds exactly one row, the user hidden above.
        assertTrue(TestSupport.runUntil(5000, () -> users.getAdapter() != null && users.getAdapter().getCount() == 1));
        View row = users.getAdapter().getView(0, null, users);
        assertTrue(TestSupport.texts(row).contains("韩五"));
        // Calls the long-click listener directly rather than performing a long click, passing
        // position 0 and id 0.
        users.getOnItemLongClickListener().onItemLongClick(users, row, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(TestSupport.runUntil(5000, () -> "用户移除成功".equals(ShadowToast.getTextOfLatestToast())));
        // After the removal, the server flag reads "0" again.
        assertEquals("0", notSeeHim(m));
    }

    /**
     * Turns the getShield data into a Gson JSON tree and reads notSeeHim as a string, so a number
     * 1 comes back as "1". The same map m serves both as input for the headers and as the request
     * parameters.
     */
    private static String notSeeHim(Map<String, String> m) {
        return new com.google.gson.Gson().toJsonTree(ApiManager.getShield(Sign.headerMap(m), m).toBlocking().first().getData())
                .getAsJsonObject().get("notSeeHim").getAsString();
    }
}
