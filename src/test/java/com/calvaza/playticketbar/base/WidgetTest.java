/*
 * Robolectric tests that drive shared widgets through the screens hosting them: the pay-password
 * number pad, the user's QR card and the scanner, the chat emoticon panel, the three-wheel city
 * picker, pull-up paging of the home list, and a sweep over every R.layout resource. Most tests
 * log a user in with TestSupport.loggedIn, then act on views by id and check the screen, a toast,
 * the next started intent or the server through ApiManager. The static helpers type, touch, pullUp
 * and tapRow turn digits, drags and taps into clicks and MotionEvent sequences; touch and pullUp
 * are public static, so other test classes can call them.
 */
package com.calvaza.playticketbar.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.payment.paypasswordview.PayEditText;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.zxing.qr_codescan.MipcaActivityCapture;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.login.view.impl.PerfectionDatumActivityView;
import com.calvaza.playticketbar.message.chat.bean.ChatOtherUser;
import com.calvaza.playticketbar.message.view.PersonalChatActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.UserQrCodeActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.PaymentCode_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static com.calvaza.playticketbar.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared widgets at work inside the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * Runs before each test, because the tests below reach the server through ApiManager and
     * TestSupport and need it in place first.
     */
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Taps each digit on the number pad under R.id.keyboadd, a group of rows of three keys, then
     * calls TestSupport.run(300) so the screen reacts before the caller asserts.
     */
    private static void type(Activity screen, String digits) {
        ViewGroup keyboard = (ViewGroup) screen.findViewById(R.id.keyboadd);
        for (char c : digits.toCharArray()) {
            // Digits 1 to 9 map to keys 0 to 8 and 0 maps to key 10: '1' is row 0 column 0, '9' is
            // key 8 at row 2 column 2, and '0' is row 3 column 1; key 9, the first cell of the
            // fourth row, is never tapped.
            int key = c == '0' ? 10 : c - '1';
            ((ViewGroup) keyboard.getChildAt(key / 3)).getChildAt(key % 3).performClick();
        }
        TestSupport.run(300);
    }

    @Test
    public void payPasswordIsSetWithTheNumberPad() throws Exception {
        TestSupport.loggedIn("钱八");
        PaymentCode_Activity screen = Robolectric.buildActivity(PaymentCode_Activity.class,
                new Intent(app(), PaymentCode_Activity.class).putExtra("comInto", "1")).setup().get();
        // Five digits do not complete an entry, so the field must still hold exactly those five.
        type(screen, "12345");
        assertEquals("12345", ((PayEditText) screen.findViewById(R.id.payedit)).getText());
        // The sixth digit completes the first entry as 123459, and the next six digits are the
        // confirmation; they differ, so the toast says the two entries do not match.
        type(screen, "9");
        type(screen, "123456");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // The pad starts over after the mismatch, so 204680 is typed twice; it also exercises the
        // 0 key. The screen then finishes, the local user's pay-password status becomes 1, and the
        // server accepts the same password with type 2, answering code 1000.
        type(screen, "204680");
        type(screen, "204680");
        assertTrue(TestSupport.runUntil(5000, () -> screen.isFinishing()));
        assertEquals(1, (int) UserManager.getInstance().getUser().getSecretPasswordStatus());
        Map<String, String> check = new HashMap<>();
        check.put("pwd", "204680");
        check.put("type", "2");
        assertEquals(1000, ApiManager.secretPwdRequest(check).toBlocking().first().getCode());
    }

    @Test
    public void scannerOpensTheUserOfTheCardCode() throws Exception {
        UserLoginBean user = TestSupport.loggedIn("周九");
        UserQrCodeActivity card = Robolectric.buildActivity(UserQrCodeActivity.class).setup().get();
        ImageView code = (ImageView) card.findViewById(R.id.img_show_code);
        // The code image arrives later than setup, so the test waits for a BitmapDrawable before
        // it reads the bitmap.
        assertTrue(TestSupport.runUntil(5000, () -> code.getDrawable() instanceof BitmapDrawable));
        // The card's code is saved to the cache dir as a 2500 by 2500 JPEG at quality 90, so the
        // scanner can be handed it as a file Uri.
        File file = new File(app().getCacheDir(), "card.jpg");
        FileOutputStream out = new FileOutputStream(file);
        // a photo of the code at a camera's size
        Bitmap.createScaledBitmap(((BitmapDrawable) code.getDrawable()).getBitmap(), 2500, 2500, false).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        // The scanner reads the picture from its intent data. Its frame must show a copy no wider
        // than 1024 px, and the decoded code must start UserPersonDetailActivity with the
        // logged-in user's id as the string extra userId.
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class,
                new Intent(app(), MipcaActivityCapture.class).setData(Uri.fromFile(file))).setup().get();
        ImageView frame = (ImageView) scanner.findViewById(R.id.mipca_frame);
        assertTrue(((BitmapDrawable) frame.getDrawable()).getBitmap().getWidth() <= 1024); // scanned smaller than full size
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(UserPersonDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(user.getId()), next.getStringExtra("userId"));
    }

    @Test
    public void emoticonIsTypedIntoTheChatField() throws Exception {
        // The chat is opened toward peer, described by a ChatOtherUser whose second argument is
        // the peer's id as a string.
        UserLoginBean peer = TestSupport.loggedIn("吴十");
        TestSupport.loggedIn("郑一");
        Intent intent = new Intent(App.getInstance(), PersonalChatActivity.class)
                .putExtra("otherUser", new ChatOtherUser(0, "" + peer.getId(), "吴十", "", "", 1));
        PersonalChatActivity chat = Robolectric.buildActivity(PersonalChatActivity.class, intent).setup().get();
        EditText field = (EditText) chat.findViewById(R.id.chat_edit);
        field.setText("好");
        // The caret goes after the one existing character, so the emoticon lands at the end of the
        // text.
        field.setSelection(1);
        chat.findViewById(R.id.chat_expression).performClick();
        GridView grid = (GridView) chat.findViewById(R.id.emotion_grid);
        // The grid's first item is the emoticon's text name. A click must append that name and
        // cover it with exactly one ImageSpan.
        String name = (String) grid.getAdapter().getItem(0);
        grid.performItemClick(null, 0, 0);
        assertEquals("好" + name, field.getText().toString());
        assertEquals(1, ((Spanned) field.getText()).getSpans(0, field.length(), ImageSpan.class).length);
        // The last grid cell deletes: one click removes the whole emoticon name, not a single
        // character, and leaves the first character alone.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        assertEquals("好", field.getText().toString());
    }

    /** Drags the list in a pull-to-refresh layout up from its bottom, as a load-more. */
    public static void pullUp(View refresh) {
        // The drag starts 10 px above the bottom and ends 400 px above it, a 390 px upward drag;
        // on a 1000 px tall layout it runs from y 990 to 600.
        touch(refresh, 10, refresh.getHeight() - 10, refresh.getHeight() - 400);
    }

    /**
     * Sends one gesture: ACTION_DOWN at (x, y0), ten ACTION_MOVE events 10 ms apart at evenly
     * spaced points, then ACTION_UP at (x, y1) at 120 ms, and finally TestSupport.run(500) so the
     * view can react.
     */
    public static void touch(View view, float x, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        // The moves are skipped when y1 equals y0, so the same call makes a plain tap. For y0 790
        // and y1 400 the moves land at 751, 712 and so on, down to 400.
        for (int i = 1; i <= 10 && y1 != y0; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y1, 0));
        TestSupport.run(500);
    }

    /** Taps the wheel the given number of rows below its centre row (the city picker shows 9 rows). */
    private static void tapRow(Activity screen, int wheelId, int rows) {
        View wheel = screen.findViewById(wheelId);
        // The tap lands rows ninths of the height below the middle: for a 900 px wheel and rows 2
        // that is 450 + 200 = 650. Start and end are equal, so touch sends no moves.
        touch(wheel, 10, wheel.getHeight() / 2f + rows * wheel.getHeight() / 9f, wheel.getHeight() / 2f + rows * wheel.getHeight() / 9f);
    }

    @Test
    public void cityPickerChoosesProvinceCityAndDistrict() throws Exception {
        TestSupport.loggedIn("冯二");
        PerfectionDatumActivityView screen = Robolectric.buildActivity(PerfectionDatumActivityView.class).setup().get();
        // Gives the screen time to load before the area row is tapped.
        TestSupport.run(500);
        screen.findViewById(R.id.cityAre).performClick();
        TestSupport.run(300);
        // Moves the three wheels two, one and one rows; the label then shows the chosen province,
        // city and district joined by three spaces.
        tapRow(screen, R.id.picker_options1, 2);
        tapRow(screen, R.id.picker_options2, 1);
        tapRow(screen, R.id.picker_options3, 1);
        screen.findViewById(R.id.picker_submit).performClick();
        assertEquals("河北省   唐山市   路北区", ((TextView) screen.findViewById(R.id.area)).getText().toString());
        // After submit, the picker's wheels are no longer in the screen's view tree, so
        // findViewById returns null.
        assertEquals(null, screen.findViewById(R.id.picker_options1));
    }

    /** No layout shows a view's own id as its text, and no drawee is left to measure nothing (Fresco does not wrap its content). */
    @Test
    public void layoutsShowNoIdsAndSizeTheirPictures() throws Exception {
        // A bare FragmentActivity supplies the context used to inflate every layout.
        Activity screen = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        // Each public static field of R.layout is one layout id, read with getInt(null); the
        // field's name labels any failure.
        for (java.lang.reflect.Field f : R.layout.class.getFields()) {
            // With attach set to true, inflate returns the throwaway FrameLayout itself. The walk
            // therefore starts one level above the layout, and each layout root gets FrameLayout
            // params that the drawee check can read.
            View root = android.view.LayoutInflater.from(screen).inflate(f.getInt(null), new android.widget.FrameLayout(screen), true);
            noIdsAndSizedPictures(f.getName(), root);
        }
    }

    /**
     * Walks the tree depth first; the loop's instanceof ViewGroup test ends the recursion at
     * leaves.
     */
    private static void noIdsAndSizedPictures(String layout, View v) {
        // A TextView fails when its text equals its own id's entry name, for example a view with
        // id title showing the text title.
        if (v.getId() != View.NO_ID && v instanceof TextView) {
            assertFalse(layout, app().getResources().getResourceEntryName(v.getId()).contentEquals(((TextView) v).getText()));
        }
        // A SimpleDraweeView fails only when its height is WRAP_CONTENT and its aspect ratio is 0;
        // either a fixed height or a ratio passes.
        if (v instanceof com.facebook.drawee.view.SimpleDraweeView) {
            assertFalse(layout, v.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
                    && ((com.facebook.drawee.view.SimpleDraweeView) v).getAspectRatio() == 0);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            noIdsAndSizedPictures(layout, ((ViewGroup) v).getChildAt(i));
        }
    }

    @Test
    public void pullingUpLoadsTheSecondPage() throws Exception {
        TestSupport.loggedIn("陈三");
        // Posts 40 entries numbered 1 to 40, each of which the server must accept with code 1000,
        // so there is more than one page to load.
        for (int i = 1; i <= 40; i++) {
            Map<String, String> post = new HashMap<>();
            post.put("targetType", "1");
            post.put("content", "动态" + i);
            assertEquals(1000, ApiManager.hairActiveRequest(post).toBlocking().first().getCode());
        }
        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler);
        // The first page must hold at least 20 rows; its count is kept so growth shows that the
        // second page arrived.
        assertTrue(TestSupport.runUntil(5000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 20));
        final int first = list.getAdapter().getItemCount();
        // The first entry posted must not be on the first page. The trailing newline keeps entries
        // 10 to 19 from matching.
        assertFalse(TestSupport.texts(list).contains("动态1\n"));
        // Scrolling to the last row puts the list at its end before the pull-up is sent.
        list.scrollToPosition(first - 1);
        TestSupport.run(300);
        // The RecyclerView's parent is the PullToRefreshLayout that receives the drag.
        pullUp((PullToRefreshLayout) list.getParent());
        assertTrue(TestSupport.runUntil(5000, () -> list.getAdapter().getItemCount() > first));
        // After the load, the end of the list must show the first entry posted.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.run(300);
        assertTrue(TestSupport.texts(list).contains("动态1\n"));
    }
}
