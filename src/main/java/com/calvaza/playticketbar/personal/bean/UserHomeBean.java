/*
 * Serializable snapshot of a user's home-page data: profile text, location codes, a money string,
 * an authentication status, several counters, an invitation-code flag, a URL and two double
 * metrics. Every value is set and read through plain accessors, with no validation and no derived
 * fields, and toString renders each of them.
 */
package com.calvaza.playticketbar.personal.bean;

import java.io.Serializable;

public class UserHomeBean implements Serializable {
    /**
     * This fixed UID keeps earlier serialized instances readable after compatible field changes;
     * changing it makes those instances unreadable.
     */
    private static final long serialVersionUID = -4599933258592786120L;
    private String heading;
    private String phone;
    private String name;
    private String company;
    /**
     * industryId, provinceCode and cityCode are String codes, not numbers, so leading zeros or
     * non-numeric codes pass through unchanged.
     */
    private String industryId;
    private String provinceCode;
    private String cityCode;
    private String job;
    /**
     * wq_money is a String, so no rounding or arithmetic happens here; any parsing is left to
     * callers.
     */
    private String wq_money;
    /**
     * The underscored names are matched by accessors such as getWq_money and
     * setAuthentication_status; keep each field and its accessor names in step when renaming.
     */
    private String authentication_status;
    /**
     * The counters are ints that default to 0 when unset, so a 0 cannot be told apart from a
     * missing value.
     */
    private int friendsCount;
    private int visitorsCount;
    private int invitedFriendsCounts;
    /**
     * 是否拥有邀请码
     */
    private int hasInvitationCode;
    private String url;

    /**
     * influence and delta default to 0.0; toString prints them with Java's default double
     * formatting, for example 12.5, or 1.0E7 for ten million.
     */
    private double influence;

    private double delta;

    /**
     * Static, so it returns the class constant, not a per-instance value.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getWq_money() {
        return wq_money;
    }

    public void setWq_money(String wq_money) {
        this.wq_money = wq_money;
    }

    public String getAuthentication_status() {
        return authentication_status;
    }

    public void setAuthentication_status(String authentication_status) {
        this.authentication_status = authentication_status;
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    public void setFriendsCount(int friendsCount) {
        this.friendsCount = friendsCount;
    }

    public int getVisitorsCount() {
        return visitorsCount;
    }

    public void setVisitorsCount(int visitorsCount) {
        this.visitorsCount = visitorsCount;
    }

    public int getInvitedFriendsCounts() {
        return invitedFriendsCounts;
    }

    public void setInvitedFriendsCounts(int invitedFriendsCounts) {
        this.invitedFriendsCounts = invitedFriendsCounts;
    }

    public int getHasInvitationCode() {
        return hasInvitationCode;
    }

    public void setHasInvitationCode(int hasInvitationCode) {
        this.hasInvitationCode = hasInvitationCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getInfluence() {
        return influence;
    }

    public void setInfluence(double influence) {
        this.influence = influence;
    }

    public double getDelta() {
        return delta;
    }

    public void setDelta(double delta) {
        this.delta = delta;
    }

    @Override
    public String toString() {
        // Prints every field; strings are quoted and a null string shows as null inside quotes,
        // while numbers appear unquoted.
        return "UserHomeBean{" +
                "heading='" + heading + '\'' +
                ", phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", company='" + company + '\'' +
                ", industryId='" + industryId + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", job='" + job + '\'' +
                ", wq_money='" + wq_money + '\'' +
                ", authentication_status='" + authentication_status + '\'' +
                ", friendsCount=" + friendsCount +
                ", visitorsCount=" + visitorsCount +
                ", invitedFriendsCounts=" + invitedFriendsCounts +
                ", hasInvitationCode=" + hasInvitationCode +
                ", url='" + url + '\'' +
                ", influence=" + influence +
                ", delta=" + delta +
                '}';
    }
}
