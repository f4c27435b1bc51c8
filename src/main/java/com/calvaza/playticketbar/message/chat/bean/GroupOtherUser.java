/*
 * Describes a group chat's id, name and avatar path, and passes them between Android components as
 * a `Parcelable`. `writeToParcel` writes the three strings in a fixed order, and `CREATOR` hands
 * the parcel to the protected constructor, which reads them back in that same order.
 */
package com.calvaza.playticketbar.message.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupOtherUser implements Parcelable {
    /**
     * The public static `CREATOR` field is what Android uses to rebuild instances. `newArray`
     * returns an array of nulls.
     */
    public static final Creator<GroupOtherUser> CREATOR = new Creator<GroupOtherUser>() {
        @Override
        public GroupOtherUser createFromParcel(Parcel source) {
            return new GroupOtherUser(source);
        }

        @Override
        public GroupOtherUser[] newArray(int size) {
            return new GroupOtherUser[size];
        }
    };
    /**
     * 群组id
     */
    private String groupId;
    /**
     * 群组名称
     */
    private String groupName;
    /**
     * 群组头像地址
     */
    private String groupHeading;

    public GroupOtherUser(String groupId, String groupName, String groupHeading) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupHeading = groupHeading;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupHeading() {
        return groupHeading;
    }

    public void setGroupHeading(String groupHeading) {
        this.groupHeading = groupHeading;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel data is positional, so this write order must stay identical to the reads in the
     * `Parcel` constructor. Null strings round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.groupHeading);
    }

    /**
     * All three strings stay null until their setters run.
     */
    public GroupOtherUser() {
    }

    protected GroupOtherUser(Parcel in) {
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.groupHeading = in.readString();
    }

    @Override
    public String toString() {
        return "GroupOtherUser{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupHeading='" + groupHeading + '\'' +
                '}';
    }
}
