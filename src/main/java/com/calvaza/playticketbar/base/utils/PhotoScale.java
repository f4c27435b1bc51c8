package com.calvaza.playticketbar.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calvaza.playticketbar.App;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks images before upload. Copies are written as JPEG to the app's cache; a file that can't
 * be decoded keeps its original path.
 */
public class PhotoScale {

    /** Scales each image to at most 1280 px on its longer side, JPEG quality 80. */
    public static List<String> Scale(List<String> paths) {
        return scale(paths, 1280, 80);
    }

    /** Like Scale but keeps more detail (1920 px, quality 90), for certificate photos. */
    public static List<String> Scale112(List<String> paths) {
        return scale(paths, 1920, 90);
    }

    /** Writes the bitmap to a cache file and returns its path, or null if it can't be written. */
    public static String getPath(Bitmap bitmap) {
        return save(bitmap, 90);
    }

    private static List<String> scale(List<String> paths, int maxSide, int quality) {
        List<String> result = new ArrayList<>();
        for (String path : paths) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            String out = bitmap == null ? null : save(bitmap, quality);
            if (bitmap != null) bitmap.recycle();
            result.add(out == null ? path : out);
        }
        return result;
    }

    private static String save(Bitmap bitmap, int quality) {
        File dir = new File(App.context.getCacheDir(), "scaled");
        dir.mkdirs();
        File file = new File(dir, System.nanoTime() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
