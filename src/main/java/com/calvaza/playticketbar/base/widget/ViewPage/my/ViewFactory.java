/*
 * Builds the picture pages for the cycling pager, one Fresco drawee per advert url.
 */
package com.calvaza.playticketbar.base.widget.ViewPage.my;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Makes the picture pages of the cycling pager.
 */
public class ViewFactory {

    /** A full-size, centre-cropped Fresco view loading url. */
    public static SimpleDraweeView getImageView(Context context, String url) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Centre crop fills the page and cuts off whichever side of the picture overflows.
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // A null url leaves the view with no image request.
        if (url != null) view.setImageURI(Uri.parse(url));
        return view;
    }
}
