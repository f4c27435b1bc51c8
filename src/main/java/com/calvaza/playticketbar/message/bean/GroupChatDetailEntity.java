/*
 * Bundles a GroupDetail, a GroupUser, a GroupPurview and a list of GroupClasses into one
 * Parcelable that can be passed between Android components. writeToParcel and the Parcel
 * constructor handle the four values in one shared order: group, groupUser, groupPurview, then
 * groupClasses. Android rebuilds instances through CREATOR, which calls that constructor.
 */
package com.calvaza.playticketbar.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GroupChatDetailEntity implements Parcelable {

    private GroupDetail group;
    private GroupUser groupUser;
    private GroupPurview groupPurview;
    private List<GroupClasses> groupClasses;


    public GroupDetail getGroup() {
        return group;
    }

    public void setGroup(GroupDetail group) {
        this.group = group;
    }

    public GroupUser getGroupUser() {
        return groupUser;
    }

    public void setGroupUser(GroupUser groupUser) {
        this.groupUser = groupUser;
    }

    public GroupPurview getGroupPurview() {
        return groupPurview;
    }

    public void setGroupPurview(GroupPurview groupPurview) {
        this.groupPurview = groupPurview;
    }

    public List<GroupClasses> getGroupClasses() {
        return groupClasses;
    }

    public void setGroupClasses(List<GroupClasses> groupClasses) {
        this.groupClasses = groupClasses;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records each nested object's class name, so readParcelable can find
        // the matching Creator. A null field is written as a marker and reads back as null.
        dest.writeParcelable(this.group, flags);
        dest.writeParcelable(this.groupUser, flags);
        dest.writeParcelable(this.groupPurview, flags);
        dest.writeList(this.groupClasses);
    }

    public GroupChatDetailEntity() {
    }

    protected GroupChatDetailEntity(Parcel in) {
        this.group = in.readParcelable(GroupDetail.class.getClassLoader());
        this.groupUser = in.readParcelable(GroupUser.class.getClassLoader());
        this.groupPurview = in.readParcelable(GroupPurview.class.getClassLoader());
        // A new list is allocated before readList fills it, so groupClasses is never null after
        // unparcelling, even when null was written.
        this.groupClasses = new ArrayList<>();
        in.readList(this.groupClasses, GroupClasses.class.getClassLoader());
    }

    /**
     * Android finds this field by its name, so it must stay public, static, final and named
     * CREATOR. newArray exists so typed arrays of this class can be created.
     */
    public static final Parcelable.Creator<GroupChatDetailEntity> CREATOR = new Parcelable.Creator<GroupChatDetailEntity>() {
        @Override
        public GroupChatDetailEntity createFromParcel(Parcel source) {
            return new GroupChatDetailEntity(source);
        }

        @Override
        public GroupChatDetailEntity[] newArray(int size) {
            return new GroupChatDetailEntity[size];
        }
    };
}
