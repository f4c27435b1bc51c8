/*
 * Serializable record of how one user relates to another, carried inside UserDetailBean as
 * relationAuth. The visibility, block, follow and collect settings are plain int fields with no
 * range checks, and the class only stores and returns them.
 */
package com.calvaza.playticketbar.personal.bean;

import java.io.Serializable;

/**
 * 用户关系
 */
public class Friend implements Serializable {
    /**
     * This fixed UID keeps previously serialized instances readable; change it only when the
     * stored form is meant to become incompatible.
     */
    private static final long serialVersionUID = -7876068198607914172L;
    private int userId;
    private int relationId;
    /**
     * 是否对他可见
     */
    private int notSeeHim;
    /**
     * 是否对我可见
     */
    private int notSeeMine;
    /**
     * 是否拉黑
     */
    private int isBlack;
    /**
     * 是否关注
     */
    private int followStatus;
    /**
     * 是否收藏
     */
    private int collectStatus;
    /**
     * Free-text remark with no length or null check.
     */
    private String remark;

    /**
     * collectionId is set separately from collectStatus, and nothing here keeps the two
     * consistent.
     */
    private int collectionId;

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    /**
     * Static, so it returns the class constant rather than any per-instance value.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public int getNotSeeHim() {
        return notSeeHim;
    }

    public void setNotSeeHim(int notSeeHim) {
        this.notSeeHim = notSeeHim;
    }

    public int getNotSeeMine() {
        return notSeeMine;
    }

    public void setNotSeeMine(int notSeeMine) {
        this.notSeeMine = notSeeMine;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
