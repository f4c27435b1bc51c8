package com.calvaza.playticketbar.advertisement.bean;

/**
 * Home-page advertisement. Dates are "yyyy-MM-dd HH:mm:ss" strings; only position 1 is cached.
 */
public class AdvertisementBean {
    private int position;
    private String advertisePic;
    private String startDate;
    private String endDate;

    public int getPosition() {
        return position;
    }

    public String getAdvertisePic() {
        return advertisePic;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
