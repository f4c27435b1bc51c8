/*
 * Tests a user's posts page (UserPersonDetailActivity) as another user sees it: opened from the
 * author's name in the home feed, reloading a page after a failed load, and a load that answers
 * after the page is destroyed. authorsPage posts as the author, logs in as a visitor and builds
 * the page for the author's id. The posts list sits on the second page of the viewpager and has a
 * count header above the posts.
 */
package com.calvaza.playticketbar.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.WidgetTest;
import com.calvaza.playticketbar.home.adapter.TopicAdapter;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A user's posts (PersonDetailDynamicFragment), from the author's name in the home feed. */
@RunWith(RobolectricTestRunner.class)
public class UserPostsTest {
    /**
     * TestSupport.server() is called before each test; the tests below reach its db through the
     * same call.
     */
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
        // Data index 0 is the newest post and appears at adapter position 1, so position 1's name
        // opens its author.
        assertTrue("博主第二条".equals(((TopicAdapter) list.getAdapter()).getData().get(0).getContent()));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.user_name).performClick();
        Activity person = TestSupport.next(home);
        TestSupport.run(1000);
        assertEquals("博主", ((TextView) person.findViewById(R.id.user_name)).getText().toString()); // loads on its first open
        // Seen by a visitor, the stranger section shows and the edit layout does not.
        assertTrue(person.findViewById(R.id.stranger).isShown());
        assertFalse(person.findViewById(R.id.edit_layout).isShown());
        ((ViewPager) person.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestSupport.run(1500);
        String shown = TestSupport.texts(person.getWindow().getDecorView());
        assertTrue(shown, shown.contains("全部动态（2条）") && shown.contains("博主第二条"));
    }

    /** The page of the author (the user just logged in) after they post the given number of posts, as a visitor opens it. */
    private static ActivityController<UserPersonDetailActivity> authorsPage(UserLoginBean author, int posts) {
        // Posts are made while the author is still the current user; only then does the visitor
        // log in.
        for (int i = 1; i <= posts; i++) HomeTest.post("博主第" + i + "条");
        TestSupport.loggedIn("访客");
        return Robolectric.buildActivity(UserPersonDetailActivity.class,
                new Intent(TestSupport.app(), UserPersonDetailActivity.class).putExtra("userId", "" + author.getId())).setup();
    }

    @Test
    public void aPageThatFailedLoadsOnTheNextPullUp() throws Exception {
        UserLoginBean author = TestSupport.loggedIn("博主");
        // 11 posts: the first page holds 10, so an 11th needs a second page.
        Activity person = authorsPage(author, 11).get();
        ViewPager pager = person.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        TestSupport.run(1500);
        RecyclerView list = pager.findViewById(R.id.recycler);
        assertEquals(11, list.getAdapter().getItemCount()); // the count header and the first page of 10
        JsonObject kept = TestSupport.server().db.users.remove(author.getId()); // the server errs on the second page
        list.scrollToPosition(10);
        TestSupport.run(300);
        // Pull-up is sent to the list's parent, the pull layout; the 2000 ms run lets the failing
        // request end before the user is restored.
        WidgetTest.pullUp((View) list.getParent());
        TestSupport.run(2000);
        TestSupport.server().db.users.put(author.getId(), kept);
        WidgetTest.pullUp((View) list.getParent());
        // 12 = header + all 11 posts, loaded by the second pull-up once the author is back in the
        // db.
        assertTrue(TestSupport.runUntil(5000, () -> list.getAdapter().getItemCount() == 12));
    }

    @Test
    public void leavingWhileThePostsLoadIsSafe() throws Exception {
        // One post is enough; the test is about timing, not content.
        ActivityController<UserPersonDetailActivity> page = authorsPage(TestSupport.loggedIn("博主"), 1);
        View refresh = (View) page.get().findViewById(R.id.recycler).getParent();
        synchronized (TestSupport.server().db) { // the server answers only after the user has left
            WidgetTest.touch(refresh, 10, 10, 400); // a pull-down asks for the first page again
            page.pause().stop().destroy();
        }
        // Errors thrown on this thread during the run land in crash[0] rather than ending the
        // test; the previous handler is put back in finally.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            TestSupport.run(1500);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }
}
