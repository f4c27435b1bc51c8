/*
 * Holds one system notice, made up of an id, text content, a read flag and a type code, as plain
 * fields with accessors. Nothing here checks or converts values.
 */
package com.calvaza.playticketbar.message.chat.bean;

public class SystemMessageEntity {
    private Long sys_id;
    private String sys_content;
    // 0 已读 1 未读
    private int sys_isread;

    /**
     * Takes id, content, read flag and type in that order. The type field is declared after this
     * constructor, which Java permits.
     */
    public SystemMessageEntity(Long sys_id, String sys_content, int sys_isread, String sys_type) {
        this.sys_id = sys_id;
        this.sys_content = sys_content;
        this.sys_isread = sys_isread;
        this.sys_type = sys_type;
    }
    /**
     *     消息类型 1.招聘动态；2.服务动态
     */
    private String sys_type;

    /**
     * `sys_id`, `sys_content` and `sys_type` stay null, and `sys_isread` is 0, which the field
     * comment marks as read.
     */
    public SystemMessageEntity() {
    }

    public Long getSys_id() {
        return sys_id;
    }

    public void setSys_id(Long sys_id) {
        this.sys_id = sys_id;
    }

    public String getSys_content() {
        return sys_content;
    }

    public void setSys_content(String sys_content) {
        this.sys_content = sys_content;
    }

    public int getSys_isread() {
        return sys_isread;
    }

    public void setSys_isread(int sys_isread) {
        this.sys_isread = sys_isread;
    }

    public String getSys_type() {
        return sys_type;
    }

    public void setSys_type(String sys_type) {
        this.sys_type = sys_type;
    }
}
