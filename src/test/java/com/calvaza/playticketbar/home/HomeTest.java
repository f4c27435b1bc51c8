/*
 * Tests HomeActivity as a logged-in user sees it: its five-page pager and double-back exit, the
 * search bar at the top of the feed list, the city feed's 20-item pages, the city taken from
 * location properties across restarts, and a city picked through the title's search. post, home
 * and pull are helpers the other tests in this package call. post sends as whichever user
 * TestSupport.loggedIn made last, so tests log in as an author, post, then log in again as the
 * reader before calling home.
 */
package com.calvaza.playticketbar.home;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvaza.playticketbar.HomeActivity;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.login.bean.UserLoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen and its home feed, from HomeActivity as the splash starts it for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * TestSupport.server() runs first in every test; later calls to it reach the same server,
     * whose db the tests edit.
     */
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** Posts a dynamic through the app's ApiManager (form post to addActive). */
    static void post(String content) {
        Map<String, String> p = new HashMap<>();
        p.put("content", content);
        p.put("targetType", "1");
        assertEquals(1000, ApiManager.hairActiveRequest(p).toBlocking().first().getCode());
    }

    /**
     * Runs 1500 ms after setup so the first feed page is already in the adapter when the activity
     * is returned; callers read adapter data straight away.
     */
    static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.run(1500);
        return home;
    }

    /** Drags the pull layout by dy pixels (negative: up, to load more). */
    static void pull(View v, float dy) {
        // Every event shares timestamp t. DOWN is at (100, 400), then ten MOVE steps of dy/10
        // each, then UP at 400 + dy. For dy = -600 the moves go 340, 280 … down to -200, an upward
        // drag.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400 + dy * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    @Test
    public void tabsSwitchAndBackTwiceLeaves() throws Exception {
        TestSupport.loggedIn("张三");
        HomeActivity home = home();
        android.support.v4.view.ViewPager pager = home.findViewById(R.id.homePager);
        // Five pages; the find button must select page 3 and flip the selected state of the tab
        // icons.
        assertEquals(5, pager.getAdapter().getCount());
        home.findViewById(R.id.re_find).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.ib_find).isSelected());
        assertFalse(home.findViewById(R.id.ib_first).isSelected());
        // The first back only shows the toast and keeps the activity; a second back while that
        // toast is current finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键，退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void theSearchBarAboveTheFeedOpensTheSearch() throws Exception {
        TestSupport.loggedIn("找人的人");
        HomeActivity home = home();
        // The bar is looked up inside the recycler, so it scrolls as part of the list; its width
        // must equal the list width less its left and right margins.
        View bar = ((View) home.findViewById(R.id.recycler)).findViewById(R.id.rl_search);
        assertTrue(bar.isShown() && bar.getHeight() > 0);
        View list = home.findViewById(R.id.recycler);
        android.view.ViewGroup.MarginLayoutParams m = (android.view.ViewGroup.MarginLayoutParams) bar.getLayoutParams();
        assertEquals(list.getWidth() - m.leftMargin - m.rightMargin, bar.getWidth());
        bar.performClick();
        assertTrue(TestSupport.next(home) instanceof com.calvaza.playticketbar.contact.view.SearchActivity);
    }

    @Test
    public void feedOfTheLocatedCityTwentyAPageThenMore() throws Exception {
        // This user gets cityCode 330100 and posts once; that post must stay out of the located
        // city's feed checked at the end.
        UserLoginBean other = TestSupport.loggedIn("杭州人");
        TestSupport.server().db.users.get(other.getId()).addProperty("cityCode", "330100");
        post("杭州的动态");
        TestSupport.loggedIn("李四");
        // 21 posts, one more than a page of 20, so a second page must exist.
        for (int i = 1; i <= 21; i++) post("深圳动态" + i);
        HomeActivity home = home();
        View feed = home.findViewById(R.id.refresh_view);
        assertEquals("深圳市", ((TextView) feed.getRootView().findViewById(R.id.txt_title)).getText().toString());
        RecyclerView list = home.findViewById(R.id.recycler);
        com.calvaza.playticketbar.home.adapter.TopicAdapter adp = (com.calvaza.playticketbar.home.adapter.TopicAdapter) list.getAdapter();
        assertEquals(20, adp.getDataSize());
        // Newest first: post 21 heads the first page, and post 1 becomes the 21st item (index 20)
        // once the second page is in.
        assertEquals("深圳动态21", adp.getData().get(0).getContent());
        list.scrollToPosition(adp.getItemCount() - 1);
        TestSupport.run(300);
        // Scrolled to the bottom, so the -600 drag that follows reaches the pull layout as a
        // load-more pull, not as a list scroll.
        assertFalse(list.canScrollVertically(1));
        pull(feed, -600);
        assertTrue(TestSupport.runUntil(3000, () -> adp.getDataSize() > 20));
        assertEquals("深圳动态1", adp.getData().get(20).getContent());
        for (Object d : adp.getData()) assertFalse("杭州的动态".equals(((com.calvaza.playticketbar.home.bean.DynamicEntity) d).getContent()));
    }

    @Test
    public void locatedInACityItsProvinceRunsShowsItsFeedAgainAfterARestart() throws Exception {
        UserLoginBean other = TestSupport.loggedIn("仙桃人");
        TestSupport.server().db.users.get(other.getId()).addProperty("cityCode", "429004");
        post("仙桃的动态");
        TestSupport.loggedIn("在仙桃的人");
        // These system properties supply the located province and city; they are cleared in
        // finally so later tests see no located city.
        System.setProperty("amap.province", "湖北省");
        System.setProperty("amap.city", "仙桃市");
        try {
            // Two builds of HomeActivity: the second shows that the city and its feed come back
            // after a restart, not only on the first start.
            for (int start = 1; start <= 2; start++) {
                HomeActivity home = home();
                assertEquals("仙桃市", ((TextView) home.findViewById(R.id.txt_title)).getText().toString());
                RecyclerView feed = home.findViewById(R.id.recycler);
                assertEquals("仙桃的动态", ((com.calvaza.playticketbar.home.adapter.TopicAdapter) feed.getAdapter()).getData().get(0).getContent());
            }
        } finally {
            System.clearProperty("amap.province");
            System.clearProperty("amap.city");
        }
    }

    @Test
    public void titlePicksACityBySearchAndTheFeedFollows() throws Exception {
        UserLoginBean other = TestSupport.loggedIn("琼海人");
        // Both province and city codes are set, so the poster belongs to the city the search will
        // pick.
        TestSupport.server().db.users.get(other.getId()).addProperty("provinceCode", "460000");
        TestSupport.server().db.users.get(other.getId()).addProperty("cityCode", "469002");
        post("琼海的动态");
        TestSupport.loggedIn("选城市的人");
        HomeActivity home = home();
        TextView title = home.findViewById(R.id.txt_title);
        title.performClick();
        android.content.Intent toList = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        android.app.Activity list = Robolectric.buildActivity(com.calvaza.playticketbar.home.citylist.view.CityList.class, toList).setup().get();
        list.findViewById(R.id.city_search).performClick();
        android.content.Intent toSearch = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        android.app.Activity search = Robolectric.buildActivity(com.calvaza.playticketbar.home.citylist.view.searchactivity.class, toSearch).setup().get();
        ((android.widget.EditText) search.findViewById(R.id.input)).setText("不存在的城");
        TestSupport.run(200);
        assertTrue(TestSupport.texts(search.getWindow().getDecorView()).contains("没有找到相关城市"));
        ((android.widget.EditText) search.findViewById(R.id.input)).setText("琼海");
        TestSupport.run(200);
        android.widget.ListView found = search.findViewById(R.id.searchresult);
        found.performItemClick(null, 0, 0);
        // Results go back innermost first: the city list receives the search result, and only then
        // is the list's own result read and handed to home.
        org.robolectric.Shadows.shadowOf(list).receiveResult(toSearch, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(search).getResultIntent());
        org.robolectric.Shadows.shadowOf(home).receiveResult(toList, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(list).getResultIntent());
        TestSupport.run(1500);
        assertEquals("琼海市", title.getText().toString());
        RecyclerView feed = home.findViewById(R.id.recycler);
        assertEquals("琼海的动态", ((com.calvaza.playticketbar.home.adapter.TopicAdapter) feed.getAdapter()).getData().get(0).getContent());
    }
}
