/*
 * Holds a group's menu switches as int flags plus a list of menu items, and can pass through a
 * Parcel along with its items. The nested MenusBean is a Parcelable name and link pair, which lets
 * writeTypedList and createTypedArrayList store the list without class names.
 */
package com.calvaza.playticketbar.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 群菜单（wqb/group/groupMenu）：开关和菜单项（活动、论坛）。
 */
public class GroupMenu implements Parcelable {
    private int isShowMenu;
    private int isStartActivity;
    private int isShowTribune;
    /**
     * Starts empty, so a new object returns a non-null list and writes an empty list when
     * parcelled.
     */
    private List<MenusBean> menus = new ArrayList<>();

    public int getIsShowMenu() {
        return isShowMenu;
    }

    public int getIsStartActivity() {
        return isStartActivity;
    }

    public int getIsShowTribune() {
        return isShowTribune;
    }

    public List<MenusBean> getMenus() {
        return menus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isShowMenu);
        dest.writeInt(this.isStartActivity);
        dest.writeInt(this.isShowTribune);
        // Each item is written through its own writeToParcel, so the reader must rebuild items
        // with MenusBean.CREATOR.
        dest.writeTypedList(this.menus);
    }

    public GroupMenu() {
    }

    /**
     * Reads the three ints and then the list in exactly the order writeToParcel wrote them.
     */
    protected GroupMenu(Parcel in) {
        this.isShowMenu = in.readInt();
        this.isStartActivity = in.readInt();
        this.isShowTribune = in.readInt();
        this.menus = in.createTypedArrayList(MenusBean.CREATOR);
    }

    public static final Parcelable.Creator<GroupMenu> CREATOR = new Parcelable.Creator<GroupMenu>() {
        @Override
        public GroupMenu createFromParcel(Parcel source) {
            return new GroupMenu(source);
        }

        @Override
        public GroupMenu[] newArray(int size) {
            return new GroupMenu[size];
        }
    };

    /**
     * 一个菜单项：名称和网页地址
     */
    public static class MenusBean implements Parcelable {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.url);
        }

        public MenusBean() {
        }

        /**
         * Reads name, then url, matching the write order above.
         */
        protected MenusBean(Parcel in) {
            this.name = in.readString();
            this.url = in.readString();
        }

        public static final Parcelable.Creator<MenusBean> CREATOR = new Parcelable.Creator<MenusBean>() {
            @Override
            public MenusBean createFromParcel(Parcel source) {
                return new MenusBean(source);
            }

            @Override
            public MenusBean[] newArray(int size) {
                return new MenusBean[size];
            }
        };
    }
}
