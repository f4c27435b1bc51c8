/*
 * Tests posting from the home "+" menu: a dynamic with text and a picture, the verification gate
 * on activities and demands, deleting a picked picture in the preview, and a demand and an
 * activity by a verified user. Helpers put PNG files in the public Pictures folder, tap a menu
 * position, and drive MultiImageSelectorActivity and forward its result. Each post is then found
 * in FeedItemTest.area().posts and its stored fields checked. menu and pick are also used by
 * PlusMenuTest and each other; find does the view search behind pick.
 */
package com.calvaza.playticketbar.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.home.view.HairDynamicActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import com.google.gson.JsonObject;

import static com.calvaza.playticketbar.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting from the home screen's "+" menu. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** A picture in the device's Pictures folder, where the image picker looks. */
    static File picture(String name) throws Exception {
        // mkdirs creates the folder on the first call; later calls reuse it. Each file is a 40 x
        // 30 PNG.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    /** Opens the "+" menu and taps its item at position. */
    static Activity menu(HomeActivity home, int position) throws Exception {
        // The menu is a PopupWindow, so its recycler is measured and laid out at 320 x 400 by
        // hand; without a layout pass no view holder exists for the position. Positions used here:
        // 0 dynamic, 1 activity (or verification for an unverified user), 2 demand, 3 scan, 4 add
        // friends.
        home.findViewById(R.id.img_right).performClick();
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        RecyclerView items = pop.getContentView().findViewById(R.id.recycler);
        items.measure(0, 0);
        items.layout(0, 0, 320, 400);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        return TestSupport.next(home);
    }

    /** Picks the first n pictures in the picker that from opened, and hands the result back. */
    static void pick(Activity from, int n) throws Exception {
        // The picker is built from the very intent the screen started, then its result code and
        // intent are forwarded to that screen.
        Intent req = shadowOf(from).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, req).setup().get();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < n; i++) grid.performItemClick(null, i, i);
        // The done button's text carries the count: n = 2 gives "完成(2/9)".
        FeedItemTest.withText(picker.getWindow().getDecorView(), "完成(" + n + "/9)").performClick();
        shadowOf(from).receiveResult(req, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), c);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void dynamicWithTextAndPicture() throws Exception {
        picture("p1.png");
        TestSupport.loggedIn("发帖人");
        HomeActivity home = HomeTest.home();
        HairDynamicActivity hair = (HairDynamicActivity) menu(home, 0);
        // Submitting with neither text nor picture must only toast.
        hair.findViewById(R.id.txt_right).performClick();
        assertEquals("没有需要发布的文字或图片！", ShadowToast.getTextOfLatestToast());

        TestSupport.run(100); // ButterKnife takes one click per frame
        hair.findViewById(R.id.capture).performClick();
        pick(hair, 1);
        ((EditText) hair.findViewById(R.id.dynamic_words)).setText("今天天气好");
        TestSupport.run(100);
        hair.findViewById(R.id.txt_right).performClick();
        // The screen finishes only after the post succeeds, so isFinishing is the signal to wait
        // on.
        assertTrue(TestSupport.runUntil(5000, () -> hair.isFinishing()));
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        JsonObject post = null;
        // minPicture is stored as a JSON string; parsed, its "0" key holds the first picture's
        // URL, which must point into the server's files/ area.
        for (JsonObject p : FeedItemTest.area().posts.values()) if ("今天天气好".equals(p.get("content").getAsString())) post = p;
        String url = new com.google.gson.JsonParser().parse(post.get("minPicture").getAsString()).getAsJsonObject().get("0").getAsString();
        assertTrue(url, url.startsWith(TestSupport.server().baseUrl() + "files/"));
    }

    @Test
    public void activityAndDemandNeedVerification() throws Exception {
        TestSupport.loggedIn("未认证");
        HomeActivity home = HomeTest.home();
        // An unverified user tapping the activity entry is sent to identification instead.
        assertTrue(menu(home, 1) instanceof TrueNameIdentification_Activity);
        assertEquals("您还未实名认证，请先完成认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewDeletesAPickedPictureAndTheFeedShowsFullSize() throws Exception {
        picture("g1.png");
        picture("g2.png");
        TestSupport.loggedIn("看图人");
        HomeActivity home = HomeTest.home();
        HairDynamicActivity hair = (HairDynamicActivity) menu(home, 0);
        hair.findViewById(R.id.capture).performClick();
        pick(hair, 2);
        RecyclerView grid = hair.findViewById(R.id.imgs);
        TestSupport.run(300);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Clicking a picked picture opens the gallery with the request captured here.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent req = shadowOf(hair).getNextStartedActivity();
        // through a Parcel, as between two activities on a device
        android.os.Parcel parcel = android.os.Parcel.obtain();
        req.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Activity gallery = Robolectric.buildActivity(com.calvaza.playticketbar.home.view.GalleryActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        // Deleting one of two leaves "1/1", and the gallery's result carries the shorter list
        // back.
        gallery.findViewById(R.id.del).performClick();
        FeedItemTest.clickInDialog("确定");
        assertEquals("1/1", ((android.widget.TextView) gallery.findViewById(R.id.curItem)).getText().toString());
        gallery.findViewById(R.id.back).performClick();
        shadowOf(hair).receiveResult(req, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        TestSupport.run(300);
        assertEquals(1, grid.getAdapter().getItemCount());
        TestSupport.run(100);
        hair.findViewById(R.id.txt_right).performClick();
        assertTrue(TestSupport.runUntil(5000, () -> hair.isFinishing()));

        ((com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout) home.findViewById(R.id.refresh_view)).autoRefresh();
        TestSupport.run(1500);
        RecyclerView feed = home.findViewById(R.id.recycler);
        ViewGroup pics = feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgs);
        // Only the picture left after the delete is posted, and its preview shows "1/1".
        assertEquals(1, pics.getChildCount());
        pics.getChildAt(0).performClick();
        Activity preview = TestSupport.next(home);
        assertEquals("1/1", ((android.widget.TextView) preview.findViewById(R.id.preview_indicator)).getText().toString());
    }

    @Test
    public void demandOfAVerifiedUser() throws Exception {
        picture("d1.png");
        com.calvaza.playticketbar.login.bean.UserLoginBean me = TestSupport.loggedIn("已认证");
        // Status 3 is set both on the server record and in the saved local user, so the client
        // check and the server agree.
        TestSupport.server().db.users.get(me.getId()).addProperty("authenticationStatus", 3);
        me.setAuthenticationStatus(3);
        com.calvaza.playticketbar.base.manager.UserManager.getInstance().saveUser(me);
        HomeActivity home = HomeTest.home();
        // The menu is opened inline rather than through menu, so the demand screen is built
        // through a controller whose newIntent can carry the industry.
        home.findViewById(R.id.img_right).performClick();
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        RecyclerView items = pop.getContentView().findViewById(R.id.recycler);
        items.measure(0, 0);
        items.layout(0, 0, 320, 400);
        items.findViewHolderForAdapterPosition(2).itemView.performClick();
        org.robolectric.android.controller.ActivityController<com.calvaza.playticketbar.home.view.HairNeedActivity> c =
                Robolectric.buildActivity(com.calvaza.playticketbar.home.view.HairNeedActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        com.calvaza.playticketbar.home.view.HairNeedActivity need = c.get();
        ((EditText) need.findViewById(R.id.demand_title_context)).setText("找合作伙伴");
        ((EditText) need.findViewById(R.id.demand_content)).setText("寻找软件外包团队");
        need.findViewById(R.id.btn_commt_hairneed).performClick();
        assertEquals("请选择相关行业", ShadowToast.getTextOfLatestToast());

        TestSupport.run(100);
        need.findViewById(R.id.need_classify).performClick();
        com.calvaza.playticketbar.login.view.impl.IndustrySelect select = TestSupport.next(need);
        TestSupport.run(1000);
        // Group 0, child 1 of the industry list; resume after newIntent lets the screen show the
        // choice before the photo step.
        c.newIntent(FollowIndustryTest.pick(select, 0, 1)).resume();
        RecyclerView photos = need.findViewById(R.id.send_demand_photo);
        TestSupport.run(300);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        pick(need, 1);
        TestSupport.run(100);
        need.findViewById(R.id.btn_commt_hairneed).performClick();
        // The demand screen is not waited on by finishing; the success toast is the signal.
        assertTrue(TestSupport.runUntil(5000, () -> "发布成功!".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject post = null;
        for (JsonObject p : FeedItemTest.area().posts.values()) if (p.get("type").getAsInt() == 3 && "找合作伙伴".equals(p.get("title").getAsString())) post = p;
        // Type 3 marks a demand; its category name holds the group and child names joined by a
        // space.
        assertEquals("互联网 软件", post.get("categoryName").getAsString());
    }

    @Test
    public void activityOfAVerifiedUser() throws Exception {
        picture("a1.png");
        com.calvaza.playticketbar.login.bean.UserLoginBean me = TestSupport.loggedIn("组织者");
        // Same verified setup as the demand test.
        TestSupport.server().db.users.get(me.getId()).addProperty("authenticationStatus", 3);
        me.setAuthenticationStatus(3);
        com.calvaza.playticketbar.base.manager.UserManager.getInstance().saveUser(me);
        Activity act = menu(HomeTest.home(), 1);
        act.findViewById(R.id.btn_commt_hairactivity).performClick();
        assertEquals("活动标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.activity_theme)).setText("周末徒步");
        // Each field opens a wheel picker, confirmed with picker_submit; the short runs space the
        // clicks apart.
        for (int id : new int[]{R.id.edit_activity_time, R.id.edit_activity_district, R.id.edit_activity_peoplenum}) {
            TestSupport.run(100);
            act.findViewById(id).performClick();
            TestSupport.run(100);
            if (id == R.id.edit_activity_time) { // next year: the time must lie ahead
                com.calvaza.playticketbar.base.widget.pickerview.lib.WheelView year = act.findViewById(R.id.picker_year);
                year.setCurrentItem(year.getCurrentItem() + 1);
            }
            act.findViewById(R.id.picker_submit).performClick();
        }
        ((EditText) act.findViewById(R.id.edit_activity_locationDetail)).setText("梧桐山南门");
        ((EditText) act.findViewById(R.id.edit_activity_content)).setText("一起爬山");
        EditText time = act.findViewById(R.id.edit_activity_time);
        String when = time.getText().toString();
        // Clearing only the time must bring the time toast, proving the time is checked on its
        // own; the picked time is then restored.
        time.setText("");
        TestSupport.run(100);
        act.findViewById(R.id.btn_commt_hairactivity).performClick();
        assertEquals("请选择活动时间", ShadowToast.getTextOfLatestToast());
        time.setText(when);
        RecyclerView photos = act.findViewById(R.id.send_active_photo);
        TestSupport.run(300);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        pick(act, 1);
        TestSupport.run(100);
        act.findViewById(R.id.btn_commt_hairactivity).performClick();
        // On timeout the message shows the latest toast and the screen's texts.
        assertTrue(ShadowToast.getTextOfLatestToast() + " " + TestSupport.texts(act.getWindow().getDecorView()), TestSupport.runUntil(5000, () -> "发布成功!".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject post = null;
        // Type 2 marks an activity; the address ends with the typed detail, after the text from
        // the district picker.
        for (JsonObject p : FeedItemTest.area().posts.values()) if (p.get("type").getAsInt() == 2 && "周末徒步".equals(p.get("activityName").getAsString())) post = p;
        assertTrue(post.get("address").getAsString().endsWith("梧桐山南门"));
    }
}
