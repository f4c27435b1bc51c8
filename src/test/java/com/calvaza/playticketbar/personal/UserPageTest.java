/*
 * Drives another user's profile page and the own-profile edit screen under Robolectric, with
 * requests answered by the test server that setUp prepares through TestSupport. Each test logs
 * users in, opens the page with page(), works its views, popup menus and dialogs, and then checks
 * both the widgets and what the server stored, read back through detail() or ApiManager. Whoever
 * is saved in UserManager is the acting user. The tests switch that user with saveUser between
 * steps, so one side sends a friend request and the other accepts it.
 */
package com.calvaza.playticketbar.personal;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.contact.bean.NewFriendBean;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.personal.bean.UserDetailBean;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.calvaza.playticketbar.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's page: add friend, remark, shield, unfriend, send a message. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {
    /**
     * Runs before each test so the server behind ApiManager is in place before any screen sends a
     * request.
     */
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Opens the page for the given user with the id as a String extra, so id 7 becomes "7".
     * setup() takes the activity through create, start and resume. run(1500) then gives the page's
     * requests time to answer before the caller inspects views.
     */
    private static ActivityController<UserPersonDetailActivity> page(UserLoginBean of) {
        Intent i = new Intent(app(), UserPersonDetailActivity.class).putExtra("userId", of.getId() + "");
        ActivityController<UserPersonDetailActivity> c = Robolectric.buildActivity(UserPersonDetailActivity.class, i).setup();
        TestSupport.run(1500);
        return c;
    }

    /**
     * Opens the title-bar menu and clicks the row at index. The popup's RecyclerView is measured
     * and laid out at 480x800 by hand because a RecyclerView has no child views before a layout
     * pass, and getChildAt(index) would have nothing to click.
     */
    private static void popupItem(UserPersonDetailActivity page, int index) {
        page.findViewById(R.id.img_right).performClick();
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        RecyclerView rv = (RecyclerView) pop.getContentView().findViewById(R.id.recycler);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.getChildAt(index).performClick();
        TestSupport.run(300);
    }

    /**
     * Reads the user's detail straight from the API, bypassing the screen, so assertions see what
     * the server holds. It blocks for the first response and returns its data.
     */
    private static UserDetailBean detail(UserLoginBean of) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", of.getId() + "");
        return ApiManager.userDetailsDataRequest(map).toBlocking().first().getData();
    }

    @Test
    public void addFriendRemarkShieldUnfriendAndMessage() throws Exception {
        UserLoginBean other = TestSupport.loggedIn("马一");
        // 牛二 logs in last and is the acting user, as the later saveUser(me) switch-back shows, so
        // the page shows 马一 as 牛二 sees it.
        UserLoginBean me = TestSupport.loggedIn("牛二");
        ActivityController<UserPersonDetailActivity> c = page(other);
        UserPersonDetailActivity p = c.get();
        // Before any friendship the page uses its stranger layout.
        assertEquals(View.VISIBLE, p.findViewById(R.id.stranger).getVisibility());
        ((android.support.v4.view.ViewPager) p.findViewById(R.id.viewpager)).setCurrentItem(1);
        ((android.support.v4.view.ViewPager) p.findViewById(R.id.viewpager)).setCurrentItem(0);
        assertEquals(View.GONE, p.findViewById(R.id.txt_right).getVisibility());    // no 编辑 on another's page
        p.findViewById(R.id.addFriend).performClick();              // not verified yet
        // replaceAll drops everything up to the last dot, so the check matches the activity's bare
        // class name whatever package it sits in.
        assertEquals("TrueNameIdentification_Activity", shadowOf(p).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The server record and the saved local user both get status 3, so whichever copy the
        // add-friend path reads sees the same status. The second click then sends the request.
        TestSupport.server().db.users.get(me.getId()).addProperty("authenticationStatus", 3);
        me.setAuthenticationStatus(3);
        UserManager.getInstance().saveUser(me);
        TestSupport.run(100);
        p.findViewById(R.id.addFriend).performClick();
        TestSupport.run(1000);
        assertEquals("好友申请发送成功", ShadowToast.getTextOfLatestToast());
        c.destroy();

        UserManager.getInstance().saveUser(other);                  // the other accepts
        // Acting as 马一, reads the pending requests and accepts the first with state "2". Code 1000
        // is the success code the API answers with.
        List<NewFriendBean> asks = ApiManager.getNewFriend(Sign.headerMap(new HashMap<String, String>())).toBlocking().first().getData();
        Map<String, String> m = new HashMap<>();
        m.put("id", "" + asks.get(0).getId());
        m.put("state", "2");
        assertEquals(1000, ApiManager.dealFriends(Sign.headerMap(m), m).toBlocking().first().getCode());
        // Back to 牛二 before reopening, so the page loads as a friend's page.
        UserManager.getInstance().saveUser(me);

        // The introduction is written before page(), so the freshly loaded home tab can show it.
        TestSupport.server().db.users.get(other.getId()).addProperty("introduce", "爱好摄影");
        c = page(other);
        p = c.get();
        // After acceptance the friend layout replaces the stranger one.
        assertEquals(View.VISIBLE, p.findViewById(R.id.lookFriend).getVisibility());
        assertTrue(TestSupport.texts(p.findViewById(R.id.viewpager)).contains("爱好摄影"));   // the home tab
        popupItem(p, 0);                                            // 设置备注信息
        // Uses the remark dialog from menu row 0. The header shows the remark in parentheses, and
        // the server's friend record stores it without them.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_message)).setText("老马");
        d.findViewById(R.id.ok).performClick();
        TestSupport.run(1000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("(老马)", ((TextView) p.findViewById(R.id.remarks)).getText().toString());
        assertEquals("老马", detail(other).getFriend().getRemark());
        popupItem(p, 3);                                            // 屏蔽/举报/拉黑
        // Row 3 only starts the shield screen, and the friend's isblack extra arrives as "0".
        Intent shield = shadowOf(p).getNextStartedActivity();
        assertTrue(shield.getComponent().getClassName().endsWith("ShieldActivity"));
        assertEquals("0", shield.getStringExtra("isblack"));
        popupItem(p, 4);                                            // 解除好友关系
        // Unfriending needs confirmation in a dialog before the request goes out.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        TestSupport.run(1000);
        assertEquals("解除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, p.findViewById(R.id.stranger).getVisibility());
        // After unfriending, the server reports type 3 for this user and the page switches back to
        // the stranger layout without reloading.
        assertEquals(3, detail(other).getUser().getType());
        p.findViewById(R.id.img_right).performClick();              // the menu is now a stranger's
        // Uses the same manual layout pass as popupItem, done inline because the text of every row
        // is needed rather than one click.
        RecyclerView menu = (RecyclerView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler);
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 480, 800);
        String items = TestSupport.texts(menu);
        // The menu text is the failure message, so a mismatch prints the rows actually shown.
        assertTrue(items, items.contains("加入关注列表") && !items.contains("解除好友关系"));
        // Sending a message opens the chat and finishes this page.
        p.findViewById(R.id.sendMessage).performClick();
        assertTrue(shadowOf(p).getNextStartedActivity().getComponent().getClassName().endsWith("PersonalChatActivity"));
        assertTrue(p.isFinishing());
        c.destroy();
    }

    @Test
    public void editTheProfileAndViewTheAvatar() throws Exception {
        UserLoginBean me = TestSupport.loggedIn("羊三");
        // The avatar URL points at a.png on the test server, so the full-size preview has a
        // picture to open.
        TestSupport.server().db.users.get(me.getId()).addProperty("heading", TestSupport.server().baseUrl() + "a.png");
        ActivityController<UserPersonDetailActivity> c = page(me);
        // editOneself is offered only on one's own page. TestSupport.next returns the activity it
        // started, and run(1500) lets the edit screen load the user.
        c.get().findViewById(R.id.editOneself).performClick();
        android.app.Activity edit = TestSupport.next(c.get());
        TestSupport.run(1500);
        assertEquals("羊三", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        edit.findViewById(R.id.headview).performClick();            // 查看大图
        // Item d0 of the avatar dialog opens the full-size preview.
        ShadowDialog.getLatestDialog().findViewById(R.id.d0).performClick();
        Intent big = shadowOf(edit).getNextStartedActivity();
        assertTrue(big.getComponent().getClassName().endsWith("ImagePreviewActivity"));
        TestSupport.run(100);
        edit.findViewById(R.id.headview).performClick();            // 从相册选择
        // Item d2 starts a picker for result. The test writes a 40x30 PNG into the cache dir and
        // answers that request with the file's Uri, as if the picture came from the album.
        ShadowDialog.getLatestDialog().findViewById(R.id.d2).performClick();
        java.io.File png = new java.io.File(edit.getCacheDir(), "album.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(png)));
        TestSupport.run(100);
        edit.findViewById(R.id.sexSelect).performClick();           // 性别: 男
        Dialog sex = ShadowDialog.getLatestDialog();
        // Choosing d1 and submitting sets the sex, which reads back as 1 after saving.
        sex.findViewById(R.id.d1).performClick();
        sex.findViewById(R.id.btnSubmit).performClick();
        ((EditText) edit.findViewById(R.id.company)).setText("玩票传媒");
        ((EditText) edit.findViewById(R.id.eamin)).setText("yang@");
        edit.findViewById(R.id.txt_right).performClick();            // 保存
        // The address "yang@" is refused with a toast and the screen stays open. The full address
        // on the next try passes.
        assertEquals("请填写正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.eamin)).setText("yang@wanpiao.com");
        edit.findViewById(R.id.txt_right).performClick();
        final android.app.Activity e = edit;
        // Saving is asynchronous, so runUntil waits up to 3000 for the screen to finish after the
        // server answers.
        assertTrue(TestSupport.runUntil(3000, () -> e.isFinishing()));
        assertEquals("用户信息修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("玩票传媒", detail(me).getUser().getCompany());
        assertEquals("yang@wanpiao.com", UserManager.getInstance().getUser().getEmail());
        assertEquals(1, UserManager.getInstance().getUser().getSex());
        // The avatar now lies under the server's files/ path instead of a.png, which shows the
        // album picture was uploaded.
        assertTrue(UserManager.getInstance().getUser().getHeading().startsWith(TestSupport.server().baseUrl() + "files/"));
        c.destroy();
    }
    @Test
    public void aNewProfileWithNoSexChosenIsSaved() throws Exception {
        UserLoginBean me = TestSupport.loggedIn("羊四");
        ActivityController<UserPersonDetailActivity> c = page(me);
        c.get().findViewById(R.id.editOneself).performClick();
        android.app.Activity edit = TestSupport.next(c.get());
        TestSupport.run(1500);
        edit.findViewById(R.id.txt_right).performClick();            // 保存
        final android.app.Activity e = edit;
        assertTrue(TestSupport.runUntil(3000, () -> e.isFinishing()));
        assertEquals("用户信息修改成功！", ShadowToast.getTextOfLatestToast());
        c.destroy();
    }
}
