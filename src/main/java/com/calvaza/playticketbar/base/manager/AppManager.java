package com.calvaza.playticketbar.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.login.view.impl.LoginHomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The stack of open screens, plus the screens of one flow (login, register, payment...) that
 * exitLogin closes together.
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final List<Activity> loginActivities = new ArrayList<>();
    private static final AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** Takes a destroyed screen off both lists. */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
        loginActivities.remove(activity);
    }

    public static void addActivityLogin(Activity activity) {
        if (!loginActivities.contains(activity)) {
            loginActivities.add(activity);
        }
    }

    /** Finishes the screens added through addActivityLogin. */
    public static void exitLogin() {
        finishAll(loginActivities);
    }

    /** Finishes every screen. */
    public static void finishAllActivityAndExit(Context context) {
        finishAll(loginActivities);
        finishAll(activityStack);
    }

    /** On 1004 (lost token) logs out, closes every screen and opens the login home. */
    public static void startLoninHome(int code) {
        if (code != 1004) {
            return;
        }
        UserManager.getInstance().logout();
        Intent intent = new Intent(App.context, LoginHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.context.startActivity(intent);
        finishAllActivityAndExit(App.context);
    }

    private static void finishAll(List<Activity> list) {
        for (Activity activity : new ArrayList<>(list)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        list.clear();
    }
}
