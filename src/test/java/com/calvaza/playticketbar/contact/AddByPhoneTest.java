/*
 * Robolectric test of adding friends from the phone's address book. A ContentProvider registered
 * under the contacts authority serves two rows: one whose number belongs to a registered user, and
 * one new number. The test opens the add-by-phone screen from AddFriendsActivity and checks that
 * each row is labelled registered or unregistered. It then taps invite and add, and finally saves
 * the other user as current to confirm that the request reached that user's new-friend list.
 */
package com.calvaza.playticketbar.contact;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.contact.view.AddFdByPhoneActivity;
import com.calvaza.playticketbar.contact.view.AddFriendsActivity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add friends from the phone's contacts: the unregistered are invited, the registered asked. */
@RunWith(RobolectricTestRunner.class)
public class AddByPhoneTest {
    /** The phone's contacts: a registered friend-to-be and a stranger. */
    public static class Phone extends ContentProvider {
        /**
         * Robolectric builds the provider itself, so the rows live in a static field that must be
         * set before create. Each row needs as many cells as the projection the screen asks for,
         * or MatrixCursor.addRow throws.
         */
        static String[][] rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Uri, selection, arguments and sort are ignored, so every query returns the same rows
            // in the caller's columns.
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] row : rows) c.addRow(row);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Searches only the children currently laid out, so a row scrolled out of view is not found; a
     * miss fails with the whole list's texts in the message.
     */
    private static View row(ListView lv, String name) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (TestSupport.texts(lv.getChildAt(i)).contains(name)) return lv.getChildAt(i);
        }
        throw new AssertionError(name + " not in " + TestSupport.texts(lv));
    }

    @Test
    public void inviteAndAsk() throws Exception {
        UserLoginBean other = TestSupport.loggedIn("李四");
        // me is logged in last and acts in the screens; other is saved as the current user only
        // for the final check.
        UserLoginBean me = TestSupport.loggedIn("张三");
        Friends.verify(me);
        String stranger = TestSupport.newPhone();
        // The first contact carries other's mobile and must show other's account name. The second
        // has a number from TestSupport.newPhone and must show the unregistered label.
        Phone.rows = new String[][]{{"老李", other.getMobile()}, {"王五", stranger}};
        Robolectric.buildContentProvider(Phone.class).create("com.android.contacts");
        // Grants READ_CONTACTS, so the screen's contacts query is allowed.
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.READ_CONTACTS);

        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        add.findViewById(R.id.addfriend_ll_phone).performClick();
        AddFdByPhoneActivity phone = TestSupport.next(add);
        final ListView lv = (ListView) phone.findViewById(R.id.lv_phone_contact);
        // Waiting for the second contact ensures both rows are present before row searches them.
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(lv).contains("王五")));
        assertTrue(TestSupport.texts(row(lv, "老李")).contains("玩券吧 ：李四"));
        assertTrue(TestSupport.texts(row(lv, "王五")).contains("未注册"));

        row(lv, "王五").findViewById(R.id.import_bt_invite).performClick();
        row(lv, "老李").findViewById(R.id.import_bt_add).performClick();
        // After the add request, the row's label must change to the awaiting-verification text.
        assertTrue(TestSupport.runUntil(5000, () -> TestSupport.texts(row(lv, "老李")).contains("等待验证")));
        TestSupport.run(1000);
        // Saving other as the current user makes the signed request read other's new-friend list,
        // whose first entry must be me.
        com.calvaza.playticketbar.base.manager.UserManager.getInstance().saveUser(other);
        java.util.Map<String, String> h = new java.util.HashMap<>();
        assertTrue(Friends.check(com.calvaza.playticketbar.base.api.ApiManager.getNewFriend(
                com.calvaza.playticketbar.base.sign.Sign.headerMap(h)).toBlocking().first()).get(0).getTrueName().equals("张三"));
    }
}
