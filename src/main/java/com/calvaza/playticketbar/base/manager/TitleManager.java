/*
 * Fills in the shared title bar of the current activity by looking up its views by id and changing
 * their text, icon, visibility and colour. Every public method works through setText and setImage,
 * so a view id that the layout lacks is skipped rather than causing a failure. showBlueTitle and
 * showRedTitle pick only a background colour resource and white text, then hand off to showTitle,
 * which also recolours the bar and the three text views. Nothing is cached, and each call looks
 * the views up afresh from the activity.
 */
package com.calvaza.playticketbar.base.manager;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaza.playticketbar.R;

/**
 * Fills the title bar of a screen (base_title or a layout with the same ids): texts, icons,
 * visibility and colours. img_left's click listener is never touched.
 * An icon argument of -1 leaves the icon as it is, 0 hides it; a null text hides the view.
 */
public class TitleManager {

    public static void showDefaultTitle(Activity activity, String title) {
        setText(activity, R.id.txt_title, title);
    }

    public static void showDefaultTitleRight(Activity activity, String title, String rightText) {
        setText(activity, R.id.txt_title, title);
        setText(activity, R.id.txt_right, rightText);
    }

    public static void showDefaultTitleRightImg(Activity activity, String title, int rightImg) {
        setText(activity, R.id.txt_title, title);
        setImage(activity, R.id.img_right, rightImg);
    }

    public static void showBlueTitle(Activity activity, String title, String leftText, int leftImg,
                                     String rightText, int rightImg) {
        // 0xFFFFFFFF is opaque white in ARGB, the same text colour used by showRedTitle.
        showTitle(activity, title, leftText, leftImg, rightText, rightImg,
                ContextCompat.getColor(activity, R.color.toptitle), 0xFFFFFFFF);
    }

    public static void showRedTitle(Activity activity, String title, String leftText, int leftImg,
                                    String rightText, int rightImg) {
        showTitle(activity, title, leftText, leftImg, rightText, rightImg,
                ContextCompat.getColor(activity, R.color.red), 0xFFFFFFFF);
    }

    public static void showTitle(Activity activity, String title, String leftText, int leftImg,
                                 String rightText, int rightImg, int bgColor, int textColor) {
        setText(activity, R.id.txt_title, title);
        setText(activity, R.id.base_txt_left, leftText);
        setText(activity, R.id.txt_right, rightText);
        setImage(activity, R.id.img_left, leftImg);
        setImage(activity, R.id.img_right, rightImg);
        // The bar view is optional; without base_title_bar in the layout, only the texts and icons
        // change.
        View bar = activity.findViewById(R.id.base_title_bar);
        if (bar != null) {
            bar.setBackgroundColor(bgColor);
        }
        // The colour also goes to texts that were just hidden, so a later setText that shows one
        // of them already has the right colour.
        int[] texts = {R.id.txt_title, R.id.base_txt_left, R.id.txt_right};
        for (int id : texts) {
            View v = activity.findViewById(id);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(textColor);
            }
        }
    }

    private static void setText(Activity activity, int id, String text) {
        View v = activity.findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
            // Visibility follows the argument, so "" leaves an empty but visible view, while null
            // removes the view from the layout.
            v.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
    }

    private static void setImage(Activity activity, int id, int res) {
        View v = activity.findViewById(id);
        // A negative res, or an id that is not an ImageView, returns before any change, which is
        // how -1 keeps the current icon and visibility.
        if (!(v instanceof ImageView) || res < 0) {
            return;
        }
        if (res == 0) {
            v.setVisibility(View.GONE);
        } else {
            ((ImageView) v).setImageResource(res);
            v.setVisibility(View.VISIBLE);
        }
    }
}
