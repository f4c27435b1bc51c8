/*
 * Carries the account data of the signed-in user: identity and session token, profile fields,
 * status flags, industry, bound card name, and current and home-town region codes. Apart from
 * three setters, no method here writes a field, so values are filled in by whatever creates the
 * object, such as a JSON parser. Being Serializable, it can also travel in an Intent or Bundle.
 */
package com.calvaza.playticketbar.login.bean;

import java.io.Serializable;

/**
 * The logged-in user as the login, register and profile requests return it. UserManager keeps it
 * (as JSON) across starts.
 */
public class UserLoginBean implements Serializable {
    /**
     * Boxed types such as Long, Integer and Short can be null when a value is absent, unlike the
     * int fields, which default to 0.
     */
    private Long id;
    private String token;
    private String username;
    private String mobile;
    private String truename;
    private String heading;
    private Integer status;
    private Integer effect;
    /**
     * A plain int, so a missing value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int authenticationStatus;
    private Short secretPasswordStatus;
    private int registerStatus;
    private Long industryId;
    private String industryName;
    private String bandingCardName;
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    private String homeTownProvinceCode;
    private String homeTownCityCode;
    /**
     * Note the lower-case t, unlike the two homeTown fields above; any mapping by field name must
     * use this exact spelling.
     */
    private String hometownAreaCode;
    private String company;
    private String job;
    private String email;
    private String birthday;
    private int sex;
    /**
     * Kept as a String, so no number parsing or rounding happens here.
     */
    private String wqMoneyCharge;

    public Long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTruename() {
        return truename;
    }

    public String getHeading() {
        return heading;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getEffect() {
        return effect;
    }

    public int getAuthenticationStatus() {
        return authenticationStatus;
    }

    /**
     * One of three setters, so this status, industryName and bandingCardName can be changed on an
     * existing object without building a new one.
     */
    public void setAuthenticationStatus(int authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public Short getSecretPasswordStatus() {
        return secretPasswordStatus;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public Long getIndustryId() {
        return industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getBandingCardName() {
        return bandingCardName;
    }

    public void setBandingCardName(String bandingCardName) {
        this.bandingCardName = bandingCardName;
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

    public String getHomeTownProvinceCode() {
        return homeTownProvinceCode;
    }

    public String getHomeTownCityCode() {
        return homeTownCityCode;
    }

    public String getHometownAreaCode() {
        return hometownAreaCode;
    }

    public String getCompany() {
        return company;
    }

    public String getJob() {
        return job;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getSex() {
        return sex;
    }

    public String getWqMoneyCharge() {
        return wqMoneyCharge;
    }
}
