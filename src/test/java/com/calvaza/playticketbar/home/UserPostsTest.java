package com.calvaza.playticketbar.home;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.home.adapter.TopicAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A user's posts (PersonDetailDynamicFragment), from the author's name in the home feed. */
@RunWith(RobolectricTestRunner.class)
public class UserPostsTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void authorsPostsFromTheFeed() throws Exception {
        TestSupport.loggedIn("博主");
        HomeTest.post("博主第一条");
        HomeTest.post("博主第二条");
        TestSupport.loggedIn("访客");
        HomeActivity home = HomeTest.home();
        RecyclerView list = home.findViewById(R.id.recycler);
        assertTrue("博主第二条".equals(((TopicAdapter) list.getAdapter()).getData().get(0).getContent()));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.user_name).performClick();
        Activity person = TestSupport.next(home);
        TestSupport.run(1000);
        assertEquals("博主", ((TextView) person.findViewById(R.id.user_name)).getText().toString()); // loads on its first open
        assertTrue(person.findViewById(R.id.stranger).isShown());
        assertFalse(person.findViewById(R.id.edit_layout).isShown());
        ((ViewPager) person.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestSupport.run(1500);
        String shown = TestSupport.texts(person.getWindow().getDecorView());
        assertTrue(shown, shown.contains("全部动态（2条）") && shown.contains("博主第二条"));
    }
}
