/*
 * Checks that the share screen's friend picker shows a friend the home screen has loaded. Two
 * users are befriended, and HomeActivity is polled for up to 20000 ms until its static contact
 * list holds exactly one entry. Only then are the share screen and the picker opened, and tapping
 * the friend must raise a toast with his name.
 */
package com.calvaza.playticketbar.contact;

import android.widget.ListView;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.contact.view.ChooseFriendActivity;
import com.calvaza.playticketbar.contact.view.ShareWqbActivivty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.calvaza.playticketbar.contact.Friends.befriend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Share to app friends: the friend picker lists the contacts tab's friends. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void chooseAFriend() throws Exception {
        befriend(TestSupport.loggedIn("张三"), TestSupport.loggedIn("李四"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting here means the contact list is filled before the share screen and picker are
        // built.
        assertTrue(TestSupport.runUntil(20000, () -> HomeActivity.getContactList().size() == 1));

        ShareWqbActivivty share = Robolectric.buildActivity(ShareWqbActivivty.class).setup().get();
        share.findViewById(R.id.choose).performClick();
        ChooseFriendActivity choose = TestSupport.next(share);
        ListView lv = (ListView) choose.findViewById(R.id.contact_lv);
        // Gives the picker 200 ms to fill its list before the text check.
        TestSupport.run(200);
        assertTrue(TestSupport.texts(lv).contains("李四"));
        // The tap uses position 1 and the view at child 1, and the toast that follows must carry
        // the friend's name.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        assertEquals("李四", ShadowToast.getTextOfLatestToast());
    }
}
