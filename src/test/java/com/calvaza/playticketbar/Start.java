package com.calvaza.playticketbar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.calvaza.playticketbar.TestSupport.app;

/**
 * The program's start: does the host's part. It starts the server stand-in, points the app's SERVEURL
 * preference at it, launches the manifest's launcher activity as Android would (App is the
 * application), runs the main looper while the app routes itself, and prints what each screen shows.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        TestSupport.server();
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(c, launcher).setup().get();
        for (int screens = 0; activity != null && screens < Integer.getInteger("start.screens", 4); screens++) {
            TestSupport.run(3000);
            System.out.println("== screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            System.out.print(TestSupport.texts(activity.getWindow().getDecorView()).replaceAll("(?m)^", "  "));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.print("  dialog:\n" + TestSupport.texts(dialog.getWindow().getDecorView()).replaceAll("(?m)^", "    "));
            }
            if (ShadowToast.getLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            activity = TestSupport.next(activity);
        }
    }
}
