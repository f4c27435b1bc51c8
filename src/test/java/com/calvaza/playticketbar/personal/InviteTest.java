/*
 * Drives the invite screens under Robolectric against the server that setUp obtains from
 * TestSupport.server() before each test. The first test has one user register with another user's
 * code through ApiManager, then opens the Me tab on HomeActivity and checks both the code screen
 * and the list of invitees. The second test opens ShareInviteCodeActivity directly for another
 * user and follows its share dialog down to the clipboard. Both tests log in two users and treat
 * the later one as the acting user, so the order of the loggedIn calls matters.
 */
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

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.calvaza.playticketbar.personal.view.impl.activity.ShareInviteCodeActivity;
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
        // The code is "WQ" followed by the user id, so id 17 gives WQ17; the same form is asserted
        // on screen and in the copied link below.
        m.put("inviteCode", "WQ" + me.getId());
        assertEquals(1000, ApiManager.addInvitationCode(m).toBlocking().first().getCode());
        // Switches the session back to the inviter, so the screens opened next show that user's
        // own code and invitees.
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
        // The label reads 0/1: one invitee, and none of them counted as verified.
        assertEquals("我邀请的已认证0/1", ((TextView) mine.findViewById(R.id.textLeft)).getText().toString());
        ListView list = (ListView) mine.findViewById(R.id.callerListView);
        assertTrue(TestSupport.texts(list.getAdapter().getView(0, null, list)).contains("朱七"));
    }
    @Test
    public void shareSomeonesInviteCodeCopiesItsLink() throws Exception {
        UserLoginBean other = TestSupport.loggedIn("秦八");
        TestSupport.loggedIn("许九");
        Activity share = Robolectric.buildActivity(ShareInviteCodeActivity.class, new android.content.Intent(TestSupport.app(),
                ShareInviteCodeActivity.class).putExtra("userId", "" + other.getId())).setup().get(); // as a shared post opens it
        TextView code = (TextView) share.findViewById(R.id.code);
        // Polls for up to 5000 ms because the code label is filled in some time after setup, not
        // during it.
        assertTrue(TestSupport.runUntil(5000, () -> code.getText().toString().equals("邀请码为: WQ" + other.getId())));
        assertTrue(((android.widget.ImageView) share.findViewById(R.id.img_show_code)).getDrawable() != null);
        share.findViewById(R.id.btn_shrae_userQercode).performClick();
        TestSupport.run(300);
        android.widget.GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        // Finds the copy-link option by its label rather than by its position, then clicks it; the
        // loop does not stop, so a second matching cell would also be clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (TestSupport.texts(grid.getAdapter().getView(i, null, grid)).contains("复制链接")) grid.performItemClick(null, i, i);
        }
        assertEquals("链接地址复制成功", ShadowToast.getTextOfLatestToast());
        android.content.ClipboardManager cm = (android.content.ClipboardManager) share.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied link is the server's baseUrl followed by invite/ and the code, so id 17 gives
        // baseUrl + "invite/WQ17".
        assertEquals(TestSupport.server().baseUrl() + "invite/WQ" + other.getId(), cm.getText().toString());
    }
}
