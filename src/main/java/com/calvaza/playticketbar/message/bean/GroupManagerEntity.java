/*
 * Parcelable holder for a group's settings: ten boxed Integer fields and nine String fields,
 * including name, description, entry question and answer, label and group number. The getters and
 * setters only store and return values, and nothing validates the flags or keeps them consistent
 * with each other. The Integer fields pass through writeValue and readValue, which tag each value
 * with its type, so a null Integer comes back as null rather than 0. writeToParcel and the Parcel
 * constructor list all nineteen fields in one shared order, and that order must not drift between
 * them.
 */
package com.calvaza.playticketbar.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupManagerEntity implements Parcelable {


    /**
     * The fields are boxed, so each can be null when unset. Unboxing one, for example comparing
     * getIsShowMenu() with an int, throws NullPointerException if it is null.
     */
    private Integer id;
    private Integer createdAt;
    private Integer updatedAt;
    private Integer flagStatus;
    private String image;
    private String name;
    private Integer groupClassId;
    private String disrict;
    private String groupDiscribe;
    private Integer isShowMenu;
    private Integer isShowTribune;
    private Integer isStartActivity;
    private Integer enterType;
    private String enterGroupProblem;
    private String enterGroupAnswer;
    /**
     * groupPay is held as a String, not a number, so any amount in it stays text until parsed.
     */
    private String groupPay;
    private Integer isForbided;
    private String label;
    private String groupNo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getFlagStatus() {
        return flagStatus;
    }

    public void setFlagStatus(Integer flagStatus) {
        this.flagStatus = flagStatus;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getGroupClassId() {
        return groupClassId;
    }

    public void setGroupClassId(Integer groupClassId) {
        this.groupClassId = groupClassId;
    }

    public String getDisrict() {
        return disrict;
    }

    public void setDisrict(String disrict) {
        this.disrict = disrict;
    }

    public String getGroupDiscribe() {
        return groupDiscribe;
    }

    public void setGroupDiscribe(String groupDiscribe) {
        this.groupDiscribe = groupDiscribe;
    }

    public Integer getIsShowMenu() {
        return isShowMenu;
    }

    public void setIsShowMenu(Integer isShowMenu) {
        this.isShowMenu = isShowMenu;
    }

    public Integer getIsShowTribune() {
        return isShowTribune;
    }

    public void setIsShowTribune(Integer isShowTribune) {
        this.isShowTribune = isShowTribune;
    }

    public Integer getIsStartActivity() {
        return isStartActivity;
    }

    public void setIsStartActivity(Integer isStartActivity) {
        this.isStartActivity = isStartActivity;
    }

    public Integer getEnterType() {
        return enterType;
    }

    public void setEnterType(Integer enterType) {
        this.enterType = enterType;
    }

    public String getEnterGroupProblem() {
        return enterGroupProblem;
    }

    public void setEnterGroupProblem(String enterGroupProblem) {
        this.enterGroupProblem = enterGroupProblem;
    }

    public String getEnterGroupAnswer() {
        return enterGroupAnswer;
    }

    public void setEnterGroupAnswer(String enterGroupAnswer) {
        this.enterGroupAnswer = enterGroupAnswer;
    }

    public String getGroupPay() {
        return groupPay;
    }

    public void setGroupPay(String groupPay) {
        this.groupPay = groupPay;
    }

    public Integer getIsForbided() {
        return isForbided;
    }

    public void setIsForbided(Integer isForbided) {
        this.isForbided = isForbided;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value. For an Integer 7 the parcel holds the
        // Integer tag followed by 7; for null it holds only the null tag, which readValue maps
        // back to null.
        dest.writeValue(this.id);
        dest.writeValue(this.createdAt);
        dest.writeValue(this.updatedAt);
        dest.writeValue(this.flagStatus);
        // String fields use writeString, which also handles null. Mixing writeString and
        // writeValue works only because the constructor reads each slot with the matching method.
        dest.writeString(this.image);
        dest.writeString(this.name);
        dest.writeValue(this.groupClassId);
        dest.writeString(this.disrict);
        dest.writeString(this.groupDiscribe);
        dest.writeValue(this.isShowMenu);
        dest.writeValue(this.isShowTribune);
        dest.writeValue(this.isStartActivity);
        dest.writeValue(this.enterType);
        dest.writeString(this.enterGroupProblem);
        dest.writeString(this.enterGroupAnswer);
        dest.writeString(this.groupPay);
        dest.writeValue(this.isForbided);
        dest.writeString(this.label);
        dest.writeString(this.groupNo);
    }

    public GroupManagerEntity() {
    }

    protected GroupManagerEntity(Parcel in) {
        // readValue returns Object, so the cast is needed. It holds because this slot was written
        // from an Integer. Reading a slot with the wrong method, such as readString where
        // writeValue wrote, would throw off every later field.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createdAt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.updatedAt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.flagStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.image = in.readString();
        this.name = in.readString();
        this.groupClassId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.disrict = in.readString();
        this.groupDiscribe = in.readString();
        this.isShowMenu = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isShowTribune = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isStartActivity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.enterType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.enterGroupProblem = in.readString();
        this.enterGroupAnswer = in.readString();
        this.groupPay = in.readString();
        this.isForbided = (Integer) in.readValue(Integer.class.getClassLoader());
        this.label = in.readString();
        this.groupNo = in.readString();
    }

    /**
     * Required Parcelable entry point that Android finds by name. createFromParcel delegates to
     * the protected Parcel constructor above.
     */
    public static final Parcelable.Creator<GroupManagerEntity> CREATOR = new Parcelable.Creator<GroupManagerEntity>() {
        @Override
        public GroupManagerEntity createFromParcel(Parcel source) {
            return new GroupManagerEntity(source);
        }

        @Override
        public GroupManagerEntity[] newArray(int size) {
            return new GroupManagerEntity[size];
        }
    };
}
