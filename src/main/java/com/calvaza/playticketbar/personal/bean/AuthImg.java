/*
 * Pairs the user's card details with two image strings and two status values, all read through
 * getters only.
 */
package com.calvaza.playticketbar.personal.bean;

/**
 * Authentication images together with the user's card details.
 */
public class AuthImg {
    private String heading;
    private String name;
    private String company;
    private String job;
    /**
     * paymentStatus is a boxed Integer and may be null, so check it for null or compare it with
     * equals before unboxing.
     */
    private Integer paymentStatus;
    private String authStatus; // e.g. "AUTHORIZATION_SUCCESS"
    private String imageOne;
    private String imageTwo;

    public String getHeading() {
        return heading;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getJob() {
        return job;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getImageOne() {
        return imageOne;
    }

    public String getImageTwo() {
        return imageTwo;
    }
}
