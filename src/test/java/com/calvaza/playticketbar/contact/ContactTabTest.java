/*
 * Drives the contacts tab of the home screen under Robolectric against the test server. One test
 * makes a friendship through Friends.befriend, opens the tab and waits for the friend to load into
 * the letter-grouped list. It then tries the search box and the new-friends header row. The other
 * test opens the "+" popup three times and checks that each item, in order, starts its own screen.
 */
package com.calvaza.playticketbar.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.contact.view.NewFriendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.calvaza.playticketbar.contact.Friends.befriend;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The contacts tab: friends by letter from wqb/friends/list, the search, the header rows. */
@RunWith(RobolectricTestRunner.class)
public class ContactTabTest {
    @Before
    public void setUp() {
        // Called before each test so the server is in place before any user is created or logged
        // in.
        TestSupport.server();
    }

    @Test
    public void friendsShowByLetterAndSearch() throws Exception {
        // befriend leaves the first user as the app's user, so the home screen opens as them with
        // the second user already a friend.
        befriend(TestSupport.loggedIn("张三"), TestSupport.loggedIn("李四"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Switches the home screen to the contacts tab before the contact fragment's view is read.
        home.findViewById(R.id.re_address).performClick();
        View tab = home.getContactFragment().getView();
        final ListView list = (ListView) tab.findViewById(R.id.contact_lv);
        // The friend list fills after the tab opens, so the row is polled for with a limit of
        // 5000; the letter header "L" is checked only after the row is there.
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(list).contains("李四")));
        assertTrue(TestSupport.texts(list).contains("L"));

        tab.findViewById(R.id.rl_search).performClick();
        ((EditText) tab.findViewById(R.id.ct_seek)).setText("ls");
        // Lets queued UI work run so the results list reflects the typed query "ls".
        TestSupport.run(200);
        assertTrue(TestSupport.texts(tab.findViewById(R.id.lv_search)).contains("李四"));
        ((EditText) tab.findViewById(R.id.ct_seek)).setText("");
        TestSupport.run(200);
        // Clearing the query must also clear the results, not leave the last matches showing.
        assertFalse(TestSupport.texts(tab.findViewById(R.id.lv_search)).contains("李四"));

        tab.findViewById(R.id.contact_ll_newfriend).performClick();
        // TestSupport.next gives the activity started from home, here by the new-friends header
        // row.
        Activity next = TestSupport.next(home);
        assertTrue(next instanceof NewFriendActivity);
    }

    /** The "+" menu: scan, add friends, start a group chat. */
    @Test
    public void plusMenu() throws Exception {
        TestSupport.loggedIn("张三");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.re_address).performClick();
        View tab = home.getContactFragment().getView();
        String[] next = {"MipcaActivityCapture", "AddFriendsActivity", "CreateGroupChatActivity"};
        for (int i = 0; i < next.length; i++) {
            // Lets work queued by the previous iteration's click settle before the popup is opened
            // again.
            TestSupport.run(100);
            tab.findViewById(R.id.img_right).performClick();
            View pop = org.robolectric.Shadows.shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView();
            // Measures and lays out the popup content at a fixed 480 by 800 so its list has child
            // views; getChildAt(i) below reads them.
            pop.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            pop.layout(0, 0, 480, 800);
            android.view.ViewGroup items = (android.view.ViewGroup) pop.findViewById(R.id.recycler);
            assertTrue(TestSupport.texts(items).contains("发起群聊"));
            items.getChildAt(i).performClick();
            Intent started = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
            // The entries of next are in menu order: item 0 must start the scan screen, item 1 add
            // friends, item 2 group chat creation.
            assertTrue(started.getComponent().getClassName().endsWith(next[i]));
        }
    }
}
