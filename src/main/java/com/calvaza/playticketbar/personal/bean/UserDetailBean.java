/*
 * Serializable aggregate for one user's detail view: the viewer's relation as a Friend, the user
 * record, and the education and work experience lists, all stored by reference without copying.
 */
package com.calvaza.playticketbar.personal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户详情
 */
public class UserDetailBean implements Serializable {
    /**
     * 用户关系
     */
    private Friend relationAuth;
    /**
     * 用户信息
     */
    private UserDetailVO user;
    /**
     * 教育经历
     */
    private List<EducationExperience> eduExp;
    /**
     * 工作经历
     */
    private List<WorkExperience> workExp;

    /**
     * The field is relationAuth but its accessors are getFriend and setFriend, so mapping by field
     * name and mapping by property name see different keys.
     */
    public Friend getFriend() {
        return relationAuth;
    }

    public void setFriend(Friend friend) {
        this.relationAuth = friend;
    }

    public UserDetailVO getUser() {
        return user;
    }

    public void setUser(UserDetailVO user) {
        this.user = user;
    }

    public List<EducationExperience> getEduExp() {
        return eduExp;
    }

    public void setEduExp(List<EducationExperience> eduExp) {
        this.eduExp = eduExp;
    }

    public List<WorkExperience> getWorkExp() {
        return workExp;
    }

    public void setWorkExp(List<WorkExperience> workExp) {
        this.workExp = workExp;
    }
}
