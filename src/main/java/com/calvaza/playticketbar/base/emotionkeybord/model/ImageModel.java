/*
 * Holds one selectable icon with its string key; fields start null or unselected.
 */
package com.calvaza.playticketbar.base.emotionkeybord.model;

import android.graphics.drawable.Drawable;

public class ImageModel {

    public String flag = null;
    public Drawable icon = null;
    public boolean isSelected = false;

}
