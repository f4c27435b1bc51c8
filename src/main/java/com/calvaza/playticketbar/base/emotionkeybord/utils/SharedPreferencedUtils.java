package com.calvaza.playticketbar.base.emotionkeybord.utils;

import android.content.Context;

import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;

/**
 * Writes into the same preference file as SharedPreferencesUtils, so values set here are read
 * there (HomeFrament's "location").
 */
public class SharedPreferencedUtils {

    public static void setString(Context context, String key, String value) {
        SharedPreferencesUtils.saveString(context, key, value);
    }
}
