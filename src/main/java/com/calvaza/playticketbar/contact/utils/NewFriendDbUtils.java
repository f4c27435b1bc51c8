/*
 * Provides one shared accessor for new-friend rows, forwarding inserts, updates, deletes and loads
 * to the NewFriendEntityDao it takes from UserSqlIte's DAO session on construction.
 */
package com.calvaza.playticketbar.contact.utils;

import com.calvaza.playticketbar.base.greendao.gen.NewFriendEntityDao;
import com.calvaza.playticketbar.base.manager.UserSqlIte;
import com.calvaza.playticketbar.contact.dbentity.NewFriendEntity;

import java.util.List;

/**
 * 说明:新朋友数据库相关操作
 */
public class NewFriendDbUtils {
    public static NewFriendDbUtils newFriendDbUtils;
    private NewFriendEntityDao newFriendEntityDao;

    private NewFriendDbUtils() {
        this.newFriendEntityDao = UserSqlIte.getInstance().getDaoSession().getNewFriendEntityDao();
        System.out.println("NewFriendDbUtils初始化");
    }

    /**
     * Builds the accessor the first time it is asked for and returns that same one afterwards.
     */
    public static NewFriendDbUtils getInstance() {
        if (newFriendDbUtils == null) {
            newFriendDbUtils = new NewFriendDbUtils();
        }
        return newFriendDbUtils;
    }

    /**
     * insertInTx wraps the single insert in its own transaction.
     */
    public void insert(NewFriendEntity newFriendEntity) {
        newFriendEntityDao.insertInTx(newFriendEntity);
    }

    public void delete(NewFriendEntity newFriendEntity) {
        newFriendEntityDao.delete(newFriendEntity);
    }

    public void deleteAll() {
        newFriendEntityDao.deleteAll();
    }

    /**
     * Looks up the row with this Id and, when one is found, deletes it by its key; an Id with no
     * row is ignored.
     */
    public void deleteById(long Id) {
        NewFriendEntity newFriendEntity = newFriendEntityDao.queryBuilder().where(NewFriendEntityDao.Properties.Id.eq(Id)).build().unique();
        if (newFriendEntity != null) {
            newFriendEntityDao.deleteByKey(newFriendEntity.getId());
        }
    }

    public void update(NewFriendEntity newFriendEntity) {
        newFriendEntityDao.update(newFriendEntity);
    }


    /**
     * Loads every stored new-friend row into a list.
     */
    public List<NewFriendEntity> queryAll() {
        List<NewFriendEntity> contactEntities = newFriendEntityDao.loadAll();
        return contactEntities;
    }

    public NewFriendEntity queryById(String Id) {
        NewFriendEntity entity = newFriendEntityDao.queryBuilder().where(NewFriendEntityDao.Properties.Id.eq(Id)).build().unique();
        return entity;
    }
}
