package com.calvaza.playticketbar.contact;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.contact.bean.MyCardBean;
import com.calvaza.playticketbar.contact.view.CardActivity;
import com.calvaza.playticketbar.contact.view.CardDetailActivity;
import com.calvaza.playticketbar.contact.view.ModifyCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.calvaza.playticketbar.contact.Friends.check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Business cards: the list from wqb/card/list, search, detail, edit. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void listSearchDetailEdit() throws Exception {
        TestSupport.loggedIn("张三");
        Map<String, String> m = new HashMap<>();
        m.put("name", "王总");
        m.put("cname", "玩票科技");
        m.put("duty", "总经理");
        m.put("mobile1", "13912345678");
        m.put("firstLetter", "W");
        m.put("fields", "100");
        check(ApiManager.addCard(Sign.headerMap(m), m).toBlocking().first());

        CardActivity cards = Robolectric.buildActivity(CardActivity.class).setup().get();
        final ListView lv = (ListView) cards.findViewById(R.id.lv_card);
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(lv).contains("王总")));
        ((EditText) cards.findViewById(R.id.ct_seek)).setText("zz");
        TestSupport.run(200);
        assertTrue(TestSupport.texts(lv).isEmpty());
        ((EditText) cards.findViewById(R.id.ct_seek)).setText("wz");
        TestSupport.run(200);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        CardDetailActivity detail = TestSupport.next(cards);
        assertEquals("王总", ((TextView) detail.findViewById(R.id.name)).getText().toString());

        MyCardBean card = (MyCardBean) detail.getIntent().getSerializableExtra("myCardBean");
        ModifyCardActivity edit = Robolectric.buildActivity(ModifyCardActivity.class,
                new Intent(detail, ModifyCardActivity.class).putExtra("myCardBean", card)).setup().get();
        ((EditText) edit.findViewById(R.id.name)).setText("");
        edit.findViewById(R.id.txt_right).performClick();
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.name)).setText("王董");
        edit.findViewById(R.id.txt_right).performClick();
        assertTrue(TestSupport.runUntil(5000, edit::isFinishing));
        Map<String, String> h = new HashMap<>();
        assertEquals("王董", check(ApiManager.getCardRList(Sign.headerMap(h), h).toBlocking().first()).get(0).getName());
    }
}
