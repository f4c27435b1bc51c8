/*
 * Keeps one row per conversation for the recent-chats list, keyed by RecentId, through the
 * greenDAO RecentItemDao. insert acts as an upsert, updateMsg refreshes the preview text and time
 * of an existing row, and updateTop and updateNotify change one field in place. Apart from insert,
 * a method given a RecentId with no row does nothing, returns null or returns false.
 */
package com.calvaza.playticketbar.message.chat.utils;

import com.calvaza.playticketbar.base.greendao.gen.RecentItemDao;
import com.calvaza.playticketbar.base.manager.UserSqlIte;
import com.calvaza.playticketbar.message.chat.bean.RecentItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 最近会话列表数据库工具
 */

public class RecentDBUtil {
    public static RecentDBUtil sRecentDBUtil;

    private RecentItemDao sRecentItemDao;

    private RecentDBUtil() {
        sRecentItemDao = UserSqlIte.getInstance().getDaoSession().getRecentItemDao();
    }

    public static RecentDBUtil getInstance() {
        if (sRecentDBUtil == null) {
            sRecentDBUtil = new RecentDBUtil();
        }

        return sRecentDBUtil;

    }

    /**
     * 添加会话
     * 先根据recentItem里的id判断有无，若有，则执行更新操作，没有就插入
     *
     * @param recentItem
     */
    public void insert(RecentItem recentItem) {
        // The id is turned into a String to match queryById's parameter.
        RecentItem temp = queryById(recentItem.getRecentId() + "");
        if (temp != null) {
            // 更新（保留原有的置顶和消息免打扰设置）
            recentItem.setNotify(temp.getNotify());
            recentItem.setTop(temp.getTop());
            sRecentItemDao.update(recentItem);
        } else {
            sRecentItemDao.insert(recentItem);
        }
    }

    /**
     * Does nothing when the id has no row.
     */
    public void delete(String recentId) {
        RecentItem item = sRecentItemDao.queryBuilder().where(
                RecentItemDao.Properties.RecentId.eq(recentId)).build().unique();
        if (item != null) {
            sRecentItemDao.delete(item);
        }
    }

    /**
     * 更新最近会话列表信息
     *
     * @param recentId
     * @param msg
     * @param time
     */
    public void updateMsg(String recentId, String msg, long time) {

        // Only an existing conversation is refreshed; a missing one is not created here, so insert
        // must come first.
        RecentItem recentItem = queryById(recentId);

        if (recentItem != null) {
            recentItem.setMessage(msg);
            recentItem.setTime(time);
            sRecentItemDao.update(recentItem);
        }
    }

    public void deleteAll() {
        sRecentItemDao.deleteAll();
    }

    public RecentItem queryById(String recentId) {
        RecentItem recentItem = sRecentItemDao.queryBuilder().where(
                RecentItemDao.Properties.RecentId.eq(recentId)).build().unique();
        return recentItem;
    }

    /**
     * 查询全部，将置顶和非置顶分开
     *
     * @return
     */
    public List<RecentItem> queryAll() {

        // Only Top values 1 and 0 are fetched, so a row holding any other value is left out of the
        // list.
        List<RecentItem> topItems = sRecentItemDao.queryBuilder().where(
                RecentItemDao.Properties.Top.eq(1)
        ).distinct().build().list();
        List<RecentItem> norItems = sRecentItemDao.queryBuilder().where(
                RecentItemDao.Properties.Top.eq(0)
        ).distinct().build().list();

        // Each group is sorted by RecentItem's natural order on its own, then the top rows are put
        // in front. With top rows [A, B] and others [C, D, E], the result is [A, B, C, D, E] no
        // matter how the two groups would compare.
        List<RecentItem> temp = new ArrayList<>();
        if (norItems != null) {
            Collections.sort(norItems);
            temp.addAll(norItems);
        }
        if (topItems != null) {
            Collections.sort(topItems);
            // 将置顶列表放在最前面
            temp.addAll(0, topItems);
        }


        return temp;
    }

    /**
     * 查询是否置顶
     */
    public boolean isTop(String recentId) {
        RecentItem recentItem = sRecentItemDao.queryBuilder().where(
                RecentItemDao.Properties.RecentId.eq(recentId)
        ).distinct().unique();
        // A missing conversation counts as not on top.
        return recentItem != null ? recentItem.getTop() == 1 : false;
    }

    /**
     * 查询是否消息打扰
     */
    public boolean isNotify(String recentId) {
        RecentItem recentItem = sRecentItemDao.queryBuilder().where(
                RecentItemDao.Properties.RecentId.eq(recentId)
        ).distinct().unique();
        // A missing conversation gives false.
        return recentItem != null ? recentItem.getNotify() == 1 : false;
    }

    /**
     * 更新是否置顶字段
     */
    public void updateTop(String recentId, int top) {
        RecentItem recentItem = sRecentItemDao.queryBuilder().where(
                RecentItemDao.Properties.RecentId.eq(recentId)
        ).distinct().unique();
        // Changing top re-sorts nothing stored; queryAll applies the new order the next time it
        // runs.
        if (recentItem != null) {
            recentItem.setTop(top);
            sRecentItemDao.update(recentItem);
        }

    }

    /**
     * 更新是否消息打扰字段
     */
    public void updateNotify(String recentId, int notify) {
        RecentItem recentItem = sRecentItemDao.queryBuilder().where(
                RecentItemDao.Properties.RecentId.eq(recentId)
        ).distinct().unique();
        if (recentItem != null) {
            recentItem.setNotify(notify);
            sRecentItemDao.update(recentItem);
        }
    }
}
