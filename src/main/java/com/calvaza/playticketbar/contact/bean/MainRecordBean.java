/*
 * Read-only care record that is Serializable, so it can travel whole between screens.
 */
package com.calvaza.playticketbar.contact.bean;

import java.io.Serializable;

/**
 * Customer-care record; image is a comma-separated url list.
 */
public class MainRecordBean implements Serializable {
    /**
     * Primitive int, so a missing id reads as 0.
     */
    private int id;
    private int type; // 1, 2 or 3
    private int count;
    private String createTime;
    private String names;
    private String content;
    /**
     * Split on commas to get each url, so a record with one image holds a single url with no
     * comma.
     */
    private String image;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNames() {
        return names;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
