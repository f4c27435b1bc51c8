/*
 * Checks the update prompt on the splash screen when the server reports version 9.9.9. A later
 * choice on the optional dialog goes on to login. Cancel on the forced dialog finishes the splash
 * with nothing started. ok on the forced dialog downloads the server's file with a progress dialog
 * and then opens the package installer. The asked helper restarts the splash and returns the
 * dialog through one-element arrays, so the test reuses the same slots on each round.
 */
package com.calvaza.playticketbar.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.base.constant.FileUtil;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.login.view.impl.LoginHomeActivity;
import com.calvaza.playticketbar.login.view.impl.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import static com.calvaza.playticketbar.TestSupport.app;
import static com.calvaza.playticketbar.login.Screens.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A newer version on the server asks to update (optional or forced); the download fetches the server's file and installs it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * 50000 bytes from a Random seeded with 7 make up the update file, so the downloaded copy can
     * be compared byte for byte.
     */
    private final byte[] apk = new byte[50000];

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        new Random(7).nextBytes(apk);
        File f = File.createTempFile("update", ".apk");
        Files.write(f.toPath(), apk);
        System.setProperty("stub.apk", f.getPath());
        // stub.version 9.9.9 makes every splash start in this test show the update dialog.
        // tearDown clears this property, stub.apk and stub.forceUpdate.
        System.setProperty("stub.version", "9.9.9");
        SharedPreferencesUtils.setBoolean(app(), "fiastInstall", false);
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.apk");
        System.clearProperty("stub.version");
        System.clearProperty("stub.forceUpdate");
    }

    /** The splash until its update dialog shows; the dialog's message. */
    private String asked(WelcomeActivity[] welcome, Dialog[] dialog) throws Exception {
        // Remembers the latest dialog before starting and waits for a different one, so a dialog
        // left over from an earlier round is never mistaken for the new one.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        welcome[0] = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.runUntil(5000, () -> ShadowDialog.getLatestDialog() != before));
        dialog[0] = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) dialog[0].findViewById(R.id.dialog_title)).getText().toString());
        return ((TextView) dialog[0].findViewById(R.id.dialog_message)).getText().toString();
    }

    @Test
    public void laterGoesOnForcedCancelQuitsForcedUpdateInstalls() throws Exception {
        WelcomeActivity[] welcome = new WelcomeActivity[1];
        Dialog[] dialog = new Dialog[1];
        assertEquals("确定要更新吗?", asked(welcome, dialog));
        // On the optional dialog, cancel finishes the splash and moves on to LoginHomeActivity.
        press(dialog[0].findViewById(R.id.cancel));
        assertTrue(welcome[0].isFinishing());
        assertTrue(TestSupport.next(welcome[0]) instanceof LoginHomeActivity);

        // With stub.forceUpdate set to 1 the message changes, and cancel finishes the splash
        // without starting any activity.
        System.setProperty("stub.forceUpdate", "1");
        assertEquals("您的版本已落后太多请立即更新！", asked(welcome, dialog));
        press(dialog[0].findViewById(R.id.cancel));
        assertTrue(welcome[0].isFinishing());
        assertNull(shadowOf(welcome[0]).getNextStartedActivity());

        // The installer takes only an archive of this app with its signature.
        PackageManager pm = app().getPackageManager();
        // Gives this app one signature and reports the same package info for the download's
        // destination file, so the archive there reads as this app with a matching signature.
        PackageInfo me = pm.getPackageInfo(app().getPackageName(), 0);
        me.signatures = new Signature[]{new Signature("cafe")};
        shadowOf(pm).installPackage(me);
        File dest = new File(FileUtil.filePath(2) + "/M_DEFAULT_DIR", "wanquanba2016900218.apk");
        shadowOf(pm).setPackageArchiveInfo(dest.getAbsolutePath(), me);

        asked(welcome, dialog);
        press(dialog[0].findViewById(R.id.ok));
        Dialog progress = ShadowDialog.getLatestDialog();
        TextView percent = (TextView) progress.findViewById(R.id.tv_progress);
        // Polls for up to 10000 ms until the download ends and the splash finishes. By then the
        // progress text reads 100% and the file equals the server's bytes.
        assertTrue(TestSupport.runUntil(10000, () -> welcome[0].isFinishing()));
        assertEquals("100%", percent.getText().toString());
        assertArrayEquals(apk, Files.readAllBytes(dest.toPath()));
        // The install request is an ACTION_VIEW intent with the package-archive type and the
        // destination file as its data path.
        Intent install = shadowOf(welcome[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(dest.getAbsolutePath(), install.getData().getPath());
    }
}
