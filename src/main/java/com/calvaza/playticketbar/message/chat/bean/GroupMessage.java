/*
 * Read-only holder for one group chat message: it has no constructor arguments and no setters, so
 * its fields can only be filled by code that writes fields directly.
 */
package com.calvaza.playticketbar.message.chat.bean;

/**
 * 群聊消息（ws/group/chat、ws/group/notify、ws/group/chat_sync 的一项）。
 */
public class GroupMessage {
    /**
     * Field names keep the underscored JSON keys, as in FirstMessage's documented payload.
     */
    private String action;
    private String message_id;
    private String sender_id;
    /**
     * An int, unlike the string ids, so an absent value reads as 0.
     */
    private int group_id;
    private String group_name;
    private String group_avatar;
    private String message;
    /**
     * text / image / red_packet / system
     */
    private String type;
    /**
     * The only camelCase field here.
     */
    private String videoLength;
    private String avatar;
    private String nick_name;

    public String getAction() {
        return action;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_avatar() {
        return group_avatar;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick_name() {
        return nick_name;
    }
}
