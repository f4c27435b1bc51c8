/*
 * Static handlers for three kinds of parsed Getui payloads: forced logout, an authentication
 * status change and an advertisement link. Each handler reads its fields with JSONObject.getString
 * and acts only when the message's user_id matches the signed-in user. Every exception is
 * swallowed, so a missing key or a bad value makes the call do nothing. PushDemoReceiver has
 * private methods of the same shape and calls those instead of these.
 */
package com.calvaza.playticketbar.getui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.login.view.impl.LoginHomeActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.find.WebView_Activity;

import org.json.JSONObject;

public class GetTuiJsonAnalysis {

    public static void tokenLose(final Context mContext, JSONObject json) {
        try {
            // getString throws when user_id is absent, and the catch below then drops the message.
            // A match needs exactly the string that UserManager returns.
            String user_id = json.getString("user_id").toString();
            if (user_id.equals(UserManager.getInstance().getUserId())) {
                String body = json.getString("body").toString();
                // The body is stored under key "logout" before the dialog appears, so it is kept
                // in preferences even if the app exits.
                SharedPreferencesUtils.saveString(mContext, "logout", body);
                CustomDialog.showCustomMessageTileEditCancleTrueSystem(App.context, "下线通知", body, "退出", "重新登录", new DialogOnclick() {
                    @Override
                    public void confirm() {
                        UserManager.getInstance().logout();
                        Intent intent = new Intent(mContext, LoginHomeActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because mContext may be a receiver or
                        // application context, and Android will not start an activity from such a
                        // context without it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        AppManager.finishAllActivityAndExit(mContext);
                    }

                    @Override
                    public void cancel() {
                        // Unlike confirm, this path exits without opening the login screen.
                        UserManager.getInstance().logout();
                        AppManager.finishAllActivityAndExit(mContext);
                        UserManager.getInstance().logout();
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    public static void authenticationType(final Context mContext, JSONObject json) {
        try {
            String p_userId = json.getString("user_id").toString();
            String authStatus = json.getString("authStatus").toString();
            String body = json.getString("body").toString();
            UserLoginBean user = UserManager.getInstance().getUser();
            // The id check is textual because user.getId() is turned into a string, so an id of 42
            // matches only user_id "42" and not "042".
            if (!TextUtils.isEmpty(p_userId) && p_userId.equals("" + user.getId())) {
                // A non-numeric authStatus throws here; the catch swallows it, so the user is
                // neither saved nor shown a dialog.
                int status = Integer.parseInt(authStatus);
                user.setAuthenticationStatus(status);
            } else {
                return;
            }
            UserManager.getInstance().saveUser(user);
            // Both callbacks are empty, so the dialog only informs and dismissing it changes
            // nothing.
            CustomDialog.showCustomMessageTileEditCancleTrueSystem2(mContext, "认证状态", body, "确认", new DialogOnclick() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {

                }
            });
        } catch (Exception e) {

        }
    }

    public static void advertisementUrl(Context mContext, JSONObject json) {
        try {
            String p_userId = json.getString("user_id").toString();
            String title = json.getString("title").toString();
            String url = json.getString("url").toString();
            UserLoginBean user = UserManager.getInstance().getUser();
            // On a match, the title and url extras are passed unchanged to WebView_Activity; on a
            // mismatch nothing opens.
            if (!TextUtils.isEmpty(p_userId) && p_userId.equals("" + user.getId())) {
                //跳转获取到的地址
                Intent intent = new Intent(mContext, WebView_Activity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }

        } catch (Exception e) {

        }

    }
}
