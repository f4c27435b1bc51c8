/*
 * Exercises the shield screen for one friend, starting with all three flags at "0". It turns on
 * not-seeing-him, then blacklists after a confirm dialog, and finally taps report. After each
 * change the relation is read back through shield() and polled until its flag becomes "1". After
 * blacklisting, the friend list must be empty, and the report tap is checked only by the activity
 * it starts.
 */
package com.calvaza.playticketbar.contact;

import android.app.AlertDialog;
import android.content.Intent;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.contact.bean.ShieldBean;
import com.calvaza.playticketbar.contact.view.ShieldActivity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static com.calvaza.playticketbar.contact.Friends.befriend;
import static com.calvaza.playticketbar.contact.Friends.check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shield a friend's posts, blacklist him (the friendship ends), report opens the report screen. */
@RunWith(RobolectricTestRunner.class)
public class ShieldTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Fetches the shield relation with other and converts the bean to a JSON tree, so that flags
     * are read by their serialized names, such as notSeeHim and isBlack.
     */
    private static com.google.gson.JsonObject shield(UserLoginBean other) {
        Map<String, String> m = new HashMap<>();
        m.put("relationId", "" + other.getId());
        ShieldBean b = check(ApiManager.getShield(Sign.headerMap(m), m).toBlocking().first());
        return new com.google.gson.Gson().toJsonTree(b).getAsJsonObject();
    }

    @Test
    public void shieldBlacklistReport() throws Exception {
        UserLoginBean me = TestSupport.loggedIn("张三");
        UserLoginBean other = TestSupport.loggedIn("李四");
        befriend(me, other);
        // The extras give the screen its starting state: the friend's id as a string and all three
        // flags off.
        Intent intent = new Intent(TestSupport.app(), ShieldActivity.class).putExtra("userId", "" + other.getId())
                .putExtra("isblack", "0").putExtra("noSeeHe", "0").putExtra("noSeeMe", "0");
        ShieldActivity a = Robolectric.buildActivity(ShieldActivity.class, intent).setup().get();

        a.findViewById(R.id.rl_notseehe).performClick();
        // Each poll calls shield() again, so this loop keeps hitting the server until the flag
        // flips or 5000 ms pass.
        assertTrue(TestSupport.runUntil(5000, () -> "1".equals(shield(other).get("notSeeHim").getAsString())));
        // Turning on not-seeing-him must leave the blacklist flag untouched.
        assertEquals("0", shield(other).get("isBlack").getAsString());

        a.findViewById(R.id.rl_toblack).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ok).performClick();
        assertTrue(TestSupport.runUntil(5000, () -> "1".equals(shield(other).get("isBlack").getAsString())));
        Map<String, String> h = new HashMap<>();
        // Blacklisting must also end the friendship; with one friend before, the server's friend
        // list is now empty.
        assertEquals(0, check(ApiManager.getFriends(Sign.headerMap(h)).toBlocking().first()).size());

        a.findViewById(R.id.report).performClick();
        TestSupport.run(100); // lets ButterKnife's shared click debounce re-enable
        // Only the class of the next started intent is checked; the report screen itself is never
        // built.
        assertEquals("com.calvaza.playticketbar.personal.view.impl.activity.ReportActivity",
                org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
