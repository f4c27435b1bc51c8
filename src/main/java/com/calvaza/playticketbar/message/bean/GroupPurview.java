/*
 * Four integer flags for a group, carried between Android components as a Parcelable.
 * writeToParcel writes isGroupUser, isManageGroup, isTop and msgType in that order, and the Parcel
 * constructor reads them back in the same order. The order of the getters in the class does not
 * matter; only the parcel order does.
 */
package com.calvaza.playticketbar.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * groupPurview
 */
public class GroupPurview implements Parcelable {

    /**
     * These are primitive ints, so an unset flag is 0 and is parcelled as 0. Nothing limits the
     * values to 0 or 1.
     */
    private int isGroupUser;
    private int isManageGroup;
    private int isTop;
    private int msgType;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getIsGroupUser() {
        return isGroupUser;
    }

    public void setIsGroupUser(int isGroupUser) {
        this.isGroupUser = isGroupUser;
    }

    public int getIsManageGroup() {
        return isManageGroup;
    }

    public void setIsManageGroup(int isManageGroup) {
        this.isManageGroup = isManageGroup;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isGroupUser);
        dest.writeInt(this.isManageGroup);
        dest.writeInt(this.isTop);
        dest.writeInt(this.msgType);
    }

    public GroupPurview() {
    }

    protected GroupPurview(Parcel in) {
        this.isGroupUser = in.readInt();
        this.isManageGroup = in.readInt();
        this.isTop = in.readInt();
        this.msgType = in.readInt();
    }

    /**
     * Android looks up this field by name to rebuild GroupPurview objects from a Parcel.
     */
    public static final Parcelable.Creator<GroupPurview> CREATOR = new Parcelable.Creator<GroupPurview>() {
        @Override
        public GroupPurview createFromParcel(Parcel source) {
            return new GroupPurview(source);
        }

        @Override
        public GroupPurview[] newArray(int size) {
            return new GroupPurview[size];
        }
    };
}
