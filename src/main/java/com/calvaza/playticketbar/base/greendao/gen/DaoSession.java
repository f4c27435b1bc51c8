/*
 * Builds one DAO for each of nine entity types over a single Database and registers each DAO under
 * its entity class, so generic session calls are routed by entity class while the getters hand out
 * typed DAOs. Each DAO gets its own clone of the config for its class from the shared map, with an
 * identity scope of the requested type, so sessions built from the same map do not share cached
 * entities. The constructor must scope every config before creating the DAO that uses it. clear()
 * empties the nine scopes and leaves the database rows untouched.
 */
package com.calvaza.playticketbar.base.greendao.gen;

import com.calvaza.playticketbar.contact.bean.GroupBean;
import com.calvaza.playticketbar.contact.dbentity.CardEntity;
import com.calvaza.playticketbar.contact.dbentity.ContactEntity;
import com.calvaza.playticketbar.contact.dbentity.CustomerEntity;
import com.calvaza.playticketbar.contact.dbentity.NewFriendEntity;
import com.calvaza.playticketbar.message.chat.bean.GroupMessageItem;
import com.calvaza.playticketbar.message.chat.bean.PersonMessageItem;
import com.calvaza.playticketbar.message.chat.bean.RecentItem;
import com.calvaza.playticketbar.message.chat.bean.SystemMessageEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greendao 对应表及数据操作级联对象
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; clear() keeps these references so it can reach each DAO's
     * identity scope.
     */
    private final DaoConfig groupBeanDaoConfig;
    private final DaoConfig cardEntityDaoConfig;
    private final DaoConfig contactEntityDaoConfig;
    private final DaoConfig customerEntityDaoConfig;
    private final DaoConfig groupMessageItemDaoConfig;
    private final DaoConfig newFriendEntityDaoConfig;
    private final DaoConfig personMessageItemDaoConfig;
    private final DaoConfig recentItemDaoConfig;
    private final DaoConfig systemMessageEntityDaoConfig;

    private final GroupBeanDao groupBeanDao;
    private final CardEntityDao cardEntityDao;
    private final ContactEntityDao contactEntityDao;
    private final CustomerEntityDao customerEntityDao;
    private final GroupMessageItemDao groupMessageItemDao;
    private final NewFriendEntityDao newFriendEntityDao;
    private final PersonMessageItemDao personMessageItemDao;
    private final RecentItemDao recentItemDao;
    private final SystemMessageEntityDao systemMessageEntityDao;

    /**
     * daoConfigMap must hold an entry for each of the nine DAO classes; a missing entry makes get
     * return null, and the following clone throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone ensures that initIdentityScope and clearIdentityScope change only this
        // session's copy, not the config shared through the map.
        groupBeanDaoConfig = daoConfigMap.get(GroupBeanDao.class).clone();
        // The type passed in applies to all nine tables alike, so they all cache entities the same
        // way.
        groupBeanDaoConfig.initIdentityScope(type);

        cardEntityDaoConfig = daoConfigMap.get(CardEntityDao.class).clone();
        cardEntityDaoConfig.initIdentityScope(type);

        contactEntityDaoConfig = daoConfigMap.get(ContactEntityDao.class).clone();
        contactEntityDaoConfig.initIdentityScope(type);

        customerEntityDaoConfig = daoConfigMap.get(CustomerEntityDao.class).clone();
        customerEntityDaoConfig.initIdentityScope(type);

        newFriendEntityDaoConfig = daoConfigMap.get(NewFriendEntityDao.class).clone();
        newFriendEntityDaoConfig.initIdentityScope(type);

        groupMessageItemDaoConfig = daoConfigMap.get(GroupMessageItemDao.class).clone();
        groupMessageItemDaoConfig.initIdentityScope(type);

        personMessageItemDaoConfig = daoConfigMap.get(PersonMessageItemDao.class).clone();
        personMessageItemDaoConfig.initIdentityScope(type);

        recentItemDaoConfig = daoConfigMap.get(RecentItemDao.class).clone();
        recentItemDaoConfig.initIdentityScope(type);

        systemMessageEntityDaoConfig = daoConfigMap.get(SystemMessageEntityDao.class).clone();
        systemMessageEntityDaoConfig.initIdentityScope(type);

        // DAOs are created only after their configs are scoped, because AbstractDao takes its
        // identity scope from the config when it is constructed.
        groupBeanDao = new GroupBeanDao(groupBeanDaoConfig, this);
        cardEntityDao = new CardEntityDao(cardEntityDaoConfig, this);
        contactEntityDao = new ContactEntityDao(contactEntityDaoConfig, this);
        customerEntityDao = new CustomerEntityDao(customerEntityDaoConfig, this);
        newFriendEntityDao = new NewFriendEntityDao(newFriendEntityDaoConfig, this);
        groupMessageItemDao = new GroupMessageItemDao(groupMessageItemDaoConfig, this);
        personMessageItemDao = new PersonMessageItemDao(personMessageItemDaoConfig, this);
        recentItemDao = new RecentItemDao(recentItemDaoConfig, this);
        systemMessageEntityDao = new SystemMessageEntityDao(systemMessageEntityDaoConfig, this);

        // Registration lets AbstractDaoSession's generic methods, such as insert or delete, find
        // the DAO for an entity's class; a ContactEntity passed in goes to contactEntityDao.
        registerDao(GroupBean.class, groupBeanDao);
        registerDao(CardEntity.class, cardEntityDao);
        registerDao(ContactEntity.class, contactEntityDao);
        registerDao(CustomerEntity.class, customerEntityDao);
        registerDao(NewFriendEntity.class, newFriendEntityDao);
        registerDao(GroupMessageItem.class, groupMessageItemDao);
        registerDao(PersonMessageItem.class, personMessageItemDao);
        registerDao(RecentItem.class, recentItemDao);
        registerDao(SystemMessageEntity.class, systemMessageEntityDao);
    }
    
    /**
     * Drops cached entity instances so later loads build fresh objects from the database; no table
     * data is changed.
     */
    public void clear() {
        groupBeanDaoConfig.clearIdentityScope();
        cardEntityDaoConfig.clearIdentityScope();
        contactEntityDaoConfig.clearIdentityScope();
        customerEntityDaoConfig.clearIdentityScope();
        newFriendEntityDaoConfig.clearIdentityScope();
        groupMessageItemDaoConfig.clearIdentityScope();
        personMessageItemDaoConfig.clearIdentityScope();
        recentItemDaoConfig.clearIdentityScope();
        systemMessageEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the whole life of the session, built in the
     * constructor.
     */
    public GroupBeanDao getGroupBeanDao() {
        return groupBeanDao;
    }

    public CardEntityDao getCardEntityDao() {
        return cardEntityDao;
    }

    public ContactEntityDao getContactEntityDao() {
        return contactEntityDao;
    }

    public CustomerEntityDao getCustomerEntityDao() {
        return customerEntityDao;
    }

    public NewFriendEntityDao getNewFriendEntityDao() {
        return newFriendEntityDao;
    }

    public GroupMessageItemDao getGroupMessageItemDao() {
        return groupMessageItemDao;
    }

    public PersonMessageItemDao getPersonMessageItemDao() {
        return personMessageItemDao;
    }
    public RecentItemDao getRecentItemDao() {
        return recentItemDao;
    }
    public SystemMessageEntityDao getSystemMessageEntityDao() {
        return systemMessageEntityDao;
    }
}
