/*
 * Robolectric tests of customer care messages. Birthday, festival, timed and group messages are
 * composed in CustomerCareActivity's fragments or in SendGroupMessageActivity, sent to a receiver
 * picked in ChooseReceiverActivity, and read back from ApiManager.getMainRecord. customers makes a
 * friend, imports the friend as a customer and returns the list that the screens receive as an
 * extra. pickReceiver drives the receiver screen and returns its result to the host. records reads
 * page 1, whose first entry the tests expect to be the message just sent.
 */
package com.calvaza.playticketbar.contact;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.contact.bean.CustomerBean;
import com.calvaza.playticketbar.contact.view.BirthCareFragment;
import com.calvaza.playticketbar.contact.view.ChooseReceiverActivity;
import com.calvaza.playticketbar.contact.view.CustomerCareActivity;
import com.calvaza.playticketbar.contact.view.FesCareFragment;
import com.calvaza.playticketbar.contact.view.SendGroupMessageActivity;
import com.calvaza.playticketbar.contact.view.TimerFragment;
import com.calvaza.playticketbar.base.widget.pickerview.lib.WheelView;
import com.calvaza.playticketbar.contact.bean.MainRecordBean;
import android.app.Activity;
import android.widget.GridView;
import android.widget.PopupWindow;
import java.util.List;
import com.calvaza.playticketbar.login.bean.UserLoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static com.calvaza.playticketbar.contact.Friends.befriend;
import static com.calvaza.playticketbar.contact.Friends.check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer care: a birthday message to a chosen customer becomes a maintenance record. */
@RunWith(RobolectricTestRunner.class)
public class CareTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** Me with the friend 李四 as my customer; answers all my customers. */
    private static ArrayList<CustomerBean> customers() {
        // Two users are made friends, then the friend is imported as a customer; userIds is a
        // comma-terminated id list, here holding a single id.
        UserLoginBean me = TestSupport.loggedIn("张三");
        UserLoginBean friend = TestSupport.loggedIn("李四");
        befriend(me, friend);
        Map<String, String> m = new HashMap<>();
        m.put("userIds", friend.getId() + ",");
        check(ApiManager.importCustomer(Sign.headerMap(m), m).toBlocking().first());
        // Copied into an ArrayList so the list can go into an Intent extra as a Serializable.
        return new ArrayList<>(check(ApiManager.customerList(Sign.headerMap(new HashMap<String, String>())).toBlocking().first()));
    }

    /** Taps the receiver row of page (in host), picks the first customer in ChooseReceiverActivity, hands the result back. */
    private static void pickReceiver(Activity host, View page) throws Exception {
        page.findViewById(R.id.rl_choosef).performClick();
        // The host started the receiver screen for a result; the request is taken from the host's
        // shadow.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        // Extras cross into the other screen as copies, as on a device.
        android.os.Parcel p = android.os.Parcel.obtain();
        asked.intent.writeToParcel(p, 0);
        // The parcel is rewound to position 0 before the intent is read back from it.
        p.setDataPosition(0);
        ChooseReceiverActivity choose = Robolectric.buildActivity(ChooseReceiverActivity.class, Intent.CREATOR.createFromParcel(p)).setup().get();
        ListView lv = (ListView) choose.findViewById(R.id.lv_importcustm);
        TestSupport.run(200);
        // Clicks list position 1, then sure sets the result, which is delivered to the host under
        // the original request intent.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        choose.findViewById(R.id.bt_sure).performClick();
        shadowOf(host).receiveResult(asked.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        TestSupport.run(100);
    }

    private static List<MainRecordBean> records() {
        Map<String, Object> page = new HashMap<>();
        // The map holds Object values because headerMap1 and getMainRecord take them.
        page.put("page", 1);
        return check(ApiManager.getMainRecord(Sign.headerMap1(page), page).toBlocking().first());
    }

    /** The festival tab (festival picker) and the timer tab (time picker) send type 2 and 3 records. */
    @Test
    public void festivalAndTimedMessages() throws Exception {
        CustomerCareActivity care = Robolectric.buildActivity(CustomerCareActivity.class,
                new Intent(TestSupport.app(), CustomerCareActivity.class).putExtra("mAllCustomerList", customers())).setup().get();
        View fes = null, timer = null;
        // Both tab pages are found by fragment type among the activity's fragments.
        for (Fragment f : care.getSupportFragmentManager().getFragments()) {
            if (f instanceof FesCareFragment) fes = f.getView();
            if (f instanceof TimerFragment) timer = f.getView();
        }
        TestSupport.run(500);
        pickReceiver(care, fes);
        assertTrue(TestSupport.texts(fes).contains("李四"));
        ((EditText) fes.findViewById(R.id.tv_bless)).setText("节日快乐");
        // A receiver and text without a festival are refused with the choose-a-festival toast.
        fes.findViewById(R.id.submit).performClick();
        assertEquals("请选择节日", ShadowToast.getTextOfLatestToast());
        TestSupport.run(100);
        // Confirming the picker's default fills tv_time with a festival name longer than one
        // character.
        fes.findViewById(R.id.rl_time).performClick();
        care.findViewById(R.id.picker_submit).performClick();
        String festival = ((android.widget.TextView) fes.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(festival.length() > 1);
        fes.findViewById(R.id.submit).performClick();
        assertTrue(TestSupport.runUntil(5000, () -> "发送成功!".equals(ShadowToast.getTextOfLatestToast())));
        // Festival messages are recorded as type 2.
        assertEquals(2, records().get(0).getType());

        pickReceiver(care, timer);
        ((EditText) timer.findViewById(R.id.tv_bless)).setText("回访");
        // Confirming the timer picker's default time is refused with the time-must-be-later toast.
        // Moving the year wheel one item forward gives a time that is accepted with 设置成功! and
        // recorded as type 3.
        timer.findViewById(R.id.rl_time).performClick();
        care.findViewById(R.id.picker_submit).performClick();
        assertEquals("时间必须大于当前时间", ShadowToast.getTextOfLatestToast());
        timer.findViewById(R.id.rl_time).performClick();
        WheelView year = (WheelView) care.findViewById(R.id.picker_year);
        year.setCurrentItem(year.getCurrentItem() + 1);
        care.findViewById(R.id.picker_submit).performClick();
        TestSupport.run(100);
        timer.findViewById(R.id.submit).performClick();
        assertTrue(TestSupport.runUntil(5000, () -> "设置成功!".equals(ShadowToast.getTextOfLatestToast())));
        MainRecordBean timed = records().get(0);
        assertEquals("回访", timed.getContent());
        assertEquals(3, timed.getType());
    }

    /** The group message from the customers screen, with an emoticon from the keyboard panel. */
    @Test
    public void groupMessageWithEmoticon() throws Exception {
        SendGroupMessageActivity send = Robolectric.buildActivity(SendGroupMessageActivity.class,
                new Intent(TestSupport.app(), SendGroupMessageActivity.class).putExtra("mAllCustomerList", customers())).setup().get();
        View page = send.findViewById(android.R.id.content);
        ((EditText) send.findViewById(R.id.tv_bless)).setText("你好");
        // Text without a receiver is refused with the content-or-receiver-empty toast.
        send.findViewById(R.id.submit).performClick();
        assertEquals("内容或接收人不可为空", ShadowToast.getTextOfLatestToast());
        TestSupport.run(100);
        pickReceiver(send, page);
        // After the pick, the page must state that one friend will get the message.
        assertTrue(TestSupport.texts(page).contains("您将发消息给1位朋友"));
        TestSupport.run(100);
        ((EditText) send.findViewById(R.id.tv_bless)).setSelection(2);
        send.findViewById(R.id.iv_emoji).performClick();
        PopupWindow pop = shadowOf(TestSupport.app()).getLatestPopupWindow();
        GridView grid = (GridView) pop.getContentView();
        grid.performItemClick(null, 0, 0);
        String code = (String) grid.getAdapter().getItem(0);
        assertEquals("你好" + code, ((EditText) send.findViewById(R.id.tv_bless)).getText().toString());
        // As in the timer tab, a year one item ahead gives an accepted time. The screen finishes,
        // and the record keeps the text with the code as type 4.
        send.findViewById(R.id.rl_time).performClick();
        WheelView year = (WheelView) send.findViewById(R.id.picker_year);
        year.setCurrentItem(year.getCurrentItem() + 1);
        send.findViewById(R.id.picker_submit).performClick();
        TestSupport.run(100);
        send.findViewById(R.id.submit).performClick();
        assertTrue(TestSupport.runUntil(5000, send::isFinishing));
        assertEquals("你好" + code, records().get(0).getContent());
        assertEquals(4, records().get(0).getType());
    }

    @Test
    public void birthdayMessage() throws Exception {
        UserLoginBean me = TestSupport.loggedIn("张三");
        UserLoginBean friend = TestSupport.loggedIn("李四");
        befriend(me, friend);
        // The friend's birthday in the server's db is set to today's month and day in 1990, so the
        // birthday tab lists the friend today.
        String today = new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date());
        TestSupport.server().db.users.get(friend.getId()).addProperty("birthday", "1990-" + today);
        Map<String, String> m = new HashMap<>();
        m.put("userIds", friend.getId() + ",");
        check(ApiManager.importCustomer(Sign.headerMap(m), m).toBlocking().first());
        // all is read before the hand-added customer exists, and it is the list the screen
        // receives.
        ArrayList<CustomerBean> all = new ArrayList<>(check(ApiManager.customerList(Sign.headerMap(new HashMap<String, String>())).toBlocking().first()));
        // A hand-added customer with a birthday too, listed last: left out of the names, no separator left behind.
        m = new HashMap<>();
        m.put("realName", "王老板");
        m.put("mobile", "13912345678");
        m.put("birthday", "1980-" + today);
        check(ApiManager.handAddCustomer(Sign.headerMap(m), m).toBlocking().first());

        CustomerCareActivity care = Robolectric.buildActivity(CustomerCareActivity.class,
                new Intent(TestSupport.app(), CustomerCareActivity.class).putExtra("mAllCustomerList", all)).setup().get();
        View birth = null;
        for (Fragment f : care.getSupportFragmentManager().getFragments()) if (f instanceof BirthCareFragment) birth = f.getView();
        final android.widget.TextView names = (android.widget.TextView) birth.findViewById(R.id.tv_name);
        // The tab's names must become exactly the friend's name.
        assertTrue(TestSupport.runUntil(5000, () -> "李四".equals(names.getText().toString())));
        // Names without text are refused with the content-or-receiver-empty toast.
        birth.findViewById(R.id.submit).performClick();
        assertEquals("内容或接收人不可为空", ShadowToast.getTextOfLatestToast());
        TestSupport.run(100);

        birth.findViewById(R.id.rl_choosef).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(care).getNextStartedActivityForResult();
        // Unlike pickReceiver, the request intent is passed on as it is, and the test also checks
        // that sure finishes the receiver screen.
        ChooseReceiverActivity choose = Robolectric.buildActivity(ChooseReceiverActivity.class, asked.intent).setup().get();
        ListView lv = (ListView) choose.findViewById(R.id.lv_importcustm);
        TestSupport.run(200);
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        choose.findViewById(R.id.bt_sure).performClick();
        assertTrue(choose.isFinishing());
        shadowOf(care).receiveResult(asked.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        TestSupport.run(100);
        assertTrue(TestSupport.texts(birth).contains("李四"));

        ((EditText) birth.findViewById(R.id.tv_bless)).setText("生日快乐");
        birth.findViewById(R.id.submit).performClick();
        assertTrue(TestSupport.runUntil(5000, () -> "发送成功!".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, Object> page = new HashMap<>();
        page.put("page", 1);
        // The first record on page 1 must hold the birthday text.
        assertEquals("生日快乐", check(ApiManager.getMainRecord(Sign.headerMap1(page), page).toBlocking().first()).get(0).getContent());
    }
}
