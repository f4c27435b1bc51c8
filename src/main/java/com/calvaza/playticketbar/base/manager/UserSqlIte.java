package com.calvaza.playticketbar.base.manager;

import android.content.Context;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.base.greendao.gen.DaoMaster;
import com.calvaza.playticketbar.base.greendao.gen.DaoSession;

/**
 * 每个登录用户一个本地数据库，文件名 "user_" + userId + ".db"。
 * Logout sets {@link #userSqlIte} to null, so the next user opens his own database.
 */
public class UserSqlIte {

    public static UserSqlIte userSqlIte;
    private DaoSession daoSession;
    private String dbName;

    private UserSqlIte() {
    }

    public static UserSqlIte getInstance() {
        if (userSqlIte == null) {
            userSqlIte = new UserSqlIte();
        }
        return userSqlIte;
    }

    /**
     * Opens (creating the tables on first use) the database of the logged-in user; keeps the open
     * one if it already belongs to that user.
     */
    public void init(Context context) {
        String name = "user_" + UserManager.getInstance().getUserId() + ".db";
        if (daoSession != null && name.equals(dbName)) {
            return;
        }
        dbName = name;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), name);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Opens the database with the application context if init has not run yet.
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            init(App.context);
        }
        return daoSession;
    }
}
