package com.calvaza.playticketbar.base.bean;

import android.graphics.drawable.Drawable;

/**
 * One row of Popuwindow: an optional icon and a title.
 */
public class ActionItem {
    public Drawable mDrawable;
    public CharSequence mTitle;
}
