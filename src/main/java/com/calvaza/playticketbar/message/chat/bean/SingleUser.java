/*
 * Read-only profile holder: it has getters only, and status is the one numeric field.
 */
package com.calvaza.playticketbar.message.chat.bean;

/**
 * 单个用户资料（wqb/user/profile）。
 */
public class SingleUser {
    private String id;
    private String name;
    private String heading;
    private String company;
    private String job;
    /**
     * 认证状态，3 为已认证
     */
    private int status;
    private String inviteCode;
    private String qrCode;
    /**
     * 分享标题和内容
     */
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeading() {
        return heading;
    }

    public String getCompany() {
        return company;
    }

    public String getJob() {
        return job;
    }

    public int getStatus() {
        return status;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
