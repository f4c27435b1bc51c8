/*
 * Builds folder paths under one app folder on external storage, picking the subfolder from a
 * numeric type of 1 to 4.
 */
package com.calvaza.playticketbar.base.constant;

import android.os.Environment;

public class FileUtil {

    /**
     * Computed once when the class loads, so a later change to the storage root is not seen.
     */
    private static String absolutepath = Environment.getExternalStorageDirectory() + "/wqb";

    /**
     * Type 4 yields a path ending in a slash and types 1 to 3 do not; any other type, such as 0 or
     * 5, leaves fileName unset and returns null.
     */
    public static String filePath(int filetype) {
        String fileName = null;
        switch (filetype) {
            case 1:
                fileName = absolutepath + "/PhotoImg";
                break;
            case 2:
                fileName = absolutepath + "/sampleAppApk";
                break;
            case 3:
                fileName = absolutepath + "/card/image";
                break;
            case 4:
                fileName = absolutepath + "/updaterImg/";
                break;
            default:
                break;

        }
        return fileName;
    }

}
