/*
 * Wraps a list of chat users and passes it through a Parcel.
 */
package com.calvaza.playticketbar.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvaza.playticketbar.message.chat.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员（wqb/group/groupDetail 的 groupUser，按 pageNo/pageSize 分页；wqb/group/initGroupUser 的可转让成员）。
 */
public class GroupUser implements Parcelable {
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element along with its type, so the reader needs a class loader
        // that can find User.
        dest.writeList(this.users);
    }

    public GroupUser() {
    }

    protected GroupUser(Parcel in) {
        // readList fills a list it is given, so the list is created first; User's class loader
        // lets the elements be rebuilt.
        this.users = new ArrayList<>();
        in.readList(this.users, User.class.getClassLoader());
    }

    public static final Parcelable.Creator<GroupUser> CREATOR = new Parcelable.Creator<GroupUser>() {
        @Override
        public GroupUser createFromParcel(Parcel source) {
            return new GroupUser(source);
        }

        @Override
        public GroupUser[] newArray(int size) {
            return new GroupUser[size];
        }
    };
}
