/*
 * Drives one maintenance record from creation to deletion against the test server. Two logged-in
 * users become friends, and the second is imported as a customer. A care message for that customer
 * is then posted through the upload helper. The record list screen must show the message and open
 * a detail naming the customer, and a long-press with a confirmed delete must remove it. A direct
 * page query then expects no records. Each step uses what the step before it created, so the order
 * cannot change.
 */
package com.calvaza.playticketbar.contact;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.constant.HttpUrls;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.contact.bean.CustomerBean;
import com.calvaza.playticketbar.contact.view.MaintenceRecordActivity;
import com.calvaza.playticketbar.contact.view.RecordDetailsActivity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.calvaza.playticketbar.contact.Friends.befriend;
import static com.calvaza.playticketbar.contact.Friends.check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Maintenance records: a care message sent to a customer, listed, opened, deleted. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    @Before
    public void setUp() {
        // Runs before every test method, ahead of any login or API call in it.
        TestSupport.server();
    }

    @Test
    public void listDetailDelete() throws Exception {
        UserLoginBean me = TestSupport.loggedIn("张三");
        UserLoginBean friend = TestSupport.loggedIn("李四");
        befriend(me, friend);
        Map<String, String> m = new HashMap<>();
        // The id is sent with a trailing comma, the comma-separated list form that customerIds
        // also uses below.
        m.put("userIds", friend.getId() + ",");
        check(ApiManager.importCustomer(Sign.headerMap(m), m).toBlocking().first());
        // Only index 0 of this list is used below, so the customer imported above must come back
        // first.
        List<CustomerBean> customers = check(ApiManager.customerList(Sign.headerMap(new HashMap<String, String>())).toBlocking().first());
        // A one-element array lets the anonymous Handler store the last message code, which the
        // wait below reads; a plain local could not be reassigned from inside the handler.
        final int[] what = {0};
        // Bound to the main looper, so upload results are handled on the same looper as the
        // activities built below.
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                what[0] = msg.what;
            }
        };
        Map<String, Object> care = new HashMap<>();
        care.put("customerIds", customers.get(0).getId() + ",");
        care.put("type", "3");
        care.put("content", "记得回访");
        care.put("startAtTime", "2030-01-01 10:00");
        // Posts the care form to the careAdd endpoint; the only result the test sees is the
        // message code delivered to h.
        UpFilesUtil.UpLoadFiles(TestSupport.app(), HttpUrls.ENDPOINT + "wqb/customer/careAdd", care, null, h);
        // Waits up to 5000 ms for UpFilesUtil.SUCCESS; any other code leaves the condition false
        // and fails here.
        assertTrue(TestSupport.runUntil(5000, () -> what[0] == UpFilesUtil.SUCCESS));

        MaintenceRecordActivity records = Robolectric.buildActivity(MaintenceRecordActivity.class).setup().get();
        final ListView lv = (ListView) records.findViewById(R.id.callerListView);
        // The list loads asynchronously, so the test polls for the message instead of reading the
        // list at once.
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(lv).contains("记得回访")));
        assertTrue(TestSupport.texts(lv).contains("1位客户提醒:"));
        // Row 0 is the only record created, so its detail must name the imported friend.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        RecordDetailsActivity detail = TestSupport.next(records);
        assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).contains("李四"));

        // Calls the long-click listener directly on row 0, then gives the confirm dialog 100 ms
        // before its ok button is clicked.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
        TestSupport.run(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ok).performClick();
        // Once the row is gone from the screen, page 1 is fetched straight from the API, so the
        // deletion is also checked on the server.
        assertTrue(TestSupport.runUntil(5000, () -> !TestSupport.texts(lv).contains("记得回访")));
        Map<String, Object> page = new HashMap<>();
        page.put("page", 1);
        assertEquals(0, check(ApiManager.getMainRecord(Sign.headerMap1(page), page).toBlocking().first()).size());
    }
}
