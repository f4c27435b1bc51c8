/*
 * Holds one shared accessor for customer rows. Each insert, update, delete and load is passed
 * straight to the CustomerEntityDao that the constructor takes from UserSqlIte's DAO session.
 */
package com.calvaza.playticketbar.contact.utils;

import com.calvaza.playticketbar.base.greendao.gen.CustomerEntityDao;
import com.calvaza.playticketbar.base.manager.UserSqlIte;
import com.calvaza.playticketbar.contact.dbentity.CustomerEntity;

import java.util.List;

/**
 * 说明:玩客相关数据库操作
 */
public class CustomerDbUtils {


    public static CustomerDbUtils customerDbUtils;
    private CustomerEntityDao customerEntityDao;

    private CustomerDbUtils() {
        this.customerEntityDao = UserSqlIte.getInstance().getDaoSession().getCustomerEntityDao();
        System.out.println("CustomerDbUtils初始化");
    }

    /**
     * The first call constructs the accessor, which also prints a line to standard output; later
     * calls return that same accessor.
     */
    public static CustomerDbUtils getInstance() {
        if (customerDbUtils == null) {
            customerDbUtils = new CustomerDbUtils();
        }
        return customerDbUtils;
    }

    public void insert(CustomerEntity customerEntity) {
        customerEntityDao.insertInTx(customerEntity);
    }

    public void delete(CustomerEntity customerEntity) {
        customerEntityDao.delete(customerEntity);
    }

    public void deleteAll() {
        customerEntityDao.deleteAll();
    }

    /**
     * Queries for the row with this Id and deletes it by its own key only if found; a missing Id
     * leaves the table unchanged.
     */
    public void deleteById(long Id) {
        CustomerEntity customerEntity = customerEntityDao.queryBuilder().where(CustomerEntityDao.Properties.Id.eq(Id)).build().unique();
        if (customerEntity != null) {
            customerEntityDao.deleteByKey(customerEntity.getId());
        }
    }

    public void update(CustomerEntity customerEntity) {
        customerEntityDao.update(customerEntity);
    }


    public List<CustomerEntity> queryAll() {
        List<CustomerEntity> contactEntities = customerEntityDao.loadAll();
        return contactEntities;
    }

    /**
     * Returns the one row whose Id equals the given value, or null when none does.
     */
    public CustomerEntity queryById(String Id) {
        CustomerEntity entity = customerEntityDao.queryBuilder().where(CustomerEntityDao.Properties.Id.eq(Id)).build().unique();
        return entity;
    }
}
