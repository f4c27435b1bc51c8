/*
 * One saved business card. The text fields (name through address) each have a getter and a setter,
 * so a card can be edited in place. id, logo, bigCard, fields, firstLetter and carduuid can only
 * be read. The field set mirrors CardEntity's plus bigCard, which the cache entity lacks.
 */
package com.calvaza.playticketbar.contact.bean;

import java.io.Serializable;

/**
 * A saved business card; fields other than "100" mark a card that is still being recognised,
 * under its recognition id carduuid (audit above 1: checked by hand).
 */
public class MyCardBean implements Serializable {
    /**
     * A primitive int here, whereas CardEntity keeps the id as a boxed Long.
     */
    private int id;
    private String name;
    /**
     * Declared after name, whereas CardEntity declares cname after duty. Positional copying
     * between the two must keep cname and duty apart, since swapping two Strings still compiles.
     */
    private String cname;
    private String duty;
    private String mobile1;
    private String mobile2;
    private String tel1;
    private String tel2;
    private String fax;
    private String email;
    private String website;
    private String address;
    private String logo;
    /**
     * Exists only on this bean; CardEntity has no field to cache it.
     */
    private String bigCard;
    /**
     * Kept as a String, so any check on it is a string comparison, not a numeric one.
     */
    private String fields;
    /**
     * Read-only and stored as received; no pinyin derivation is done here, unlike CustomerBean.
     */
    private String firstLetter;
    private String carduuid;
    private int audit;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Setters on the text fields let an edit screen change a card without rebuilding the object.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getMobile1() {
        return mobile1;
    }

    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public String getTel1() {
        return tel1;
    }

    public void setTel1(String tel1) {
        this.tel1 = tel1;
    }

    public String getTel2() {
        return tel2;
    }

    public void setTel2(String tel2) {
        this.tel2 = tel2;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo() {
        return logo;
    }

    public String getBigCard() {
        return bigCard;
    }

    public String getFields() {
        return fields;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    /**
     * The recognition id has no setter, so it cannot be changed on this bean once filled.
     */
    public String getCarduuid() {
        return carduuid;
    }
}
