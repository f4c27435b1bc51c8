/*
 * Gives the rest of the app one shared object for reading and writing card rows. Each call is
 * forwarded to the CardEntityDao that is taken from UserSqlIte's DAO session when the object is
 * first built.
 */
package com.calvaza.playticketbar.contact.utils;

import com.calvaza.playticketbar.base.greendao.gen.CardEntityDao;
import com.calvaza.playticketbar.base.manager.UserSqlIte;
import com.calvaza.playticketbar.contact.dbentity.CardEntity;

import java.util.List;

/**
 * 说明:名片相关数据库操作
 */
public class CardDbUtils {


    public static CardDbUtils cardDbUtils;
    private CardEntityDao cardEntityDao;

    private CardDbUtils() {
        this.cardEntityDao = UserSqlIte.getInstance().getDaoSession().getCardEntityDao();
        System.out.println("CardDbUtils初始化");
    }

    /**
     * Builds the object on the first call and hands back the same one afterwards, so the DAO
     * captured then is used for all later calls.
     */
    public static CardDbUtils getInstance() {
        if (cardDbUtils == null) {
            cardDbUtils = new CardDbUtils();
        }
        return cardDbUtils;
    }

    public void insert(CardEntity cardEntity) {
        cardEntityDao.insertInTx(cardEntity);
    }

    public void delete(CardEntity cardEntity) {
        cardEntityDao.delete(cardEntity);
    }

    public void deleteAll() {
        cardEntityDao.deleteAll();
    }

    /**
     * Looks the row up by Id first and deletes by that row's key only when one exists, so an
     * unknown Id does nothing.
     */
    public void deleteById(long Id) {
        CardEntity cardEntity = cardEntityDao.queryBuilder().where(CardEntityDao.Properties.Id.eq(Id)).build().unique();
        if (cardEntity != null) {
            cardEntityDao.deleteByKey(cardEntity.getId());
        }
    }

    public void update(CardEntity cardEntity) {
        cardEntityDao.update(cardEntity);
    }


    public List<CardEntity> queryAll() {
        List<CardEntity> contactEntities = cardEntityDao.loadAll();
        return contactEntities;
    }

    public CardEntity queryById(String Id) {
        CardEntity entity = cardEntityDao.queryBuilder().where(CardEntityDao.Properties.Id.eq(Id)).build().unique();
        return entity;
    }
}
