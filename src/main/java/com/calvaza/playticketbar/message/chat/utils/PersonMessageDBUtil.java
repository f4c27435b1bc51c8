/*
 * Stores one-to-one chat messages through the greenDAO PersonMessageItemDao from UserSqlIte's
 * session. A conversation with another user is not a column: it is rebuilt from two queries, one
 * for messages from the logged-in user to them and one for messages from them to the logged-in
 * user. Every conversation method therefore depends on UserManager's current user id. setReaded
 * and deleteRecent reuse that merged list, while counts and token lookups query the DAO directly.
 */
package com.calvaza.playticketbar.message.chat.utils;

import com.calvaza.playticketbar.base.greendao.gen.PersonMessageItemDao;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.manager.UserSqlIte;
import com.calvaza.playticketbar.message.chat.bean.PersonMessageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PersonMessageDBUtil {

    public static PersonMessageDBUtil sMessageDBUtil;
    private PersonMessageItemDao sMessageItemDao;

    private PersonMessageDBUtil() {
        sMessageItemDao = UserSqlIte.getInstance().getDaoSession().getPersonMessageItemDao();
    }

    public static PersonMessageDBUtil getInstance() {
        if (sMessageDBUtil == null) {
            sMessageDBUtil = new PersonMessageDBUtil();
        }

        return sMessageDBUtil;
    }

    public void insert(PersonMessageItem messageItem) {
        sMessageItemDao.insert(messageItem);
    }

    public void update(PersonMessageItem personMessageItem) {
        sMessageItemDao.update(personMessageItem);
    }

    public void delete(PersonMessageItem personMessageItem) {
        // Deletes only when a stored row with this Msg_id is found, and logs that id first.
        if (sMessageItemDao.queryBuilder().where(PersonMessageItemDao.Properties.Msg_id.eq(personMessageItem.getMsg_id())).unique() != null) {
            System.out.println("msg_id:" + personMessageItem.getMsg_id());
            sMessageItemDao.delete(personMessageItem);
        }
    }

    public List<PersonMessageItem> queryAll(String otherId) {
        List<PersonMessageItem> messageItems = new ArrayList<>();

        // Sent half: messages from the current user to otherId.
        messageItems.addAll(sMessageItemDao.queryBuilder().where(
                PersonMessageItemDao.Properties.Msg_from.eq(UserManager.getInstance().getUserId()),
                PersonMessageItemDao.Properties.Msg_to.eq(otherId)).build().list());
        // Received half: messages from otherId to the current user. The two halves are merged and
        // sorted together, so a chat with 3 sent and 2 received messages gives 5 items in
        // PersonMessageItem's natural order.
        messageItems.addAll(sMessageItemDao.queryBuilder().where(
                PersonMessageItemDao.Properties.Msg_from.eq(otherId),
                PersonMessageItemDao.Properties.Msg_to.eq(UserManager.getInstance().getUserId())).build().list());

        Collections.sort(messageItems);
        return messageItems;
    }

    public PersonMessageItem queryByToken(String msg_token) {
        return sMessageItemDao.queryBuilder().where(PersonMessageItemDao.Properties.Msg_token.eq(msg_token)).unique();
    }

    public int getAllNewCount() {
        return sMessageItemDao.queryBuilder().where(PersonMessageItemDao.Properties.Msg_isread.eq("0")).build().list().size();
    }

    /**
     * Only messages the other user sent to the current user count, so the user's own sent messages
     * never raise this number.
     */
    public int getNewCount(String otherId) {
        return sMessageItemDao.queryBuilder().where(
                PersonMessageItemDao.Properties.Msg_from.eq(otherId),
                PersonMessageItemDao.Properties.Msg_to.eq(UserManager.getInstance().getUserId()),
                PersonMessageItemDao.Properties.Msg_isread.eq("0")
        ).list().size();
    }

    public void setReaded(String otherId) {
        // Uses the merged list, so unread rows in both directions are set to 1, each saved with
        // its own update.
        List<PersonMessageItem> messageItems = queryAll(otherId);
        for (PersonMessageItem messageItem : messageItems) {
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
        // A token with no stored message is ignored.
        PersonMessageItem personMessageItem = sMessageItemDao.queryBuilder().where(PersonMessageItemDao.Properties.Msg_token.eq(msg_token)).unique();
        if (personMessageItem != null) {
            personMessageItem.setMsg_otherIsRead(1);
            sMessageItemDao.update(personMessageItem);
        }
    }

    /**
     * 删除单条会话
     *
     * @param recentId
     */
    public void deleteRecent(String recentId) {
        List<PersonMessageItem> messageItems = queryAll(recentId);
        // Removes both directions of the conversation in one transaction.
        sMessageItemDao.deleteInTx(messageItems);
    }

    /**
     * 清空会话
     */
    public void deleteAll() {
        sMessageItemDao.deleteAll();
    }

}
