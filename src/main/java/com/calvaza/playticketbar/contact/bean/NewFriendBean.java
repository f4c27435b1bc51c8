/*
 * One friend or group application row. Every field has a getter and a setter, so a screen can
 * update status after acting on the row. setFirstLetter derives the index letter from a name by
 * the same rule as CustomerBean, without an A-Z filter.
 */
package com.calvaza.playticketbar.contact.bean;

import com.calvaza.playticketbar.base.utils.PinYinUtils;

/**
 * A friend or group application; status 0 pending, 1 ignored, 2 added.
 */
public class NewFriendBean {
    /**
     * id is an int, while userId is a long; the two are not interchangeable.
     */
    private int id;
    private long userId;
    /**
     * name, groupName and trueName are separate strings, and none is derived from another here.
     */
    private String name;
    private String groupName;
    private String trueName;
    private String company;
    private String heading;
    /**
     * Primitive int, so an unset status reads as 0.
     */
    private int status;
    /**
     * Plain int whose values are not interpreted anywhere in this class.
     */
    private int resource;
    /**
     * Primitive int, 0 when unset.
     */
    private int authStatus;
    private String firstLetter;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    /**
     * Returns the derived letter; passing it back to setFirstLetter converts it again.
     */
    public String getFirstLetter() {
        return firstLetter;
    }

    /**
     * Stores the A-Z index letter of a name: the upper-case first letter of its pinyin ("张三"
     * gives "Z", "#" stays "#"). A null or empty name gives "#".
     */
    public void setFirstLetter(String name) {
        String spell = PinYinUtils.converterToSpell(name);
        // Same rule as CustomerBean: an empty spelling gives "#", otherwise the upper-cased first
        // character. A spelling "lisi" gives "L", and a leading digit such as "8" is kept as "8".
        this.firstLetter = spell.length() == 0 ? "#" : spell.substring(0, 1).toUpperCase();
    }
}
