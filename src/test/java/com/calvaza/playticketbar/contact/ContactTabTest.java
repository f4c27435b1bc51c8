package com.calvaza.playticketbar.contact;

import android.app.Activity;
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
import static org.junit.Assert.assertTrue;

/** The contacts tab: friends by letter from wqb/friends/list, the search, the header rows. */
@RunWith(RobolectricTestRunner.class)
public class ContactTabTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void friendsShowByLetterAndSearch() throws Exception {
        befriend(TestSupport.loggedIn("张三"), TestSupport.loggedIn("李四"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.re_address).performClick();
        View tab = home.getContactFragment().getView();
        final ListView list = (ListView) tab.findViewById(R.id.contact_lv);
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(list).contains("李四")));
        assertTrue(TestSupport.texts(list).contains("L"));

        tab.findViewById(R.id.rl_search).performClick();
        ((EditText) tab.findViewById(R.id.ct_seek)).setText("ls");
        TestSupport.run(200);
        assertTrue(TestSupport.texts(tab.findViewById(R.id.lv_search)).contains("李四"));

        tab.findViewById(R.id.contact_ll_newfriend).performClick();
        Activity next = TestSupport.next(home);
        assertTrue(next instanceof NewFriendActivity);
    }
}
