/*
 * Read-only view of one phone contact with its match result. No setters exist, so every field
 * keeps whatever value it was filled with.
 */
package com.calvaza.playticketbar.contact.bean;

/**
 * A phone contact matched against the server; status 1 invitable, 3 friend, 4 registered.
 */
public class ImportContactBean {
    /**
     * A long that reads 0 when never filled.
     */
    private long userId;
    private String contactName;
    private String mobile;
    private String heading;
    /**
     * Stored only as received; unlike CustomerBean no pinyin derivation exists here.
     */
    private String firstLetter;
    private int status;
    private String wqbName;

    public long getUserId() {
        return userId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeading() {
        return heading;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public int getStatus() {
        return status;
    }

    public String getWqbName() {
        return wqbName;
    }
}
