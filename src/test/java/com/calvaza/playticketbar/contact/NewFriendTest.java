/*
 * Checks the friend request screen against two requests sent to me. Agreeing and ignoring change
 * each row's state label and the server's friend list; a long press and confirm deletes a request.
 * A new-friend system message stored before the screen opens checks that opening it clears the
 * badge count. ask sends a request as another user, and row finds a laid-out row by its text.
 */
package com.calvaza.playticketbar.contact;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.contact.bean.SortContactBean;
import com.calvaza.playticketbar.contact.view.NewFriendActivity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.message.chat.bean.SystemMessageEntity;
import com.calvaza.playticketbar.message.chat.utils.SystemMessageDBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.calvaza.playticketbar.contact.Friends.check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Friend requests: the list, agree, ignore, delete; the badge clears on opening. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    private static void ask(UserLoginBean from, UserLoginBean to) {
        // The sender is verified and made the app user so the request goes out as them; resource
        // "1" decides the source label shown on the row.
        Friends.verify(from);
        UserManager.getInstance().saveUser(from);
        Map<String, String> m = new HashMap<>();
        m.put("fid", "" + to.getId());
        m.put("resource", "1");
        check(ApiManager.addFriends(Sign.headerMap(m), m).toBlocking().first());
    }

    /**
     * Searches only the rows currently laid out and fails with the list's texts when none matches.
     */
    private static View row(ListView lv, String name) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (TestSupport.texts(lv.getChildAt(i)).contains(name)) return lv.getChildAt(i);
        }
        throw new AssertionError(name + " not in " + TestSupport.texts(lv));
    }

    @Test
    public void agreeIgnoreDelete() throws Exception {
        UserLoginBean me = TestSupport.loggedIn("张三");
        ask(TestSupport.loggedIn("李四"), me);
        ask(TestSupport.loggedIn("王五"), me);
        // ask left the last sender as the app user, so me is restored before the screen opens.
        UserManager.getInstance().saveUser(me);
        // Stores one new_friend message so the count checked right after opening starts above
        // zero.
        SystemMessageDBUtil.getInstance().insert(new SystemMessageEntity(null, "", 0, "new_friend"));

        NewFriendActivity a = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        // Opening the screen is by itself enough to bring the count to 0.
        assertEquals(0, SystemMessageDBUtil.getInstance().getNewFriendNum());
        final ListView lv = (ListView) a.findViewById(R.id.newfriend_lv);
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(lv).contains("王五")));
        // A request sent with resource "1" shows the phone-contact source label.
        assertTrue(TestSupport.texts(row(lv, "李四")).contains("手机联系人"));

        row(lv, "李四").findViewById(R.id.newf_bt_agree).performClick();
        // After agreeing, the row's label changes to "added"; it is polled for with a limit of
        // 5000.
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(row(lv, "李四")).contains("已添加")));
        Map<String, String> h = new HashMap<>();
        List<SortContactBean> friends = check(ApiManager.getFriends(Sign.headerMap(h)).toBlocking().first());
        // The agreed sender is now the first entry in the server's friend list.
        assertEquals("李四", friends.get(0).getTrueName());

        row(lv, "王五").findViewById(R.id.newf_bt_ignore).performClick();
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(row(lv, "王五")).contains("已忽略")));
        // Ignoring adds no friend, so the count stays at 1.
        assertEquals(1, check(ApiManager.getFriends(Sign.headerMap(h)).toBlocking().first()).size());

        // Passes the row's child index as the position.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, "王五"), lv.indexOfChild(row(lv, "王五")), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ok).performClick();
        assertTrue(TestSupport.runUntil(5000, () -> !TestSupport.texts(lv).contains("王五")));
        // One request is left on the server after the ignored one is deleted.
        assertEquals(1, check(ApiManager.getNewFriend(Sign.headerMap(h)).toBlocking().first()).size());
    }
}
