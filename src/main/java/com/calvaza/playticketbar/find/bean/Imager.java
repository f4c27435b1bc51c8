package com.calvaza.playticketbar.find.bean;

/**
 * A banner advertisement.
 */
public class Imager {
    private String advName;
    private String url;
    /** The banner picture (the app's advertisement beans name it advertisePic). */
    private String advertisePic;

    public String getAdvName() {
        return advName;
    }

    public String getUrl() {
        return url;
    }

    public String getAdvertisePic() {
        return advertisePic;
    }
}
