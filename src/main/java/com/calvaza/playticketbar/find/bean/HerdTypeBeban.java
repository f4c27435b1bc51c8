/*
 * Read-only pair of category id and name; FindHerdActivity lists the names and passes on both
 * values.
 */
package com.calvaza.playticketbar.find.bean;

/**
 * A group category.
 */
public class HerdTypeBeban {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
