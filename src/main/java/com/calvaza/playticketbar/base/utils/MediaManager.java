package com.calvaza.playticketbar.base.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Picks a photo from the camera (request code 1) or the album (request code 0). The screen
 * passes its onActivityResult here, and the chosen photo's file path comes back to its Handler as
 * message MSG_PHOTO (2001).
 */
public class MediaManager {

    public static final int REQUEST_ALBUM = 0;
    public static final int REQUEST_CAMERA = 1;
    public static final int MSG_PHOTO = 2001;

    /** Where the camera writes the last photo (a MediaStore entry, so no file provider is needed). */
    private static Uri cameraUri;

    public static void getPhotoFromCamera(Activity activity) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void getPhotoFromAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * photoUri: the camera output when the screen took the photo itself; null means the one made
     * by getPhotoFromCamera. With compress the photo is scaled down by PhotoScale first.
     */
    public static void onActivityResult(Activity activity, Uri photoUri, Handler handler, int requestCode,
                                        int resultCode, Intent data, boolean compress) {
        Uri source = null;
        if (requestCode == REQUEST_CAMERA) {
            source = photoUri != null ? photoUri : cameraUri;
            if (resultCode != Activity.RESULT_OK && photoUri == null && cameraUri != null) {
                // The capture was cancelled: drop the empty MediaStore entry.
                activity.getContentResolver().delete(cameraUri, null, null);
            }
        } else if (requestCode == REQUEST_ALBUM && data != null) {
            source = data.getData();
        }
        if (resultCode != Activity.RESULT_OK || source == null) return;
        String path = copyToCache(activity, source);
        if (path == null) return;
        if (compress) path = PhotoScale.Scale(Collections.singletonList(path)).get(0);
        handler.sendMessage(handler.obtainMessage(MSG_PHOTO, path));
    }

    /** Copies the picked image into the app's cache so that it can be read and uploaded by path. */
    private static String copyToCache(Activity activity, Uri uri) {
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
