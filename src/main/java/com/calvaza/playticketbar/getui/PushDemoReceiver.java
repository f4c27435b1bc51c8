/*
 * Handles Getui broadcasts by the integer in the "action" extra: 10001 carries a pass-through
 * payload, 10002 the client id, 10007 the online state and 10009 a tag-setting result. A payload
 * is decoded to JSON, and its own "action" string picks one of three private handlers for logout,
 * authentication status and advertisement links. Each handler acts only for the signed-in user's
 * id. Payloads that no handler takes are appended to the static payloadData log.
 */
package com.calvaza.playticketbar.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.login.view.impl.LoginHomeActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.find.WebView_Activity;

import org.json.JSONObject;

/**
 * 接收个推广播，处理透传消息和 SDK 回调
 */
public class PushDemoReceiver extends BroadcastReceiver {

    /**
     * Static, so entries persist across receiver instances. Each unhandled payload is appended
     * followed by a newline, and nothing here clears it.
     */
    public static StringBuilder payloadData = new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取个推透传数据
        Bundle bundle = intent.getExtras();
        //判断action
        int type = bundle.getInt("action");
        switch (type) {
            case 10001:
                //透传
                System.out.println("个推透传消息：");
                String appid = bundle.getString("appid");
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                if (payload != null) {
                    // The bytes are decoded with the platform default charset, which is UTF-8 on
                    // Android.
                    String data = new String(payload);
                    LogUtil.i("推送过来的Json:" + data);
                    try {
                        JSONObject json = new JSONObject(data);
                        // A payload that is not a JSON object, or that has no action key, throws
                        // here; the catch ignores it and the raw text is still appended below.
                        String action=json.getString("action").toString();
                        // 已处理的消息不再记录到 payloadData
                        if (action.equals("user/logout")) {
                            // These breaks leave the whole switch, not just the if chain, which is
                            // how handled actions skip the append below.
                            tokenLose(context, json);
                            //token异常
                            break;
                        } else if (action.equals("user/authentication")) {
                            //认证接口
                            authenticationType(context, json);
                            break;
                        } else if (action.equals("advertisement/url")) {
                            //跳转到广告页
                            advertisementUrl(context, json);
                            break;
                        }
                    } catch (Exception e) {

                    }
                    // This is reached for unknown actions and for payloads that failed to parse;
                    // for example, plain text hello is appended as hello followed by a newline.
                    System.out.println("GetuiSdkDemo,receiver payload : " + data);
                    payloadData.append(data);
                    payloadData.append("\n");
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                System.out.println("clientid：" + cid);
                break;
            case 10007:
                //查看SDk的状态
                boolean online = bundle.getBoolean("onlineState");
                LogUtil.i("个推1：" + online);
                break;
            case 10009:
                //标签设置回调
                String sn = bundle.getString("sn");
                String code = bundle.getString("code");
                String msg = "设置标签失败, 未知异常";
                // The code arrives as a string and is parsed before matching. The messages mirror
                // GeTuiApi.setTag, but an unlisted code here keeps the unknown-exception text
                // rather than ERROR, and the result is only logged, not toasted.
                switch (Integer.valueOf(code)) {
                    case 0:
                        msg = "设置标签成功";
                        break;
                    case 20001:
                        msg = "设置标签失败, tag数量过大, 最大不能超过200个";
                        break;
                    case 20002:
                        msg = "设置标签失败, 频率过快, 两次间隔应大于1s";
                        break;
                    case 20003:
                        msg = "设置标签失败, 标签重复";
                        break;
                    case 20004:
                        msg = "设置标签失败, 服务未初始化成功";
                        break;
                    case 20005:
                        msg = "设置标签失败, 未知异常";
                        break;
                    case 20006:
                        msg = "设置标签失败, tag 为空";
                        break;
                    case 20008:
                        msg = "还未登陆成功";
                        break;
                    case 20009:
                        msg = "该应用已经在黑名单中,请联系售后支持!";
                        break;
                    case 20010:
                        msg = "已存 tag 超过限制";
                        break;
                    default:
                        break;
                }
                LogUtil.i("个推2：" + msg);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when user_id equals the signed-in id. It then stores body under key logout and
     * shows a dialog whose two callbacks both log the user out and exit, and confirm also opens
     * the login screen in a new task.
     */
    private void tokenLose(final Context mContext, JSONObject json) {
        try {
            String user_id = json.getString("user_id").toString();
            if (user_id.equals(UserManager.getInstance().getUserId())) {
                String body = json.getString("body").toString();
                SharedPreferencesUtils.saveString(mContext, "logout", body);
                CustomDialog.showCustomMessageTileEditCancleTrueSystem(App.context, "下线通知", body, "退出", "重新登录", new DialogOnclick() {
                    @Override
                    public void confirm() {
                        UserManager.getInstance().logout();
                        Intent intent = new Intent(mContext, LoginHomeActivity.class);
                        // NEW_TASK is required because the context handed to a receiver is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        AppManager.finishAllActivityAndExit(mContext);
                        UserManager.getInstance().logout();
                    }

                    @Override
                    public void cancel() {
                        UserManager.getInstance().logout();
                        AppManager.finishAllActivityAndExit(mContext);
                        UserManager.getInstance().logout();
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * All three fields must be present before the id check. A missing field, a non-numeric
     * authStatus or a user mismatch ends the call with nothing saved or shown. For a match with
     * authStatus "1", status 1 is set on the user, the user is saved, and a dialog shows body.
     */
    private void authenticationType(final Context mContext, JSONObject json) {
        try {
            String p_userId = json.getString("user_id").toString();
            String authStatus = json.getString("authStatus").toString();
            String body = json.getString("body").toString();
            UserLoginBean user = UserManager.getInstance().getUser();
            if (!TextUtils.isEmpty(p_userId) && p_userId.equals("" + user.getId())) {
                int status = Integer.parseInt(authStatus);
                user.setAuthenticationStatus(status);
            } else {
                return;
            }
            UserManager.getInstance().saveUser(user);
            // Both callbacks are empty, so dismissing the dialog has no further effect.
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

    /**
     * Opens WebView_Activity with the payload's title and url as extras, but only for a matching
     * user_id; any missing field ends the call silently through the catch.
     */
    private void advertisementUrl(Context mContext, JSONObject json) {
        try {
            String p_userId = json.getString("user_id").toString();
            String title = json.getString("title").toString();
            String url = json.getString("url").toString();
            UserLoginBean user = UserManager.getInstance().getUser();
            if (!TextUtils.isEmpty(p_userId) && p_userId.equals("" + user.getId())) {
                //跳转获取到的地址
                Intent intent = new Intent(mContext, WebView_Activity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                // NEW_TASK is set for the same reason as in tokenLose: the receiver's context
                // cannot start an activity without it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        } catch (Exception e) {

        }

    }
}
