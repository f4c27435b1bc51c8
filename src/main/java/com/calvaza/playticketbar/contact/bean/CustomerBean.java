/*
 * Carries one customer between screens, and being Serializable it can be put whole into an Intent
 * or Bundle extra. After construction only two values can change: the selection flag and the index
 * letter. The index letter is either stored as given by the full constructor or derived from a
 * name by setFirstLetter.
 */
package com.calvaza.playticketbar.contact.bean;

import com.calvaza.playticketbar.base.utils.PinYinUtils;
import java.io.Serializable;

/**
 * A customer; customerType 1 is a platform user, 2 one added by hand.
 */
public class CustomerBean implements Serializable {
    private long id;
    private long userId;
    private int customerId;
    /**
     * The only flag a screen can flip after construction, through setSelect; isSelect reads it
     * back.
     */
    private boolean select;
    private String realName;
    private String company;
    private String heading;
    private String mobile;
    private int authStatus;
    private int customerType;
    /**
     * Holds the derived index letter, not the name passed to setFirstLetter.
     */
    private String firstLetter;
    private String birthday;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getRealName() {
        return realName;
    }

    public String getCompany() {
        return company;
    }

    public String getHeading() {
        return heading;
    }

    public String getMobile() {
        return mobile;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public int getCustomerType() {
        return customerType;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getBirthday() {
        return birthday;
    }

    public CustomerBean() {
    }

    /**
     * Stores every argument as given, firstLetter included, without the pinyin derivation that
     * setFirstLetter applies. The parameter order matches CustomerEntity's constructor, whose id
     * is a boxed Long rather than a long.
     */
    public CustomerBean(long id, long userId, int customerId, boolean select, String realName,
                        String company, String heading, String mobile, int authStatus,
                        int customerType, String firstLetter, String birthday) {
        this.id = id;
        this.userId = userId;
        this.customerId = customerId;
        this.select = select;
        this.realName = realName;
        this.company = company;
        this.heading = heading;
        this.mobile = mobile;
        this.authStatus = authStatus;
        this.customerType = customerType;
        this.firstLetter = firstLetter;
        this.birthday = birthday;
    }

    /**
     * Stores the A-Z index letter of a name: the upper-case first letter of its pinyin ("张三"
     * gives "Z", "#" stays "#"). A null or empty name gives "#".
     */
    public void setFirstLetter(String name) {
        String spell = PinYinUtils.converterToSpell(name);
        // An empty spelling falls back to "#"; otherwise only the first character is kept and
        // upper-cased. So a spelling "zhangsan" gives "Z", and one starting with "1" keeps "1",
        // because unlike SortContactBean no A-Z check follows.
        this.firstLetter = spell.length() == 0 ? "#" : spell.substring(0, 1).toUpperCase();
    }
}
