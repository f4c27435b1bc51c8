/*
 * Stores and reads string values as files under the app's cache directory, one file per key, named
 * by the key's MD5 hex. Each get builds a fresh instance over the same folder. put replaces the
 * whole file, and getAsString reads it back, giving null when the file is missing or cannot be
 * read. A failed write is printed and otherwise dropped.
 */
package com.calvaza.playticketbar.base.simplecache;

import android.content.Context;

import com.calvaza.playticketbar.base.sign.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Small string cache: one file per key in the app's cache directory.
 */
public class ACache {
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        // mkdirs just returns false when the folder already exists, so every get can call it
        // again.
        mDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            out.write(value.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** The stored value, or null when there is none. */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            byte[] buf = new byte[(int) f.length()];
            int off = 0;
            // read may return fewer bytes than asked for, so this loops until the buffer is full
            // or the stream ends.
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) break;
                off += n;
            }
            // Uses off rather than buf.length, so a file that shrank during the read yields only
            // the bytes actually read.
            return new String(buf, 0, off, "UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private File file(String key) {
        // keys hold "/", so the file is named by the key's hash
        return new File(mDir, MD5Util.EncodingMD5(key));
    }
}
