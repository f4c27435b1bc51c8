/*
 * Maps a gravity and a direction, in or out, to a slide animation resource id.
 */
package com.calvaza.playticketbar.base.widget.pickerview.utils;

import android.view.Gravity;

import com.calvaza.playticketbar.R;

/**
 * 动画工具类
 */
public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    /**
     * 获取动画资源
     *
     * @param isInAnim true 动画进入 false 动画退出
     */
    public static int getAnimationResource(int gravity, boolean isInAnim) {
        int res = INVALID;
        // Only Gravity.BOTTOM is handled; any other gravity returns INVALID, -1, so callers must
        // check before using it as a resource.
        switch (gravity) {
            case Gravity.BOTTOM:
                res = isInAnim ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
        }
        return res;
    }
}
