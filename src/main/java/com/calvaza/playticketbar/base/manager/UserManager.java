package com.calvaza.playticketbar.base.manager;

import android.content.Context;
import android.text.TextUtils;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.login.bean.UserLoginBean;

/**
 * Keeps the logged-in user in memory and, as JSON, in the shared preferences, so it survives a
 * restart. init(Context) loads it at start.
 */
public class UserManager {
    private static final String KEY_USER = "loginUser";
    private static UserManager instance;
    private Context mContext;
    private UserLoginBean mUser;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        String json = SharedPreferencesUtils.getString(mContext, KEY_USER, "");
        mUser = TextUtils.isEmpty(json) ? null : App.getGson().fromJson(json, UserLoginBean.class);
    }

    public boolean isLogin() {
        return mUser != null;
    }

    public UserLoginBean getUser() {
        return mUser;
    }

    /** The user id as a string, "" when logged out. */
    public String getUserId() {
        return mUser == null || mUser.getId() == null ? "" : String.valueOf(mUser.getId());
    }

    /** The user's head picture URL, null when logged out. */
    public String getHeanding() {
        return mUser == null ? null : mUser.getHeading();
    }

    public String getToken() {
        return mUser == null ? "" : mUser.getToken();
    }

    public void saveUser(UserLoginBean user) {
        mUser = user;
        SharedPreferencesUtils.saveString(context(), KEY_USER, user == null ? "" : App.getGson().toJson(user));
    }

    /** Forgets the user here and on disk, and drops the per-user database. */
    public void logout() {
        mUser = null;
        SharedPreferencesUtils.saveString(context(), KEY_USER, "");
        UserSqlIte.userSqlIte = null;
    }

    private Context context() {
        return mContext != null ? mContext : App.context;
    }
}
