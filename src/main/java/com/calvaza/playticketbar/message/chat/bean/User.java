/*
 * Stores a user's id, name, company, avatar and two integer status flags. It implements
 * `Serializable` so instances can be written through Java object serialization, and it has no
 * behaviour beyond getters and setters.
 */
package com.calvaza.playticketbar.message.chat.bean;

import java.io.Serializable;

/**
 * No `serialVersionUID` is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping fields changes that value, and previously serialized instances then fail to
 * deserialize.
 */
public class User implements Serializable {
    /**
     * 用户id
     */
    private String userId;
    /**
     * 用户名称
     */
    private String trueName;
    /**
     * 公司名称
     */
    private String company;
    /**
     * 用户头像
     */
    private String heading;
    /**
     * Both flags are plain `int`s that default to 0. The class gives no meaning to their values.
     */
    private int isCustomer;
    private int authStatus;

    public User() {
    }

    /**
     * Arguments map positionally to the fields in declaration order.
     */
    public User(String userId, String trueName, String company, String heading, int isCustomer, int authStatus) {
        this.userId = userId;
        this.trueName = trueName;
        this.company = company;
        this.heading = heading;
        this.isCustomer = isCustomer;
        this.authStatus = authStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getIsCustomer() {
        return isCustomer;
    }

    public void setIsCustomer(int isCustomer) {
        this.isCustomer = isCustomer;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }
}
