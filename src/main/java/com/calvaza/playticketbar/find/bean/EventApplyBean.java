/*
 * Read-only holder of an applicant's user id, heading, true name, company and auth status: it has
 * getters but no setters and no constructor arguments.
 */
package com.calvaza.playticketbar.find.bean;

/**
 * A user who applied for an event.
 */
public class EventApplyBean {
    private long userId;
    private String heading;
    private String trueName;
    private String company;
    private int authStatus;

    public long getUserId() {
        return userId;
    }

    public String getHeading() {
        return heading;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getCompany() {
        return company;
    }

    public int getAuthStatus() {
        return authStatus;
    }
}
