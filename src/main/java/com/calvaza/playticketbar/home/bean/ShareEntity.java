/*
 * Holds one user who shared a post. It has the same fields as PraiseEntity but does not implement
 * Serializable, so it cannot be passed as a Serializable extra.
 */
package com.calvaza.playticketbar.home.bean;

/**
 * A user who shared a dynamic.
 */
public class ShareEntity {
    private long userId;
    private String trueName;
    private String avatar;
    private String company;
    /**
     * authStatus and point are boxed and may be null; userId is a primitive and defaults to 0.
     */
    private Integer authStatus;
    private Integer point;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Integer getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }
}
