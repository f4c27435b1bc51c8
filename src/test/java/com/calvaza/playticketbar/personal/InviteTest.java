package com.calvaza.playticketbar.personal;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.login.bean.UserLoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Invite friends (my code) and my invitations (who registered with it). */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void myCodeAndMyInvitations() throws Exception {
        UserLoginBean me = TestSupport.loggedIn("杨六");
        TestSupport.loggedIn("朱七");
        Map<String, String> m = new HashMap<>();
        m.put("inviteCode", "WQ" + me.getId());
        assertEquals(1000, ApiManager.addInvitationCode(m).toBlocking().first().getCode());
        UserManager.getInstance().saveUser(me);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.re_user).performClick();
        TestSupport.run(2000);
        home.findViewById(R.id.InviteFriends).performClick();
        Activity invite = TestSupport.next(home);
        TestSupport.run(1000);
        assertEquals("WQ" + me.getId(), ((TextView) invite.findViewById(R.id.text_invite_code)).getText().toString());
        TestSupport.run(100);
        home.findViewById(R.id.myInvitation).performClick();
        Activity mine = TestSupport.next(home);
        TestSupport.run(1000);
        assertEquals("我邀请的已认证0/1", ((TextView) mine.findViewById(R.id.textLeft)).getText().toString());
        ListView list = (ListView) mine.findViewById(R.id.callerListView);
        assertTrue(TestSupport.texts(list.getAdapter().getView(0, null, list)).contains("朱七"));
    }
}
