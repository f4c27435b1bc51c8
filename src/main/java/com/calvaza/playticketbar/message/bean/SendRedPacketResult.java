/*
 * Holds a red packet's id and title as plain strings with getters and setters, so a JSON library
 * can read and write it.
 */
package com.calvaza.playticketbar.message.bean;

/**
 * 发红包结果，也作为 red_packet 聊天消息的内容（JSON）。
 */
public class SendRedPacketResult {
    /**
     * 红包 id
     */
    private String id;
    /**
     * 红包标题（祝福语）
     */
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
