/*
 * Mutable group entry whose id is a boxed Long, so an unset id stays null rather than 0. Every
 * field has a getter and a setter, and the no-argument constructor leaves all of them at their
 * defaults.
 */
package com.calvaza.playticketbar.contact.bean;

/**
 * 我的群（wqb/group/list 的一项），also cached in table GROUP_BEAN.
 * role: 1 群主, 2 管理员 (managed groups), 3 成员 (joined groups).
 */
public class GroupBean {
    private Long id;
    private String name;
    private String image;
    /**
     * Plain int, so a role that is never set reads as 0, which is none of the listed roles.
     */
    private int role;

    public GroupBean(Long id, String name, String image, int role) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.role = role;
    }

    public GroupBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
