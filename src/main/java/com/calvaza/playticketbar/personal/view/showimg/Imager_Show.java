/*
 * Wraps each url in an ImageInfo and opens the list in ImagePreviewActivity at the given index.
 */
package com.calvaza.playticketbar.personal.view.showimg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvaza.playticketbar.home.bean.ImageInfo;
import com.calvaza.playticketbar.home.view.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opens full-size pictures (one url, or a list and the index to start at) in the zoomable pager
 * ImagePreviewActivity.
 */
public class Imager_Show {

    public static void startActivity(Context context, String url) {
        // A single url becomes a one-item list shown from index 0.
        startActivity(context, Collections.singletonList(url), 0);
    }

    public static void startActivity(Context context, List<String> urls, int index) {
        ArrayList<ImageInfo> infos = new ArrayList<>();
        for (String url : urls) {
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl(url);
            // The same url serves as both the thumbnail and the full image.
            info.setThumbnailUrl(url);
            infos.add(info);
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.IMAGE_INFO, infos);
        intent.putExtra(ImagePreviewActivity.CURRENT_ITEM, index);
        // A context that is not an Activity, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws when starting the activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
