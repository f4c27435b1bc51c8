/*
 * Maps a gravity and an in/out flag to a slide animation resource, returning -1 when nothing
 * matches.
 */
package com.calvaza.playticketbar.base.city.utils;

import android.view.Gravity;

import com.calvaza.playticketbar.R;

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    /**
     * get anim resource
     */
    public static int getAnimationResource(int gravity, boolean isInAnim) {
        // Only Gravity.BOTTOM is matched, so any other value, including a combined flag such as
        // BOTTOM|CENTER_HORIZONTAL, falls through to INVALID.
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnim ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        return INVALID;
    }

}
