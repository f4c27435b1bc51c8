/*
 * Runs the customer screens under Robolectric with the test server. The first test imports a
 * friend as a customer and adds one by hand through its form checks. It then finds, opens and
 * deletes that customer through the list and its search. The second test shows that a delete
 * confirmed after the list reloads still removes the customer that was long-pressed. The third
 * edits a hand-added customer's phone on the detail screen, while handAdded and the ApiManager
 * calls wrapped in Friends.check set up and read server data without the UI.
 */
package com.calvaza.playticketbar.contact;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.contact.view.CustomerImportActivity;
import com.calvaza.playticketbar.contact.view.HandAddCmActivity;
import com.calvaza.playticketbar.contact.view.HandAddCmDetailsActivity;
import com.calvaza.playticketbar.contact.view.MyCustomerActivity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.contact.bean.CustomerBean;
import java.util.HashMap;
import java.util.Map;
import static com.calvaza.playticketbar.contact.Friends.check;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.calvaza.playticketbar.contact.Friends.befriend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Customers: import a friend, add one by hand, the three tabs, search, detail, delete. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void importAddSearchDelete() throws Exception {
        UserLoginBean me = TestSupport.loggedIn("张三");
        befriend(me, TestSupport.loggedIn("李四"));

        CustomerImportActivity imp = Robolectric.buildActivity(CustomerImportActivity.class).setup().get();
        final ListView friends = (ListView) imp.findViewById(R.id.lv_importcustm);
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(friends).contains("李四")));
        imp.findViewById(R.id.bt_sure).performClick();
        // Confirming with nothing selected only shows the pick-a-friend toast; the screen stays
        // open.
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
        TestSupport.run(100);
        // Selects the row at position 1, passing its child view together with the matching
        // position.
        friends.performItemClick(friends.getChildAt(1), 1, 0);
        imp.findViewById(R.id.bt_sure).performClick();
        // The import succeeded once the activity finishes, which is polled for rather than
        // asserted at once.
        assertTrue(TestSupport.runUntil(5000, imp::isFinishing));

        HandAddCmActivity add = Robolectric.buildActivity(HandAddCmActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.phone)).setText("1391234");
        // The phone is set but the name is empty, so the name check fires first.
        add.findViewById(R.id.txt_right).performClick();
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.name)).setText("王老板");
        add.findViewById(R.id.txt_right).performClick();
        // The short number "1391234" passes the name check but is refused as a phone; the toast is
        // polled for, so it may show after the click returns.
        assertTrue(TestSupport.runUntil(5000, () -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) add.findViewById(R.id.phone)).setText("13912345678");
        add.findViewById(R.id.txt_right).performClick();
        // With an 11-digit number the add goes through and the screen closes.
        assertTrue(TestSupport.runUntil(5000, add::isFinishing));

        MyCustomerActivity my = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        final View pager = my.findViewById(R.id.myctm_vp);
        // The pager's pages fill after the screen opens; both the hand-added customer and the
        // imported friend must appear.
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(pager).contains("王老板")));
        assertTrue(TestSupport.texts(pager).contains("李四"));

        my.findViewById(R.id.rl_search).performClick();
        ((EditText) my.findViewById(R.id.ct_seek)).setText("wlb");
        TestSupport.run(200);
        ListView found = (ListView) my.findViewById(R.id.lv_search);
        assertTrue(TestSupport.texts(found).contains("王老板"));
        // Clicking the search hit opens the detail screen, which fills the phone field with the
        // stored number.
        found.performItemClick(found.getChildAt(0), 0, 0);
        HandAddCmDetailsActivity detail = TestSupport.next(my);
        assertTrue(TestSupport.runUntil(5000, () -> "13912345678".equals(((EditText) detail.findViewById(R.id.phone)).getText().toString())));

        // Long-pressing the same search hit opens a confirm dialog; its ok button sends the
        // delete.
        found.getOnItemLongClickListener().onItemLongClick(found, found.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ok).performClick();
        assertTrue(TestSupport.runUntil(5000, () -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // Once the search is closed, the pager must eventually stop showing the deleted customer.
        my.findViewById(R.id.tv_cancle).performClick();
        assertTrue(TestSupport.runUntil(5000, () -> !TestSupport.texts(pager).contains("王老板")));
    }

    /**
     * Adds a customer on the server as the current app user without going through
     * HandAddCmActivity; check fails the test on any answer code other than 1000.
     */
    private static void handAdded(String name, String mobile) {
        Map<String, String> m = new HashMap<>();
        m.put("realName", name);
        m.put("mobile", mobile);
        check(ApiManager.handAddCustomer(Sign.headerMap(m), m).toBlocking().first());
    }

    /** A long press, then the list reloads (back from another screen) before the delete is confirmed: the one pressed goes. */
    @Test
    public void deleteConfirmedAfterAReload() throws Exception {
        TestSupport.loggedIn("张三");
        handAdded("王老板", "13912345678");
        ActivityController<MyCustomerActivity> screen = Robolectric.buildActivity(MyCustomerActivity.class).setup();
        final ListView all = (ListView) screen.get().getAllCustFragment().getView().findViewById(R.id.all_lv);
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(all).contains("王老板")));
        // At this point the only customer sits at row 0; the confirm dialog it opens is kept open
        // through the next steps.
        all.getOnItemLongClickListener().onItemLongClick(all, all.getChildAt(0), 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        // A second customer is added on the server while the dialog is still open.
        handAdded("艾老板", "13912345679");
        // Takes the screen through stop and restart so its list loads again; rows after the reload
        // need not hold the customers they held at the long press.
        screen.pause().stop().restart().start().resume();
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(all).contains("艾老板")));
        // Confirms the dialog opened before the reload.
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(TestSupport.runUntil(5000, () -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, String> h = new HashMap<>();
        java.util.List<CustomerBean> left = check(ApiManager.customerList(Sign.headerMap(h)).toBlocking().first());
        // One customer is left and it is the one added later, so the pressed customer is the one
        // that was deleted.
        assertEquals(1, left.size());
        assertEquals("艾老板", left.get(0).getRealName());
    }

    /** A hand-added customer's detail: edit mode, a missing phone refused, the change saved by wqb/customer/update. */
    @Test
    public void editHandAdded() throws Exception {
        TestSupport.loggedIn("张三");
        HandAddCmActivity add = Robolectric.buildActivity(HandAddCmActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.name)).setText("钱老板");
        ((EditText) add.findViewById(R.id.phone)).setText("13912340000");
        add.findViewById(R.id.txt_right).performClick();
        assertTrue(TestSupport.runUntil(5000, add::isFinishing));
        Map<String, String> h = new HashMap<>();
        // This test added only one customer, so the first in the server list is it; its id opens
        // the detail screen.
        CustomerBean c = check(ApiManager.customerList(Sign.headerMap(h)).toBlocking().first()).get(0);

        HandAddCmDetailsActivity detail = Robolectric.buildActivity(HandAddCmDetailsActivity.class,
                new Intent(TestSupport.app(), HandAddCmDetailsActivity.class).putExtra("id", c.getId() + "")).setup().get();
        final EditText phone = (EditText) detail.findViewById(R.id.phone);
        assertTrue(TestSupport.runUntil(5000, () -> "13912340000".equals(phone.getText().toString())));
        // The first tap on the right title button switches to edit mode and enables the phone
        // field.
        detail.findViewById(R.id.txt_right).performClick();
        assertTrue(phone.isEnabled());
        phone.setText("");
        detail.findViewById(R.id.txt_right).performClick();
        // An empty phone is refused with a toast before any confirm dialog appears.
        assertEquals("请填写客户电话", ShadowToast.getTextOfLatestToast());
        phone.setText("13912341111");
        detail.findViewById(R.id.txt_right).performClick();
        // A valid phone brings up a confirm dialog; its ok button sends the update.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(TestSupport.runUntil(5000, detail::isFinishing));
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // Reads the customer back from the server to check that the new number was stored.
        assertEquals("13912341111", check(ApiManager.customerList(Sign.headerMap(h)).toBlocking().first()).get(0).getMobile());
    }
}
