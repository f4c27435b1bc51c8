// Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location): the location
// device. It reports the place that Java system properties give (amap.province, amap.city,
// amap.district, amap.citycode, amap.adcode, amap.latitude, amap.longitude; defaults: Shenzhen,
// Nanshan), as one successful fix delivered to the listener on the main thread after
// startLocation. stopLocation before that cancels it.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(configuredPlace());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stopLocation() {
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation configuredPlace() {
        AMapLocation l = new AMapLocation("lbs");
        l.setLatitude(Double.parseDouble(System.getProperty("amap.latitude", "22.5333")));
        l.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", "113.9304")));
        l.setTime(System.currentTimeMillis());
        if (option.isNeedAddress()) {
            l.setProvince(System.getProperty("amap.province", "广东省"));
            l.setCity(System.getProperty("amap.city", "深圳市"));
            l.setDistrict(System.getProperty("amap.district", "南山区"));
            l.setCityCode(System.getProperty("amap.citycode", "0755"));
            l.setAdCode(System.getProperty("amap.adcode", "440305"));
            l.setAddress(l.getProvince() + l.getCity() + l.getDistrict());
        }
        return l;
    }
}
