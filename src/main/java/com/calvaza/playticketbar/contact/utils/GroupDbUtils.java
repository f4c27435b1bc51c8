/*
 * Serves as the app-wide accessor for stored groups, where the stored GroupBean is itself the
 * database entity. Every method forwards to the GroupBeanDao taken from UserSqlIte's DAO session
 * when the accessor is created.
 */
package com.calvaza.playticketbar.contact.utils;

import com.calvaza.playticketbar.base.greendao.gen.GroupBeanDao;
import com.calvaza.playticketbar.base.manager.UserSqlIte;
import com.calvaza.playticketbar.contact.bean.GroupBean;

import java.util.List;

/**
 * 说明:群组相关数据库操作
 */
public class GroupDbUtils {


    public static GroupDbUtils groupDbUtils;
    private GroupBeanDao groupBeanDao;

    private GroupDbUtils() {
        this.groupBeanDao = UserSqlIte.getInstance().getDaoSession().getGroupBeanDao();
        System.out.println("GroupDbUtils初始化");
    }

    /**
     * Creates the accessor lazily on the first request and returns the same one on every later
     * call.
     */
    public static GroupDbUtils getInstance() {
        if (groupDbUtils == null) {
            groupDbUtils = new GroupDbUtils();
        }
        return groupDbUtils;
    }

    public void insert(GroupBean groupBean) {
        groupBeanDao.insertInTx(groupBean);
    }

    public void delete(GroupBean groupBean) {
        groupBeanDao.delete(groupBean);
    }

    public void deleteAll() {
        groupBeanDao.deleteAll();
    }

    /**
     * Deletes only after a lookup by Id finds a row, so asking to delete a group that is not
     * stored does nothing.
     */
    public void deleteById(long Id) {
        GroupBean groupBean = groupBeanDao.queryBuilder().where(GroupBeanDao.Properties.Id.eq(Id)).build().unique();
        if (groupBean != null) {
            groupBeanDao.deleteByKey(groupBean.getId());
        }
    }

    public void update(GroupBean groupBean) {
        groupBeanDao.update(groupBean);
    }


    public List<GroupBean> queryAll() {
        List<GroupBean> contactEntities = groupBeanDao.loadAll();
        return contactEntities;
    }

    public GroupBean queryById(String Id) {
        GroupBean entity = groupBeanDao.queryBuilder().where(GroupBeanDao.Properties.Id.eq(Id)).build().unique();
        return entity;
    }
}
