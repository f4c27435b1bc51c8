package com.calvaza.playticketbar;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.personal.view.impl.activity.System_StupActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: one server stand-in for the whole run (the app reads its address once, when
 * ApiManager loads), the main looper run while background requests come back, the host's part of
 * starting the activity the app asked for, and a user registered and logged in as the app does it.
 * Call server() first in every test, before the app touches the network.
 */
public final class TestSupport {
    private static StubServer server;
    private static long phones = 13800000000L + (System.nanoTime() % 1000000L) * 100;

    private TestSupport() {
    }

    public static synchronized StubServer server() {
        if (server == null) server = StubServer.start(Integer.getInteger("stub.port", 0));
        SharedPreferencesUtils.saveString(app(), "SERVEURL", server.baseUrl());
        // ButterKnife lets one click through per looper frame; a test that ended right after a
        // click (its looper dropped) would leave the next test's clicks shut out.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        freshDatabases();
        return server;
    }

    /**
     * Drops the database helpers through the app's own logout step (System_StupActivity's
     * initGreendao): each test starts, like a new process, with none open, so no test sees another's
     * cached rows.
     */
    public static void freshDatabases() {
        try {
            Method drop = System_StupActivity.class.getDeclaredMethod("initGreendao");
            drop.setAccessible(true);
            drop.invoke(new System_StupActivity());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone number no test has used yet. */
    public static synchronized String newPhone() {
        return String.valueOf(++phones);
    }

    /** Runs the main looper for the given time, letting background work post back to it. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Runs the looper until the condition holds or the time is up; answers the condition. */
    public static boolean runUntil(long millis, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // The time is real time: the answers come from the server stand-in on other threads.
        for (long end = System.nanoTime() + millis * 1000000L; System.nanoTime() < end; ) {
            if (condition.call()) return true;
            run(50);
        }
        return condition.call();
    }

    /** Starts, as the host does, the activity that from (or the application) asked for last; null if none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = from == null ? null : shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) return null;
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Every visible text of the view tree, one per line (EditTexts' hints in brackets when empty). */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            if (text.length() == 0 && view instanceof EditText && tv.getHint() != null) text = "[" + tv.getHint() + "]";
            if (text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    /**
     * Registers a new account with the SMS code the server stand-in printed, completes its profile,
     * and keeps it as the app's logged-in user, through the app's own ApiManager, Sign and UserManager.
     */
    public static UserLoginBean loggedIn(String name) {
        server();
        String phone = newPhone();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "1");
        check(ApiManager.authCodeRequest(Sign.headerMap(map), map).toBlocking().first());
        map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", server.db.smsCodes.get(phone + "/1"));
        map.put("password", "password1");
        map.put("inviteCode", "");
        UserLoginBean user = check(ApiManager.registerRequest(Sign.headerMap(map), map).toBlocking().first());
        UserManager.getInstance().saveUser(user);
        map = new HashMap<>();
        map.put("phone", phone);
        map.put("name", name);
        map.put("industryId", "1");
        map.put("provinceCode", "440000");
        map.put("cityCode", "440300");
        map.put("areaCode", "440305");
        map.put("company", "玩票科技");
        map.put("job", "产品经理");
        user = check(ApiManager.InformationCommitRequest(Sign.headerMap(map), map).toBlocking().first());
        UserManager.getInstance().saveUser(user);
        return user;
    }

    private static <T> T check(BaseEntity<T> answer) {
        if (answer.getCode() != 1000) throw new AssertionError(answer.getCode() + " " + answer.getMessage());
        return answer.getData();
    }
}
