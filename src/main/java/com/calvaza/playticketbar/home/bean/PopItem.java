package com.calvaza.playticketbar.home.bean;

/**
 * Popup menu row: icon resource and title.
 */
public class PopItem {
    private int img;
    private String title;

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public PopItem(int img, String title) {
        this.img = img;
        this.title = title;
    }
}
