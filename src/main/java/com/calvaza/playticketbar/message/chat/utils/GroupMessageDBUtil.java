/*
 * Reads and writes group chat messages through the greenDAO GroupMessageItemDao, taken from
 * UserSqlIte's session when the singleton is first built. A message belongs to a group by its
 * Msg_to value, and Msg_isread holds 0 for unread and 1 once setReaded runs. Lists come back
 * sorted by GroupMessageItem's own ordering, and setReaded and deleteRecent both work on that
 * list.
 */
package com.calvaza.playticketbar.message.chat.utils;

import com.calvaza.playticketbar.base.greendao.gen.GroupMessageItemDao;
import com.calvaza.playticketbar.base.manager.UserSqlIte;
import com.calvaza.playticketbar.message.chat.bean.GroupMessageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupMessageDBUtil {
    public static GroupMessageDBUtil sMessageDBUtil;

    private GroupMessageItemDao sMessageItemDao;

    private GroupMessageDBUtil() {
        sMessageItemDao = UserSqlIte.getInstance().getDaoSession().getGroupMessageItemDao();
    }

    /**
     * Built lazily on first call, so the DAO comes from whatever session UserSqlIte holds at that
     * moment and is kept afterwards.
     */
    public static GroupMessageDBUtil getInstance() {
        if (sMessageDBUtil == null) {
            sMessageDBUtil = new GroupMessageDBUtil();
        }

        return sMessageDBUtil;
    }

    public void delete(GroupMessageItem messageItem) {
        if (sMessageItemDao.queryBuilder().where(GroupMessageItemDao.Properties.Msg_id.eq(messageItem.getMsg_id())) != null) {
            sMessageItemDao.delete(messageItem);
        }

    }

    public void insert(GroupMessageItem messageItem) {
        sMessageItemDao.insert(messageItem);
    }

    public void update(GroupMessageItem messageItem) {
        sMessageItemDao.update(messageItem);
    }

    public List<GroupMessageItem> queryAll(String groupId) {
        List<GroupMessageItem> messageItems = new ArrayList<>();

        // Copied into a new ArrayList so it can be sorted in place; an unknown groupId gives an
        // empty list.
        messageItems.addAll(sMessageItemDao.queryBuilder().where(GroupMessageItemDao.Properties.Msg_to.eq(groupId)).build().list());
        Collections.sort(messageItems);

        return messageItems;
    }

    public GroupMessageItem queryByToken(String msg_token) {
        // greenDAO's unique() returns null when no message has this token.
        return sMessageItemDao.queryBuilder().where(GroupMessageItemDao.Properties.Msg_token.eq(msg_token)).unique();
    }

    public int getAllNewCount() {
        return sMessageItemDao.queryBuilder().where(GroupMessageItemDao.Properties.Msg_isread.eq("0")).build().list().size();
    }

    /**
     * Counts unread messages in one group only, unlike getAllNewCount, which counts across every
     * group.
     */
    public int getNewCount(String groupId) {
        return sMessageItemDao.queryBuilder().where(
                GroupMessageItemDao.Properties.Msg_to.eq(groupId),
                GroupMessageItemDao.Properties.Msg_isread.eq("0")
        ).list().size();
    }

    public void setReaded(String groupId) {
        List<GroupMessageItem> messageItems = queryAll(groupId);
        for (GroupMessageItem messageItem : messageItems) {
            // Only unread rows are written, so a group that is already read costs one query and no
            // updates.
            if (messageItem.getMsg_isread() == 0) {
                messageItem.setMsg_isread(1);
                sMessageItemDao.update(messageItem);
            }
        }
    }

    /**
     * 设置消息是否对方已读
     */
    public void setReceived(String msg_token) {
        GroupMessageItem groupMessageItem = sMessageItemDao.queryBuilder().where(GroupMessageItemDao.Properties.Msg_token.eq(msg_token)).unique();
        if (groupMessageItem != null) {
            groupMessageItem.setMsg_otherIsRead(1);
            sMessageItemDao.update(groupMessageItem);
        }
    }

    /**
     * 删除单条会话
     *
     * @param recentId
     */
    public void deleteRecent(String recentId) {
        List<GroupMessageItem> messageItems = queryAll(recentId);
        // Deletes all of the group's messages in one transaction; an empty group skips the call.
        if (messageItems != null && messageItems.size() > 0) {
            sMessageItemDao.deleteInTx(messageItems);
        }
    }

    /**
     * 清空会话
     */
    public void deleteAll() {
        sMessageItemDao.deleteAll();
    }
}
