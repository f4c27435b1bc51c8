/*
 * Holds one group's detail in three parts: the group record itself, the current user's permission
 * flags for that group, and the list of its administrators. Both nested classes are plain getter
 * and setter holders with no logic. GroupDetailModel hands an instance of this bean to its
 * callback when the detail request succeeds.
 */
package com.calvaza.playticketbar.find.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:    群详情的BEAN
 */

public class GroupInfoBean implements Serializable {
    /**
     * 群信息的BEAN
     * */
    private group group;
    /**
     *  当前用户对该群的权限
     * */
    private groupPurview groupPurview;

    /**
     *群管理信息
     * */
    private List<GroupAdministratorBean> groupAdministrator;



    /**
     * The field, this getter's return type and the nested class all share the name group. Java
     * resolves types and variables in separate namespaces, so this compiles, but renaming one of
     * them needs care with the others.
     */
    public group getGroup() {
        return group;
    }

    public void setGroup(group group) {
        this.group = group;
    }

    public groupPurview getGroupPurview() {
        return groupPurview;
    }

    public void setGroupPurview(groupPurview groupPurview) {
        this.groupPurview = groupPurview;
    }

    /**
     * Returns null when no administrator list was set; nothing here substitutes an empty list.
     */
    public List<GroupAdministratorBean> getGroupAdministrator() {
        return groupAdministrator;
    }

    public void setGroupAdministrator(List<GroupAdministratorBean> groupAdministrator) {
        this.groupAdministrator = groupAdministrator;
    }

    /**
     * Serializable is needed here and on groupPurview because Java serialization of a
     * GroupInfoBean also writes these nested objects. The administrator list and its elements must
     * be serializable too for that to succeed. Being static, the class holds no reference to an
     * outer instance.
     */
    public static class group implements Serializable{
         /**
         *当前群人数
         * */
        private int currentGroupPeople;
        /**
         * 该群最大人数
         * */
        private int maxGroupPeople;
        /**
         * 群城市Code
         * */
        private String cityCode;
        /**
         * 群省份Code
         * */
        private String provinceCode;
        /**
         * 圈子ID
         * */
        private int id;
        /**
         * 圈子名称
         * */
        private String name;
        /**
         * 群类型
         * */
        private int groupClass;

        /**
         * 群类型名字
         * */
        private String groupClassName;
        /**
         * 群描述
         * */
        private String groupDiscribe;
        /**
         * 地区
         * */
        private String disrict;
        /**
         * 地区name
         * */
        private String disrictName;
        /**
         * 群图片
         * */
        private String image;

        /**
         * The int fields default to 0 when never set, so 0 cannot be told apart from a missing
         * value. Nothing here checks that currentGroupPeople stays at or below maxGroupPeople.
         */
        public int getMaxGroupPeople() {
            return maxGroupPeople;
        }

        public void setMaxGroupPeople(int maxGroupPeople) {
            this.maxGroupPeople = maxGroupPeople;
        }

        public int getCurrentGroupPeople() {
            return currentGroupPeople;
        }

        public void setCurrentGroupPeople(int currentGroupPeople) {
            this.currentGroupPeople = currentGroupPeople;
        }



        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        /**
         * id is an int and groupNo is a String; they are separate identifiers, and neither is
         * derived from the other here.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getGroupClass() {
            return groupClass;
        }

        public void setGroupClass(int groupClass) {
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

        /**
         * groupNo is declared at the bottom of the class, below these accessors; field order in
         * Java has no effect on them.
         */
        public String getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        public String getDisrictName() {
            return disrictName;
        }

        public void setDisrictName(String disrictName) {
            this.disrictName = disrictName;
        }

        /**
         * 群号
         * */
        private String groupNo;

    }




    /**
     * Every flag is a boxed Short, so each stays null until it is set. Unboxing a null flag into a
     * short, for example in a comparison with an int literal, throws NullPointerException, so
     * callers should check for null first. The values these flags can take are not fixed anywhere
     * in this class.
     */
    public static class groupPurview implements Serializable{
        /**
         * 是否为群管理员
         * */
        private Short isManageGroup;
        /**
         * 是否为圈内成员
         * */
        private Short isGroupUser;
        /**
         * 接受信息方式
         * */
        private Short msgType;
        /**
         * 是否为置顶
         * */
        private Short isTop;

        public Short getIsTop() {
            return isTop;
        }

        public void setIsTop(Short isTop) {
            this.isTop = isTop;
        }

        public Short getMsgType() {
            return msgType;
        }

        public void setMsgType(Short msgType) {
            this.msgType = msgType;
        }

        public Short getIsGroupUser() {
            return isGroupUser;
        }

        public void setIsGroupUser(Short isGroupUser) {
            this.isGroupUser = isGroupUser;
        }

        public Short getIsManageGroup() {
            return isManageGroup;
        }

        public void setIsManageGroup(Short isManageGroup) {
            this.isManageGroup = isManageGroup;
        }
    }

}
