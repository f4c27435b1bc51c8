/*
 * Describes one collected item with its type code, its ids, its display texts and a time in
 * seconds; every field is read-only.
 */
package com.calvaza.playticketbar.personal.bean;

/**
 * A collected item; type 1 user, 2 activity, 4 demand, 7 dynamic. time is in seconds.
 */
public class MyCollectionBean {
    private int id;
    private int type;
    private int collectId;
    /**
     * targetId is a long while id and collectId are ints, so narrowing targetId to int could cut
     * off large values.
     */
    private long targetId;
    private String name;
    private String company;
    private String heading;
    private String pictures;
    private String words;
    private long time;
    /**
     * authenticationStatus is boxed and may be null, so check it before unboxing.
     */
    private Integer authenticationStatus;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getCollectId() {
        return collectId;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getHeading() {
        return heading;
    }

    public String getPictures() {
        return pictures;
    }

    public String getWords() {
        return words;
    }

    public long getTime() {
        return time;
    }

    public Integer getAuthenticationStatus() {
        return authenticationStatus;
    }
}
