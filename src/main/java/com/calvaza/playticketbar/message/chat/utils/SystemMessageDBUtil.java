/*
 * Stores system notifications through greenDAO's SystemMessageEntityDao from UserSqlIte's session,
 * using a lazily built singleton. Only entries whose Sys_type is "new_friend" are counted or
 * marked read here.
 */
package com.calvaza.playticketbar.message.chat.utils;

import com.calvaza.playticketbar.base.greendao.gen.SystemMessageEntityDao;
import com.calvaza.playticketbar.base.manager.UserSqlIte;
import com.calvaza.playticketbar.message.chat.bean.SystemMessageEntity;

import java.util.List;

/**
 * 系统通知数据库管理类
 */

public class SystemMessageDBUtil {
    public static SystemMessageDBUtil sSysMessageUtil;

    private SystemMessageEntityDao sSysMessageDao;

    private SystemMessageDBUtil() {
        sSysMessageDao = UserSqlIte.getInstance().getDaoSession().getSystemMessageEntityDao();
    }

    public static SystemMessageDBUtil getInstance() {
        // Built on first call; the DAO fetched then is kept for the singleton's lifetime.
        if (sSysMessageUtil == null) {
            sSysMessageUtil = new SystemMessageDBUtil();
        }
        return sSysMessageUtil;
    }

    public void deleteAll() {
        sSysMessageDao.deleteAll();
    }

    public void insert(SystemMessageEntity entity) {
        sSysMessageDao.insert(entity);
    }

    /**
     * 设置为已读
     */
    public void setNewRead() {
        // Every new_friend entry is set to 1 and updated, read or not, so N entries cost N
        // updates.
        List<SystemMessageEntity> sysList = sSysMessageDao.queryBuilder().where(
                SystemMessageEntityDao.Properties.Sys_type.eq("new_friend")
        ).list();
        if (sysList != null && sysList.size() > 0) {
            for (SystemMessageEntity entity : sysList) {
                entity.setSys_isread(1);
                sSysMessageDao.update(entity);
            }
        }
    }

    public long getNewFriendNum() {
        // Counts unread new_friend entries by loading them and taking the list size, widened to
        // long.
        return sSysMessageDao.queryBuilder().where(
                SystemMessageEntityDao.Properties.Sys_type.eq("new_friend"),
                SystemMessageEntityDao.Properties.Sys_isread.eq("0")
        ).build().list().size();
    }

}
