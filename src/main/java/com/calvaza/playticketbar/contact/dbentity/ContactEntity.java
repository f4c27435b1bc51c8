/*
 * Holds one contact as nine fields that can be filled all at once through the full constructor or
 * one by one through setters after the no-argument constructor; each getter and setter only reads
 * or writes its field.
 */
package com.calvaza.playticketbar.contact.dbentity;

public class ContactEntity {
    /**
     * id and userId are boxed Longs, so they can be null, unlike the int fields, which read 0 when
     * unset.
     */
    private Long id;

    private Long userId;

    private int tableId;

    private String trueName;

    private String company;

    private String heading;

    private int authStatus;

    /**
     * Stored as any String; nothing here derives it from trueName or limits it to one character.
     */
    private String firstLetter;

    private int isFriend;

    //构造函数
    public ContactEntity(Long id, Long userId, int tableId, String trueName,
            String company, String heading, int authStatus, String firstLetter,
            int isFriend) {
        // Assigns each argument to the field of the same name with no checks, so null Longs and
        // Strings are kept as null.
        this.id = id;
        this.userId = userId;
        this.tableId = tableId;
        this.trueName = trueName;
        this.company = company;
        this.heading = heading;
        this.authStatus = authStatus;
        this.firstLetter = firstLetter;
        this.isFriend = isFriend;
    }



    /**
     * Leaves the Longs and Strings null and the ints 0 until setters fill them.
     */
    public ContactEntity() {
    }



    public Long getId() {
        return this.id;
    }



    public void setId(Long id) {
        this.id = id;
    }



    public Long getUserId() {
        return this.userId;
    }



    public void setUserId(Long userId) {
        this.userId = userId;
    }



    public int getTableId() {
        return this.tableId;
    }



    public void setTableId(int tableId) {
        this.tableId = tableId;
    }



    public String getTrueName() {
        return this.trueName;
    }



    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }


    public String getCompany() {
        return this.company;
    }



    public void setCompany(String company) {
        this.company = company;
    }



    public String getHeading() {
        return this.heading;
    }



    public void setHeading(String heading) {
        this.heading = heading;
    }



    public int getAuthStatus() {
        return this.authStatus;
    }



    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }



    public String getFirstLetter() {
        return this.firstLetter;
    }



    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }



    public int getIsFriend() {
        return this.isFriend;
    }



    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }


}
