/*
 * Holds a group's descriptive data (id, name, class, description, location codes, image, number
 * and member counts) and flattens it to an Android Parcel. The getters and setters only store and
 * return values. Nothing checks currentGroupPeople against maxGroupPeople, or any code field
 * against another. Serialization relies on writeToParcel and the Parcel constructor covering the
 * same thirteen fields in the same order and with the same types: two longs, eight Strings and
 * three ints.
 */
package com.calvaza.playticketbar.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * group
 */
public class GroupDetail implements Parcelable {

    /**
     * A primitive id is 0 when never set, and 0 is what gets parcelled in that case.
     */
    private long id;
    private String name;
    private long groupClass;
    private String groupClassName;
    private String groupDiscribe;
    private String provinceCode;
    private String cityCode;
    private String disrict;
    private String image;
    private String groupNo;
    private int currentGroupPeople;
    private int maxGroupPeople;
    private int nameType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getGroupClass() {
        return groupClass;
    }

    public void setGroupClass(long groupClass) {
        this.groupClass = groupClass;
    }

    public String getGroupClassName() {
        return groupClassName;
    }

    public void setGroupClassName(String groupClassName) {
        this.groupClassName = groupClassName;
    }

    public String getGroupDiscribe() {
        return groupDiscribe;
    }

    public void setGroupDiscribe(String groupDiscribe) {
        this.groupDiscribe = groupDiscribe;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDisrict() {
        return disrict;
    }

    public void setDisrict(String disrict) {
        this.disrict = disrict;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public int getCurrentGroupPeople() {
        return currentGroupPeople;
    }

    public void setCurrentGroupPeople(int currentGroupPeople) {
        this.currentGroupPeople = currentGroupPeople;
    }

    public int getMaxGroupPeople() {
        return maxGroupPeople;
    }

    public void setMaxGroupPeople(int maxGroupPeople) {
        this.maxGroupPeople = maxGroupPeople;
    }

    public int getNameType() {
        return nameType;
    }

    public void setNameType(int nameType) {
        this.nameType = nameType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format, so each value must be read back at the same position
        // and with the same width. Swapping id and groupClass in only one method would still load,
        // but the two values would silently trade places. Moving a String between the two longs
        // would misread every later field.
        dest.writeLong(this.id);
        // writeString accepts null, and readString returns null for it, so unset strings survive
        // the round trip.
        dest.writeString(this.name);
        dest.writeLong(this.groupClass);
        dest.writeString(this.groupClassName);
        dest.writeString(this.groupDiscribe);
        dest.writeString(this.provinceCode);
        dest.writeString(this.cityCode);
        dest.writeString(this.disrict);
        dest.writeString(this.image);
        dest.writeString(this.groupNo);
        // These are primitive ints, so an unset count is written and read as 0 and cannot be told
        // apart from a real zero.
        dest.writeInt(this.currentGroupPeople);
        dest.writeInt(this.maxGroupPeople);
        dest.writeInt(this.nameType);
    }

    public GroupDetail() {
    }

    /**
     * Mirrors writeToParcel field by field. Any new field has to be added at the same position in
     * both methods, or every field after it is read from the wrong bytes.
     */
    protected GroupDetail(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.groupClass = in.readLong();
        this.groupClassName = in.readString();
        this.groupDiscribe = in.readString();
        this.provinceCode = in.readString();
        this.cityCode = in.readString();
        this.disrict = in.readString();
        this.image = in.readString();
        this.groupNo = in.readString();
        this.currentGroupPeople = in.readInt();
        this.maxGroupPeople = in.readInt();
        this.nameType = in.readInt();
    }

    /**
     * Android looks up this public static final field by name to rebuild GroupDetail objects and
     * arrays of them.
     */
    public static final Parcelable.Creator<GroupDetail> CREATOR = new Parcelable.Creator<GroupDetail>() {
        @Override
        public GroupDetail createFromParcel(Parcel source) {
            return new GroupDetail(source);
        }

        @Override
        public GroupDetail[] newArray(int size) {
            return new GroupDetail[size];
        }
    };
}
