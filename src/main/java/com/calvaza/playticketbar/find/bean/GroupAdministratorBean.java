/*
 * Read-only record of one administrator's user id, name, head image, company and authentication
 * status.
 */
package com.calvaza.playticketbar.find.bean;

import java.io.Serializable;

/**
 * A group administrator, listed in GroupInfoBean.
 */
public class GroupAdministratorBean implements Serializable {
    /**
     * Serializable, so it can go into an Intent or a Bundle; every field is a primitive or a
     * String, and both serialize.
     */
    private long userId;
    private String userName;
    private String imageHead;
    private String company;
    private int authenticationStatus;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImageHead() {
        return imageHead;
    }

    public String getCompany() {
        return company;
    }

    public int getAuthenticationStatus() {
        return authenticationStatus;
    }
}
