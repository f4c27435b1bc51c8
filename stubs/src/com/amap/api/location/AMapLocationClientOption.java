// Stand-in for the AMap location SDK's AMapLocationClientOption (com.amap.api.location): how to
// locate. The stand-in device has one way to locate, so only setNeedAddress changes its fix.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { return this; }
    public AMapLocationClientOption setLocationCacheEnable(boolean b) { return this; }
    public AMapLocationClientOption setOnceLocationLatest(boolean b) { return this; }
    public AMapLocationClientOption setWifiActiveScan(boolean b) { return this; }
    public AMapLocationClientOption setMockEnable(boolean b) { return this; }

    public AMapLocationClientOption setNeedAddress(boolean b) {
        needAddress = b;
        return this;
    }

    boolean isNeedAddress() { return needAddress; }
}
