/*
 * Fields have getters only, so the values come from whatever builds the object, such as a JSON
 * parser.
 */
package com.calvaza.playticketbar.message.bean;

import com.calvaza.playticketbar.contact.bean.GroupBean;

/**
 * 群二维码分享（wqb/group/shareGroup）：群、二维码内容、分享标题和内容。
 */
public class GroupChatQrCodeBean {
    private GroupBean group;
    private String qrCode;
    private String title;
    private String content;

    public GroupBean getGroup() {
        return group;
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
