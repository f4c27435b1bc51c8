/*
 * Keeps one shared object for the friend contact table, which routes inserts, updates, deletes and
 * loads to the ContactEntityDao obtained from UserSqlIte's DAO session on first use. Lookups and
 * single deletes go by UserId rather than by a row id.
 */
package com.calvaza.playticketbar.contact.utils;

import com.calvaza.playticketbar.base.greendao.gen.ContactEntityDao;
import com.calvaza.playticketbar.base.manager.UserSqlIte;
import com.calvaza.playticketbar.contact.dbentity.ContactEntity;

import java.util.List;

/**
 * 说明:好友相关数据库操作
 */
public class ContactDbUtils {

    public static ContactDbUtils contactDbUtils;
    private ContactEntityDao sContactEntityDao;

    private ContactDbUtils() {
        this.sContactEntityDao = UserSqlIte.getInstance().getDaoSession().getContactEntityDao();
        System.out.println("ContactDbUtils初始化");
    }

    public static ContactDbUtils getInstance() {
        if (contactDbUtils == null) {
            contactDbUtils = new ContactDbUtils();
        }
        return contactDbUtils;
    }

    /**
     * Any exception thrown by the insert, such as a constraint clash with an existing key, is
     * caught and dropped, so callers get no signal that the row was not written.
     */
    public void insert(ContactEntity contactEntity) {
        try {
            sContactEntityDao.insertInTx(contactEntity);
        } catch (Exception e) {

        }
    }

    public void delete(ContactEntity contactEntity) {
        sContactEntityDao.delete(contactEntity);
    }

    public void deleteAll() {
        sContactEntityDao.deleteAll();
    }

    /**
     * Finds the single contact whose UserId matches and, if there is one, deletes by key using
     * that contact's user id; no match means no delete.
     */
    public void deleteByUserId(int userId) {
        ContactEntity contactEntity = sContactEntityDao.queryBuilder().where(ContactEntityDao.Properties.UserId.eq(userId)).build().unique();
        if (contactEntity != null) {
            sContactEntityDao.deleteByKey(contactEntity.getUserId());
        }
    }

    public void update(ContactEntity contactEntity) {
        sContactEntityDao.update(contactEntity);
    }


    public List<ContactEntity> queryAll() {
        List<ContactEntity> contactEntities = sContactEntityDao.loadAll();
        return contactEntities;
    }

    public ContactEntity queryByUserId(String UserId) {
        ContactEntity entity = sContactEntityDao.queryBuilder().where(ContactEntityDao.Properties.UserId.eq(UserId)).build().unique();
        return entity;
    }
}
