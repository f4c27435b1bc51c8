/*
 * Holds one popup menu row, an image id and a label, both fixed when the row is constructed.
 */
package com.calvaza.playticketbar.personal.bean;

/**
 * Popup menu row; img 0 means no icon.
 */
public class PopWindowItmBean {
    private int img;
    private String name;

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public PopWindowItmBean(int img, String name) {
        this.img = img;
        this.name = name;
    }
}
