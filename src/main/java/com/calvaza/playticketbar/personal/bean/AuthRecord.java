package com.calvaza.playticketbar.personal.bean;

/**
 * One authentication reward row; createdAt is in seconds.
 */
public class AuthRecord {
    private String record;
    private long createdAt;
    private String charge;

    public String getRecord() {
        return record;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getCharge() {
        return charge;
    }
}
