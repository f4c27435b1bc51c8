/*
 * Feeds a NineGridView with one ImageView per ImageInfo and turns a tap into a full-screen
 * preview. getView loads each thumbnail through the image loader that NineGridView holds
 * statically, and binds a click listener to the row's position. The click measures every child of
 * the grid at that moment and writes the sizes and window positions into the same ImageInfo
 * objects the caller passed in. It then hands a copy of the list and the tapped index to
 * ImagePreviewActivity in a Bundle.
 */
package com.calvaza.playticketbar.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.widget.NineGridView;
import com.calvaza.playticketbar.home.bean.ImageInfo;
import com.calvaza.playticketbar.home.view.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of a NineGridView; a click opens ImagePreviewActivity on the clicked picture, with
 * every picture's on-screen size and position for the preview's opening animation.
 */
public class NineGridViewClickAdapter extends BaseAdapter {
    private Context context;
    private List<ImageInfo> imageInfo;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        // A null list becomes an empty one, so getCount and the click loop need no null checks; a
        // non-null list is kept by reference, so the geometry written on a click lands in the
        // caller's objects.
        this.imageInfo = imageInfo == null ? new ArrayList<ImageInfo>() : imageInfo;
    }

    @Override
    public int getCount() {
        return imageInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return imageInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Reuses a recycled view only when it is already an ImageView; the listener below is
        // replaced on every bind, so a recycled view opens the picture at its new position.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (NineGridView.getImageLoader() != null) {
            NineGridView.getImageLoader().onDisplayImage(context, imageView, imageInfo.get(position).getThumbnailUrl());
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageItemClick(parent, position);
            }
        });
        return imageView;
    }

    private void onImageItemClick(ViewGroup grid, int index) {
        int statusHeight = Util.getStatusHeight(context);
        for (int i = 0; i < imageInfo.size(); i++) {
            ImageInfo info = imageInfo.get(i);
            // Pictures past the ninth have no view: they take the last one's place.
            View view = grid.getChildAt(Math.min(i, grid.getChildCount() - 1));
            // With an empty grid the index above is -1, and getChildAt returns null for an
            // out-of-range index, so that picture keeps whatever geometry it had before.
            if (view == null) {
                continue;
            }
            int[] points = new int[2];
            view.getLocationInWindow(points);
            info.imageViewWidth = view.getWidth();
            info.imageViewHeight = view.getHeight();
            info.imageViewX = points[0];
            // Window y minus the height from Util.getStatusHeight, so y is measured from below the
            // status bar; e.g. a view at window y 300 with a 72-pixel bar stores 228.
            info.imageViewY = points[1] - statusHeight;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because putSerializable needs a Serializable, and the List
        // interface does not guarantee one.
        bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, new ArrayList<>(imageInfo));
        bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, index);
        intent.putExtras(bundle);
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
