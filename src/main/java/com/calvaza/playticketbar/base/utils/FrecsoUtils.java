package com.calvaza.playticketbar.base.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * Fresco loading helpers. An empty url or path clears the view to its placeholder.
 */
public class FrecsoUtils {

    public static void loadImage(String url, SimpleDraweeView view) {
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public static void loadFileImage(String path, SimpleDraweeView view) {
        view.setImageURI(TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path)));
    }
}
