/*
 * Wraps Getui PushManager calls that tie this device's push registration to the signed-in user.
 * setAlias binds the user id as an alias and stores it in shared preferences under key "token".
 * ClearAlias reads that stored value back to unbind it and then blanks it, so it has an effect
 * only after a setAlias with a non-empty id. setTag separately tags the device with ApiManager's
 * uid.
 */
package com.calvaza.playticketbar.getui;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.base.utils.ToastUtils;

public class GeTuiApi {
    /**
     * 以用户 uid 设置推送标签
     */
    public void setTag(Context mcontext) {

        Tag[] tags = new Tag[1];
        Tag t = new Tag();
        t.setName(ApiManager.getUid());
        tags[0] = t;
        // The sn argument is the current time in milliseconds as a string, so each call passes a
        // new value.
        String sn = "" + System.currentTimeMillis();
        int result = PushManager.getInstance().setTag(mcontext, tags, sn);
        // A return code not listed below, such as 20007, leaves the message as ERROR, and the
        // toast is shown on success as well as on failure.
        String msg = "ERROR";
        switch (result) {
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
        ToastUtils.showShort(mcontext, msg);
    }

    public void setAlias(Context mContext) {
        // The user id, not the session token, which the push service must not see.
        String alias = UserManager.getInstance().getUserId();
        // A null or empty id skips both storing and binding, which leaves any alias stored earlier
        // in place.
        if (!TextUtils.isEmpty(alias)) {
            SharedPreferencesUtils.saveString(mContext, "token", alias);
            PushManager.getInstance().bindAlias(mContext, alias);
        }
        // The client id is read and logged whether or not an alias was bound.
        String clientId = PushManager.getInstance().getClientid(mContext);
        LogUtil.i("获取clickID:" + clientId);
    }

    public void ClearAlias(Context mContext) {
        //获取当前别名
        String preAlias = SharedPreferencesUtils.getString(mContext, "token", null);
        //解除绑定 别名
        if (!TextUtils.isEmpty(preAlias)) {
            // Saving an empty string afterwards makes the next ClearAlias see an empty value and
            // skip the unbind.
            PushManager.getInstance().unBindAlias(mContext, SharedPreferencesUtils.getString(mContext, "token", null), true);
            //保存
            SharedPreferencesUtils.saveString(mContext, "token", "");
        }
    }

    public String getClientId(Context mContext) {
        return PushManager.getInstance().getClientid(mContext);
    }
}
