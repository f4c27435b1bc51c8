/*
 * Tests two entries of the home "+" menu: the scanner and the add-friends screen. pickPicture
 * makes the scanner read a picture by drawing a QR code (or nothing) on a white bitmap,
 * registering it as PNG bytes under a content URI, pressing the gallery button and answering its
 * request with that URI. The test scans a blank picture, then a code carrying a user id, and
 * checks the screens add-friends opens.
 */
package com.calvaza.playticketbar.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.zxing.qr_codescan.MipcaActivityCapture;
import com.calvaza.playticketbar.contact.view.AddFriendsActivity;
import com.calvaza.playticketbar.find.view.FindPeopleActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static com.calvaza.playticketbar.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "+" menu's scan and add-friends entries, from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class PlusMenuTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** Hands the scanner a picture (from the gallery button) of the given text, or a blank one. */
    static void pickPicture(Activity scan, String text) throws Exception {
        // 200 x 200 white bitmap; the QR matrix is encoded at the same size, so each set module
        // maps to one black pixel at the same x, y.
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) if (m.get(x, y)) b.setPixel(x, y, Color.BLACK);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        // System.nanoTime keeps each registered URI distinct, so a second picture within the same
        // test does not reuse the first URI.
        Uri uri = Uri.parse("content://media/external/images/" + System.nanoTime());
        shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        scan.findViewById(R.id.mipca_pick).performClick();
        Intent req = shadowOf(scan).getNextStartedActivity();
        // Answers the gallery request as the picker would, with the URI in the intent's data and
        // RESULT_OK.
        shadowOf(scan).receiveResult(req, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void scanOpensTheUserOfACardCodeAndAddFriendsOpensItsEntries() throws Exception {
        // Only this user's id is needed; it is put into the QR text, and the second login makes a
        // different user the scanner.
        long other = TestSupport.loggedIn("被扫的人").getId();
        TestSupport.loggedIn("扫码的人");
        HomeActivity home = HomeTest.home();
        Activity scan = PostTest.menu(home, 3);
        assertTrue(scan instanceof MipcaActivityCapture);
        // A picture with no code must give the not-recognised toast and no navigation.
        pickPicture(scan, null);
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        // A code whose userId query holds the other user's id must open that user's detail page,
        // with the id passed as a string extra.
        pickPicture(scan, "http://wqb.example/share?userId=" + other);
        Intent user = shadowOf(scan).getNextStartedActivity();
        assertEquals(UserPersonDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("" + other, user.getStringExtra("userId"));

        Activity add = PostTest.menu(home, 4);
        assertTrue(add instanceof AddFriendsActivity);
        TestSupport.run(200);
        add.findViewById(R.id.rl_search).performClick();
        // This start is read from the application's shadow rather than from add's, while the scan
        // entry just below is read from add's own shadow.
        assertEquals(FindPeopleActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        add.findViewById(R.id.addsaofriend_ll_sao).performClick();
        assertEquals(MipcaActivityCapture.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }
}
