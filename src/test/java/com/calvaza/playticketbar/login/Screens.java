package com.calvaza.playticketbar.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

/** Small steps the login-area tests share: a click on the view showing a text, typing, the last toast. */
final class Screens {
    private Screens() {
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static void click(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows " + text);
        press(v);
    }

    /** A click, then the looper runs once (ButterKnife lets the next click through only then). */
    static void press(View v) {
        v.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void press(Activity a, int id) {
        press(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Taps child (group, child) of the activity's expandable list, as a finger on the open group. */
    static void pickChild(Activity a, int id, int group, int child) {
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) a.findViewById(id);
        list.expandGroup(group);
        int flat = list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, child);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Starts the app from its launcher intent; answers the screen the splash goes on to. */
    static Activity launch() throws Exception {
        android.content.Context app = com.calvaza.playticketbar.TestSupport.app();
        android.content.Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Activity welcome = org.robolectric.Robolectric.buildActivity(
                com.calvaza.playticketbar.login.view.impl.WelcomeActivity.class, launcher).setup().get();
        if (!com.calvaza.playticketbar.TestSupport.runUntil(5000, () -> welcome.isFinishing())) {
            throw new AssertionError("the splash stays");
        }
        return com.calvaza.playticketbar.TestSupport.next(welcome);
    }
}
