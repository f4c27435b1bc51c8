/*
 * Turns a tapped notification into an activity launch: logged-out users go to the login screen,
 * logged-in users to the Intent carried in the "realIntent" extra, but only when it resolves to an
 * activity in this app's own package.
 */
package com.calvaza.playticketbar.message.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.login.view.impl.LoginHomeActivity;

/**
 * 通知受到点击后的广播接收者
 */

public class NotifyClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent realIntent;
        if (!UserManager.getInstance().isLogin()) {
            // 未登录时跳转到登陆界面
            realIntent = new Intent(App.getInstance(), LoginHomeActivity.class);

        } else {
            // 根据附加的intent信息跳转到相应界面
            realIntent = intent.getParcelableExtra("realIntent");
            if (realIntent == null) {
                return;
            }
            // 只跳转到本应用内的界面
            ComponentName component = realIntent.resolveActivity(context.getPackageManager());
            // No matching activity, or a match in another package, drops the tap with nothing
            // started.
            if (component == null || !context.getPackageName().equals(component.getPackageName())) {
                return;
            }
            // Pinning the checked component makes the launch explicit, so it cannot resolve to a
            // different activity.
            realIntent.setComponent(component);
            realIntent.setClipData(null);
        }
        // 从非Activity的上下文启动，需要新任务栈标识
        realIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(realIntent);
    }
}
