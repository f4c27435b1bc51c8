package com.calvaza.playticketbar.base.bean;

/**
 * Reply of the version check. compareResult 1 means a newer version exists, forceUpdate 1 that it
 * must be installed, url is the APK to download.
 */
public class VersionResult {
    private int compareResult;
    private int forceUpdate;
    private String url;

    public int getCompareResult() {
        return compareResult;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public String getUrl() {
        return url;
    }
}
