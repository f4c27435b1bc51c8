package com.calvaza.playticketbar.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference file. emotionkeybord.utils.SharedPreferencedUtils writes into the same
 * file.
 */
public class SharedPreferencesUtils {

    public static final String FILE_NAME = "playticketbar";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * A null context gives defValue: HttpUrls reads SERVEURL while its class loads, which can be
     * before App.context is set.
     */
    public static String getString(Context context, String key, String defValue) {
        if (context == null) return defValue;
        return prefs(context).getString(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveHeight(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getHeight(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }
}
