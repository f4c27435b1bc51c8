/*
 * Carries the other chat party's user details, meaning id, name, avatar, tag, verification flag
 * and friend flag, so they can be passed between Android components as a `Parcelable`.
 * `writeToParcel` flattens the six fields, and `CREATOR` rebuilds an instance through the
 * protected `Parcel` constructor, which reads them back in the same order. The public constructors
 * either set every field or leave all of them at defaults.
 */
package com.calvaza.playticketbar.message.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 聊天对方的用户信息
 */

public class ChatOtherUser implements Parcelable {
    /**
     * Android looks up this public static field by the exact name `CREATOR` when unparcelling.
     * `createFromParcel` delegates to the protected constructor, and `newArray` returns an array
     * whose slots are all null.
     */
    public static final Creator<ChatOtherUser> CREATOR = new Creator<ChatOtherUser>() {
        @Override
        public ChatOtherUser createFromParcel(Parcel source) {
            return new ChatOtherUser(source);
        }

        @Override
        public ChatOtherUser[] newArray(int size) {
            return new ChatOtherUser[size];
        }
    };
    /**
     * 用户id
     */
    private String userId;
    private String userName;
    /**
     * 用户头像
     */
    private String userHeading;
    /**
     * Carried through the parcel but left out of `toString`.
     */
    private int isFriend;

    /**
     * Argument order here differs from parcel order: `isVertify` comes first in this constructor
     * but is written fifth in `writeToParcel`. Matching positional arguments to the wrong field
     * compiles without error when the types agree.
     */
    public ChatOtherUser(int isVertify, String userId, String userName, String userHeading, String tag, int isFriend) {
        this.isVertify = isVertify;
        this.userId = userId;
        this.userName = userName;
        this.userHeading = userHeading;
        this.tag = tag;
        this.isFriend = isFriend;
    }

    /**
     * 职位
     */
    private String tag;
    /**
     * 是否为认证公司 0否 1是
     */
    private int isVertify;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeading() {
        return userHeading;
    }

    public void setUserHeading(String userHeading) {
        this.userHeading = userHeading;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getIsVertify() {
        return isVertify;
    }

    public void setIsVertify(int isVertify) {
        this.isVertify = isVertify;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public int getIsFriend() {
        return isFriend;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Parcel values are positional. The write order userId, userName, userHeading, tag, isVertify,
     * isFriend must match the reading constructor exactly, or every later field is read as the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userHeading);
        dest.writeString(this.tag);
        dest.writeInt(this.isVertify);
        dest.writeInt(this.isFriend);
    }

    /**
     * Leaves the four strings null and both flags 0. `Parcel.writeString` accepts null and
     * `readString` gives null back, so such an instance still round-trips.
     */
    public ChatOtherUser() {
    }

    protected ChatOtherUser(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.userHeading = in.readString();
        this.tag = in.readString();
        this.isVertify = in.readInt();
        this.isFriend = in.readInt();
    }

    @Override
    public String toString() {
        // Omits `isFriend`, so two users that differ only in that flag print identically.
        return "ChatOtherUser{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userHeading='" + userHeading + '\'' +
                ", tag='" + tag + '\'' +
                ", isVertify=" + isVertify +
                '}';
    }
}
