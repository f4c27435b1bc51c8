/*
 * Fetches the home advertisement from the server and caches it in shared preferences, then reads
 * it back to decide whether the splash screen should show it. A successful result with position 1
 * sets an "Advertisement" flag and saves the bean as JSON under "advertiseBean".
 * whetherAdvertisement needs the flag, a parsable cached bean and the current time inside the
 * bean's start and end dates; otherwise it returns null. Dates are converted to epoch milliseconds
 * before they are compared.
 */
package com.calvaza.playticketbar.advertisement.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvaza.playticketbar.advertisement.bean.AdvertisementBean;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.personal.model.AuthModel;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 广告api
 */

public class AdvertisementApi {
    private static AdvertisementApi advertisementApi = null;

    /**
     * The instance is created on the first call and returned on later calls.
     */
    public static AdvertisementApi getInstance() {
        if (advertisementApi == null) {
            synchronized (NoMvpModel.class) {
                advertisementApi = new AdvertisementApi();
            }
        }
        return advertisementApi;
    }

    /**
     * 查询广告
     */
    public void getAdvertisement(final Context mContext) {
        new AuthModel().queryhomeAdvertise(new ApiCallBack<AdvertisementBean>() {
            @Override
            public void onSucc(AdvertisementBean data) {
                // A null result or one with another position is dropped, so any earlier cached ad
                // stays in place.
                if (null != data && data.getPosition() == 1) {
                    // 缓存广告
                    cacheAdvertising(mContext, data);
                    LogUtil.i("广告:" + data.toString());
                }
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onMessage(int code, String message) {

            }
        });

    }

    /**
     * 判断是否有广告
     */
    public AdvertisementBean whetherAdvertisement(Context mcontext) {
        // Without the flag, the cached JSON is not read at all.
        if (SharedPreferencesUtils.getBoolean(mcontext, "Advertisement", false)) {
            AdvertisementBean advertisementBean = getAdvertising(mcontext);
            if (advertisementBean != null && whetherDetermineAdvertisement(mcontext)) {
                return advertisementBean;
            }
        }
        return null;
    }

    /**
     * 缓存广告数据
     */
    private void cacheAdvertising(Context mcontext, AdvertisementBean bean) {
        SharedPreferencesUtils.setBoolean(mcontext, "Advertisement", true);
        Gson gson = new Gson();
        String advertiseBeanStr = gson.toJson(bean);
        SharedPreferencesUtils.saveString(mcontext, "advertiseBean", advertiseBeanStr);
    }

    /**
     * 获取已缓存广告对象
     */
    private AdvertisementBean getAdvertising(Context mcontext) {
        AdvertisementBean advertiseBean = null;
        // An empty or missing string yields null without calling Gson.
        String json = SharedPreferencesUtils.getString(mcontext, "advertiseBean", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            advertiseBean = gson.fromJson(json, AdvertisementBean.class);
        }
        return advertiseBean;
    }

    /**
     * 统一转换成时间戳
     */
    private long dateToStamp(String s) {
        long ts = 0;
        try {
            // Dates must match yyyy-MM-dd HH:mm:ss. Anything else, including null, lands in the
            // catch and leaves the result at 0.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(s);
            ts = date.getTime();
        } catch (Exception e) {

        }
        return ts;
    }

    /**
     * 判断该广告是否在广告时间范围内
     *
     * @return true 为有 false为没有
     */

    private boolean whetherDetermineAdvertisement(Context mcontext) {
        boolean result = false;
        AdvertisementBean advertiseBean = null;

        if (getAdvertising(mcontext) != null) {
            advertiseBean = getAdvertising(mcontext);
            Timestamp now = new Timestamp(System.currentTimeMillis());//获得系统时间
            LogUtil.i("当前系统时间戳：" + now.getTime());
            long advertisementEndTime = dateToStamp(advertiseBean.getEndDate());//广告结束时间戳
            LogUtil.i("广告结束时间：" + advertiseBean.getEndDate());
            LogUtil.i("广告结束时间戳：" + advertisementEndTime);
            // The end is exclusive and the start inclusive. An unparsable date becomes 0, so a bad
            // end date never passes, while a bad start date leaves only the end date as a limit.
            // For example, now 5000, start 0 and end 4000 gives false.
            if (advertisementEndTime > now.getTime() &&  now.getTime() >= dateToStamp(advertiseBean.getStartDate())) {
                result = true;
            }
        }
        return result;
    }

}
