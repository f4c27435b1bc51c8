/*
 * Drives the server's advert across two starts, each through Screens.launch. The first start goes
 * to LoginHomeActivity while the advert record is fetched and stored. The second opens
 * Advertisement_activity, whose time view counts down from 3 to 1 before the screen finishes into
 * LoginHomeActivity. The system properties set in setUp shape what the server answers, and
 * tearDown clears them so the next test starts without them.
 */
package com.calvaza.playticketbar.login;

import android.app.Activity;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.advertisement.Advertisement_activity;
import com.calvaza.playticketbar.advertisement.api.AdvertisementApi;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.login.view.impl.LoginHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static com.calvaza.playticketbar.TestSupport.app;
import static com.calvaza.playticketbar.login.Screens.launch;
import static com.calvaza.playticketbar.login.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server's advert: cached on one start, shown on the next with its 3 s countdown and skip; an ended one is not shown. */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // A temp file holding a few bytes serves as the advert picture, and its path goes in
        // stub.advert. The stored record is later expected to point into a /files/ path rather
        // than at this temp file.
        File pic = File.createTempFile("advert", ".png");
        Files.write(pic.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        System.setProperty("stub.advert", pic.getPath());
        // With fiastInstall false the splash skips the guide, so launch() lands on the login or
        // advert screen and never on MyGuide.
        SharedPreferencesUtils.setBoolean(app(), "fiastInstall", false);
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.advert");
        System.clearProperty("stub.advertDays");
    }

    @Test
    public void cachedAdvertCountsDownOrIsSkipped() throws Exception {
        assertTrue(launch() instanceof LoginHomeActivity);
        // The advert fetch finishes asynchronously, so the test polls for up to 5000 ms until
        // whetherAdvertisement returns a record.
        assertTrue(TestSupport.runUntil(5000, () -> AdvertisementApi.getInstance().whetherAdvertisement(app()) != null));
        assertTrue(AdvertisementApi.getInstance().whetherAdvertisement(app()).getAdvertisePic().contains("/files/"));

        Advertisement_activity ad = (Advertisement_activity) launch();
        TextView time = (TextView) ad.findViewById(R.id.time);
        assertEquals("3", time.getText().toString());
        // The countdown runs on real delays, so each step is polled for up to 20000 ms: first the
        // text 1, then the screen finishing.
        assertTrue(TestSupport.runUntil(20000, () -> time.getText().toString().equals("1")));
        assertTrue(TestSupport.runUntil(20000, () -> ad.isFinishing()));
        assertTrue(TestSupport.next(ad) instanceof LoginHomeActivity);

        // With stub.advertDays at 0 the cached advert is still shown once on this start. Pressing
        // the advert view skips the countdown and goes straight to LoginHomeActivity.
        System.setProperty("stub.advertDays", "0");
        Activity skip = launch();
        assertTrue(skip instanceof Advertisement_activity);
        press(skip, R.id.advert);
        assertTrue(skip.isFinishing());
        assertTrue(TestSupport.next(skip) instanceof LoginHomeActivity);
        // Only after this start has talked to the server does the stored record clear. From then
        // on, neither a launch nor a directly built Advertisement_activity shows the advert; both
        // go on to LoginHomeActivity.
        assertTrue(TestSupport.runUntil(5000, () -> AdvertisementApi.getInstance().whetherAdvertisement(app()) == null));
        assertTrue(launch() instanceof LoginHomeActivity);
        Advertisement_activity none = Robolectric.buildActivity(Advertisement_activity.class).setup().get();
        assertTrue(none.isFinishing());
        assertTrue(TestSupport.next(none) instanceof LoginHomeActivity);
    }
}
