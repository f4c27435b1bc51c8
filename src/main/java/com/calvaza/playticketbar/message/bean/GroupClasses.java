/*
 * Holds a group category's id and name and can pass through a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order: id, then name.
 */
package com.calvaza.playticketbar.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群分类
 */
public class GroupClasses implements Parcelable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
    }

    public GroupClasses() {
    }

    /**
     * Reads in the order writeToParcel writes; a new field has to go at the same place in both.
     */
    protected GroupClasses(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<GroupClasses> CREATOR = new Parcelable.Creator<GroupClasses>() {
        @Override
        public GroupClasses createFromParcel(Parcel source) {
            return new GroupClasses(source);
        }

        @Override
        public GroupClasses[] newArray(int size) {
            return new GroupClasses[size];
        }
    };
}
