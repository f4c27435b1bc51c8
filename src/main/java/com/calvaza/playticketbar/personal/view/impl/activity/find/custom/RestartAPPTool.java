package com.calvaza.playticketbar.personal.view.impl.activity.find.custom;

import android.content.Context;
import android.content.Intent;

import com.calvaza.playticketbar.login.view.impl.WelcomeActivity;

/**
 * Restarts the app after a server change: opens the launcher screen in a fresh task and ends the
 * process, so the next start reads the new SERVEURL.
 */
public class RestartAPPTool {

    public static void restartAPP(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
