/*
 * Robolectric tests of the business card screens. Cards are created through ApiManager.addCard,
 * then the list, search, detail, edit, detail menu and album-scan flows are driven through
 * CardActivity, CardDetailActivity, ModifyCardActivity and the image picker. Results are checked
 * against the server's card list, toasts, started intents and the local card table. Friends.check
 * is applied to each ApiManager answer to get its data, and menu opens the detail's popup and
 * clicks an item by position.
 */
package com.calvaza.playticketbar.contact;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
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
import com.calvaza.playticketbar.contact.view.HandAddCmActivity;
import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.contact.utils.CardDbUtils;
import com.calvaza.playticketbar.contact.dbentity.CardEntity;
import android.app.Activity;
import org.robolectric.shadows.ShadowDialog;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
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
        // The card is created on the server before the list opens, so the list's first load shows
        // it.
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

        // The edit screen is built directly from the same serialized card the detail received.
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
        // The server's first card now carries the new name.
        assertEquals("王董", check(ApiManager.getCardRList(Sign.headerMap(h), h).toBlocking().first()).get(0).getName());
    }

    /** The detail's call row and its menu: add as customer, add to the phone's contacts, delete. */
    @Test
    public void detailMenu() throws Exception {
        TestSupport.loggedIn("张三");
        Map<String, String> m = new HashMap<>();
        m.put("name", "赵总");
        m.put("cname", "玩票科技");
        m.put("mobile1", "13912345679");
        m.put("fields", "100");
        check(ApiManager.addCard(Sign.headerMap(m), m).toBlocking().first());
        Map<String, String> h = new HashMap<>();
        MyCardBean card = check(ApiManager.getCardRList(Sign.headerMap(h), h).toBlocking().first()).get(0);
        Intent open = new Intent(TestSupport.app(), CardDetailActivity.class).putExtra("myCardBean", card);
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, open).setup().get();
        // A second detail of the same card stays open. It later tries to delete the card after it
        // is gone and must get the card-does-not-exist toast.
        CardDetailActivity stale = Robolectric.buildActivity(CardDetailActivity.class, open).setup().get();

        // Tapping the first phone row asks in a dialog; ok starts a dial intent with a tel: URI of
        // that number.
        detail.findViewById(R.id.ll_phone1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("tel:13912345679", shadowOf(detail).getNextStartedActivity().getDataString());

        // Item 1 opens HandAddCmActivity with the card's name filled in.
        menu(detail, 1);
        Activity add = TestSupport.next(detail);
        assertTrue(add instanceof HandAddCmActivity);
        assertEquals("赵总", ((EditText) add.findViewById(R.id.name)).getText().toString());

        // Item 2 writes to the content resolver and toasts success. The values of all insert
        // statements are joined into one string, so the name and number can be found whichever
        // statement holds them.
        menu(detail, 2);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        String inserted = "";
        for (org.robolectric.shadows.ShadowContentResolver.InsertStatement i : shadowOf(detail.getContentResolver()).getInsertStatements()) {
            inserted += i.getContentValues();
        }
        assertTrue(inserted.contains("赵总") && inserted.contains("13912345679"));

        // Item 3 deletes the card: the screen finishes and the server list becomes empty.
        menu(detail, 3);
        assertTrue(TestSupport.runUntil(5000, detail::isFinishing));
        assertTrue(check(ApiManager.getCardRList(Sign.headerMap(h), h).toBlocking().first()).isEmpty());
        menu(stale, 3);
        assertTrue(TestSupport.runUntil(5000, () -> "该名片不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Calls TestSupport.run(100), taps the top-right image and clicks row item of the popup's
     * ListView. Positions 1 to 3 are used; 0 never is.
     */
    private static void menu(Activity detail, int item) {
        TestSupport.run(100);
        detail.findViewById(R.id.img_right).performClick();
        ListView list = (ListView) shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView();
        list.performItemClick(list.getChildAt(item), item, item);
    }

    /**
     * 扫描 with an album picture: the recognition stand-in keeps it under a new carduuid, the card
     * reaches the server and the list as being recognised, and its local row has the carduuid.
     */
    @Test
    public void scannedCardStaysRecognising() throws Exception {
        TestSupport.loggedIn("张三");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // re_address switches home to the contact tab, whose card entry starts CardActivity.
        home.findViewById(R.id.re_address).performClick();
        home.getContactFragment().getView().findViewById(R.id.contact_ll_card).performClick();
        CardActivity cards = TestSupport.next(home);
        // A 40 by 30 PNG in the public Pictures dir gives the picker one image to list.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "card.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The right button's dialog option d2 starts the picker; that started intent is replayed
        // into a real MultiImageSelectorActivity.
        cards.findViewById(R.id.txt_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.d2).performClick();
        Intent req = shadowOf(cards).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, req).setup().get();
        // The picker's content root holds the grid at child 1 and a button at child 0. Selecting
        // grid item 0 and then tapping the button sets the picker's result, which is handed back
        // to the cards screen.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) root.getChildAt(1)).performItemClick(null, 0, 0);
        root.getChildAt(0).performClick();
        shadowOf(cards).receiveResult(req, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        final ListView lv = (ListView) cards.findViewById(R.id.lv_card);
        // The card must appear with the recognising label.
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(lv).contains("识别中...")));
        Map<String, String> h = new HashMap<>();
        MyCardBean card = check(ApiManager.getCardRList(Sign.headerMap(h), h).toBlocking().first()).get(0);
        assertTrue(card.getCarduuid().length() > 0);
        // The local row is looked up by the server id as a string. It must carry the server's
        // carduuid, fields "0" and audit 0.
        CardEntity row = CardDbUtils.getInstance().queryById(card.getId() + "");   // as the contacts tab polls it
        assertEquals(card.getCarduuid(), row.getCarduuid());
        assertEquals("0", row.getFields());
        assertEquals(0, row.getAudit());
    }
}
