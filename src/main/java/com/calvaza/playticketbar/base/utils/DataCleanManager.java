package com.calvaza.playticketbar.base.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and cleaning of the app's cache folders (internal, and external where there is one).
 */
public class DataCleanManager {

    /** e.g. "0MB", "512KB", "3.25MB". */
    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        if (size < 1024) return "0MB";
        if (size < 1024 * 1024) return size / 1024 + "KB";
        return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024.0));
    }

    /** Deletes what getTotalCacheSize counts, keeping the folders themselves. */
    public static void cleanInternalCache(Context context) {
        clean(context.getCacheDir());
        clean(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += sizeOf(child);
        return size;
    }

    private static void clean(File dir) {
        if (dir == null) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            clean(child);
            child.delete();
        }
    }
}
