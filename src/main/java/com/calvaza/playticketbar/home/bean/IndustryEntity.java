package com.calvaza.playticketbar.home.bean;

/**
 * An industry the user follows.
 */
public class IndustryEntity {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
