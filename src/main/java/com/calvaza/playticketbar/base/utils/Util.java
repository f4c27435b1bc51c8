package com.calvaza.playticketbar.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.city.bean.City;
import com.calvaza.playticketbar.base.city.data.DataJson;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Util {

    /** Shows the server's message, or the failure notice when it has none. */
    public static void requestFail(int code, String message) {
        if (TextUtils.isEmpty(message)) {
            requestFail();
        } else {
            ToastUtils.showShort(App.context, message);
        }
    }

    /** Failure notice: "no network" when offline, else "request failed". */
    public static void requestFail() {
        int res = NetWorkUtil.isNetWorkConnected(App.context) ? R.string.requestFault : R.string.networkNo;
        ToastUtils.showShort(App.context, App.context.getString(res));
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Fragment fragment, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), cls);
        if (bundle != null) intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens cls only for a verified user (authentication status 3): type 1 for a result with
     * requestCode, any other type plainly. Others are told and sent to real-name authentication.
     */
    public static void isAuthentication(int type, Activity activity, Class<?> cls, int requestCode) {
        if (UserManager.getInstance().getUser().getAuthenticationStatus() == 3) {
            if (type == 1) {
                activity.startActivityForResult(new Intent(activity, cls), requestCode);
            } else {
                activity.startActivity(new Intent(activity, cls));
            }
        } else {
            ToastUtils.showShort(activity, "您还未实名认证，请先完成认证");
            activity.startActivity(new Intent(activity, TrueNameIdentification_Activity.class));
        }
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True when the camera can be opened, i.e. it exists and the permission is granted. */
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            camera.getParameters();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) camera.release();
        }
    }

    /** Unique token for a chat message. */
    public static String getRandomString() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** "width*height" of the image file, as chat messages carry it; "" if it can't be read. */
    public static String getVideoLength(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return "";
        return options.outWidth + "*" + options.outHeight;
    }

    /** Rounds to two decimals, half up. */
    public static double formatDouble(double d) {
        return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** Plays the notification sound. */
    public static void getVoice() {
        Ringtone ringtone = RingtoneManager.getRingtone(App.context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) ringtone.play();
    }

    /** Vibrates briefly. */
    public static void getShake() {
        Vibrator vibrator = (Vibrator) App.context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(300);
    }

    /** New-message alert, as set in Messager_Notification_Activity (all on by default). */
    public static void messageToTemind() {
        if (!SharedPreferencesUtils.getBoolean(App.context, "NEWMESSAGER", true)) return;
        if (SharedPreferencesUtils.getBoolean(App.context, "VOICE", true)) getVoice();
        if (SharedPreferencesUtils.getBoolean(App.context, "SHAKE", true)) getShake();
    }

    /** Seconds since the epoch as "yyyy-MM-dd HH:mm". */
    public static String TimeStampToDate(int seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
    }

    public static String TimeStampToString(int seconds) {
        return TimeStampToDate(seconds);
    }

    /** Start, in seconds, of the time slot chosen in ActiveDownRightView; 0 for 不限 or none. */
    public static long GetStartTimeStamp(String slot) {
        Calendar[] range = slotRange(slot);
        return range == null ? 0 : range[0].getTimeInMillis() / 1000;
    }

    /** End (last second) of the time slot; 0 for 不限 or none. */
    public static long GetEndTimeStamp(String slot) {
        Calendar[] range = slotRange(slot);
        return range == null ? 0 : range[1].getTimeInMillis() / 1000 - 1;
    }

    /** [start, end) of 今天, 明天, 本周 (Monday to Sunday), 本周末 or 本月; null otherwise. */
    private static Calendar[] slotRange(String slot) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        int fromMonday = (start.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        if ("今天".equals(slot)) {
            end.add(Calendar.DAY_OF_MONTH, 1);
        } else if ("明天".equals(slot)) {
            start.add(Calendar.DAY_OF_MONTH, 1);
            end.add(Calendar.DAY_OF_MONTH, 2);
        } else if ("本周".equals(slot)) {
            start.add(Calendar.DAY_OF_MONTH, -fromMonday);
            end.add(Calendar.DAY_OF_MONTH, 7 - fromMonday);
        } else if ("本周末".equals(slot)) {
            start.add(Calendar.DAY_OF_MONTH, 5 - fromMonday);
            end.add(Calendar.DAY_OF_MONTH, 7 - fromMonday);
        } else if ("本月".equals(slot)) {
            start.set(Calendar.DAY_OF_MONTH, 1);
            end.set(Calendar.DAY_OF_MONTH, 1);
            end.add(Calendar.MONTH, 1);
        } else {
            return null;
        }
        return new Calendar[]{start, end};
    }

    private static List<City> cities;

    /** Name of a province, city or district code from the city list; "" when unknown. */
    public static String getCityName(String code) {
        if (TextUtils.isEmpty(code)) return "";
        if (cities == null) {
            ArrayList<City> all = new DataJson().jsonCity(App.context);
            if (all == null) return "";
            cities = all;
        }
        String name = findName(cities, code);
        return name == null ? "" : name;
    }

    /** Province, city and district names, spaced as the city picker writes them. */
    public static String getCityName(String provinceCode, String cityCode, String districtCode) {
        return getCityName(provinceCode) + "   " + getCityName(cityCode) + "   " + getCityName(districtCode);
    }

    private static String findName(List<City> list, String code) {
        if (list == null) return null;
        for (City city : list) {
            if (code.equals(city.getCode())) return city.getName();
            String name = findName(city.getChild(), code);
            if (name != null) return name;
        }
        return null;
    }
}
