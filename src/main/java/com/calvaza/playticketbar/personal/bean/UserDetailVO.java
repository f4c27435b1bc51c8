/*
 * Holds the profile of a viewed user: identity, work, authentication, industry, region codes,
 * introduction, birthday and share texts. It is Serializable, so the whole profile can be
 * serialized at once. type is the only field with a setter, so a caller can change how the profile
 * relates to the viewer after it has been loaded.
 */
package com.calvaza.playticketbar.personal.bean;

import java.io.Serializable;

/**
 * Profile of the viewed user; type 1 self, 2 friend, 3 other.
 */
public class UserDetailVO implements Serializable {
    private long userId;
    private int type;
    private String name;
    private String heading;
    private String company;
    private String job;
    /**
     * authStatus is a primitive int, so it reads 0 when it was never filled.
     */
    private int authStatus;
    private String industryName;
    private int effect;
    private String introduce;
    private String birthday;
    /**
     * The region is kept as three codes rather than names, so showing it needs a mapping from code
     * to name.
     */
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    /**
     * url, title and content match the share fields that BusinessCard carries.
     */
    private String url;
    private String title;
    private String content;

    public long getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getHeading() {
        return heading;
    }

    public String getCompany() {
        return company;
    }

    public String getJob() {
        return job;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getEffect() {
        return effect;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
