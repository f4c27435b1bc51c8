/*
 * Holds a shareable card for a user or group and moves between Android components as a Parcelable.
 * A Parcel carries no field names, so writeToParcel and the Parcel constructor must handle the
 * eleven fields in the same order and with the same types. CREATOR is the hook Android uses to
 * rebuild an instance from a parcel. Most fields have setters, but friendsCnt, relationShipCnt and
 * authStatus can be set only through the full constructor or a parcel.
 */
package com.calvaza.playticketbar.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's or group's card as shared; authStatus 3 means verified.
 */
public class BusinessCard implements Parcelable {
    private int userId;
    private String name;
    private String heading;
    private String company;
    private String job;
    private int friendsCnt;
    private int relationShipCnt;
    private int authStatus;
    private String url;
    private String title;
    private String content;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getFriendsCnt() {
        return friendsCnt;
    }

    public int getRelationShipCnt() {
        return relationShipCnt;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public BusinessCard() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected BusinessCard(Parcel in) {
        // The layout is one int, four strings, three ints, then three strings. A new field must go
        // at the same position here and in writeToParcel; otherwise every field after it reads
        // shifted data.
        userId = in.readInt();
        name = in.readString();
        heading = in.readString();
        company = in.readString();
        job = in.readString();
        friendsCnt = in.readInt();
        relationShipCnt = in.readInt();
        authStatus = in.readInt();
        url = in.readString();
        title = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String fields may be null, because writeString records a null and readString restores it
        // as null.
        dest.writeInt(userId);
        dest.writeString(name);
        dest.writeString(heading);
        dest.writeString(company);
        dest.writeString(job);
        dest.writeInt(friendsCnt);
        dest.writeInt(relationShipCnt);
        dest.writeInt(authStatus);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(content);
    }

    /**
     * Android looks up this public static field by its name when unparcelling, so it must keep the
     * name CREATOR.
     */
    public static final Creator<BusinessCard> CREATOR = new Creator<BusinessCard>() {
        @Override
        public BusinessCard createFromParcel(Parcel source) {
            return new BusinessCard(source);
        }

        @Override
        public BusinessCard[] newArray(int size) {
            // The returned array holds only nulls, and the framework fills it.
            return new BusinessCard[size];
        }
    };

    /**
     * Assigns all eleven fields in declaration order, which is also the order the parcel uses.
     */
    public BusinessCard(int userId, String name, String heading, String company, String job,
                        int friendsCnt, int relationShipCnt, int authStatus, String url,
                        String title, String content) {
        this.userId = userId;
        this.name = name;
        this.heading = heading;
        this.company = company;
        this.job = job;
        this.friendsCnt = friendsCnt;
        this.relationShipCnt = relationShipCnt;
        this.authStatus = authStatus;
        this.url = url;
        this.title = title;
        this.content = content;
    }
}
