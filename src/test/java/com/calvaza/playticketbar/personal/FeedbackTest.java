/*
 * Submits feedback with a picture chosen from the album. A real PNG is written to the cache and
 * the content resolver is given a cursor for a made-up gallery URI, so the app's lookup of the
 * picked URI yields that file's path. The test checks that an empty submit is refused, that the
 * album option fires ACTION_PICK, and that feeding the URI back shows the thumbnail. Then it waits
 * for the screen to finish with the success toast.
 */
package com.calvaza.playticketbar.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.calvaza.playticketbar.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback with a picture picked from the album. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Before
    public void setUp() {
        // Starts the local test server before the test, so the upload and submit requests are
        // answered.
        TestSupport.server();
    }

    @Test
    public void feedbackWithAPicture() throws Exception {
        TestSupport.loggedIn("秦八");
        final File png = new File(app().getCacheDir(), "fb.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 20×20 bitmap is compressed to a real PNG file, so the image the app loads and
            // uploads exists on disk.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://gallery.test/images/7");
        // moveToFirst always succeeds and every string column answers the file's path, whichever
        // column the app asks for.
        shadowOf(app().getContentResolver()).setCursor(picked, new BaseCursor() {   // the gallery's row
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return png.getPath(); }
            @Override public void close() { }
        });
        Activity fb = Robolectric.buildActivity(com.calvaza.playticketbar.personal.view.impl.activity.Feedback_Activity.class).setup().get();
        fb.findViewById(R.id.submit).performClick();
        // Submitting with no text is refused with a toast and nothing is sent.
        assertEquals("请填写你的问题和意见", ShadowToast.getTextOfLatestToast());
        TestSupport.run(100);
        fb.findViewById(R.id.add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.d2).performClick();      // 相册
        Intent pick = shadowOf(fb).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked URI comes back as the result data, as a gallery would return it.
        shadowOf(fb).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The thumbnail slot showing means the path from the cursor loaded as an image.
        assertEquals(View.VISIBLE, fb.findViewById(R.id.img1).getVisibility());
        ((EditText) fb.findViewById(R.id.describe)).setText("图片上传失败");
        TestSupport.run(100);
        fb.findViewById(R.id.submit).performClick();
        // The screen closes only after the submit request answers, so the wait covers the upload.
        assertTrue(TestSupport.runUntil(5000, () -> fb.isFinishing()));
        assertEquals("您的意见反馈已提交成功，我们会尽快进行处理的！", ShadowToast.getTextOfLatestToast());
    }
}
