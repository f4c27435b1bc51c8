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

    @Test
    public void birthdayMessage() throws Exception {
        UserLoginBean me = TestSupport.loggedIn("张三");
        UserLoginBean friend = TestSupport.loggedIn("李四");
        befriend(me, friend);
        String today = new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date());
        TestSupport.server().db.users.get(friend.getId()).addProperty("birthday", "1990-" + today);
        Map<String, String> m = new HashMap<>();
        m.put("userIds", friend.getId() + ",");
        check(ApiManager.importCustomer(Sign.headerMap(m), m).toBlocking().first());
        ArrayList<CustomerBean> all = new ArrayList<>(check(ApiManager.customerList(Sign.headerMap(new HashMap<String, String>())).toBlocking().first()));

        CustomerCareActivity care = Robolectric.buildActivity(CustomerCareActivity.class,
                new Intent(TestSupport.app(), CustomerCareActivity.class).putExtra("mAllCustomerList", all)).setup().get();
        View birth = null;
        for (Fragment f : care.getSupportFragmentManager().getFragments()) if (f instanceof BirthCareFragment) birth = f.getView();
        birth.findViewById(R.id.submit).performClick();
        assertEquals("内容或接收人不可为空", ShadowToast.getTextOfLatestToast());
        TestSupport.run(100);

        birth.findViewById(R.id.rl_choosef).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(care).getNextStartedActivityForResult();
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
        assertEquals("生日快乐", check(ApiManager.getMainRecord(Sign.headerMap1(page), page).toBlocking().first()).get(0).getContent());
    }
}
