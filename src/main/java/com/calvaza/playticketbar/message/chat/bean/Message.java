/*
 * Read-only holder for one private chat message, with the same fill pattern as GroupMessage but no
 * group fields and with an auth field.
 */
package com.calvaza.playticketbar.message.chat.bean;

/**
 * 单聊消息（ws/user/chat、ws/user/notify、ws/user/chat_sync 的一项）。
 */
public class Message {
    private String action;
    private String message_id;
    private String sender_id;
    private String message;
    /**
     * text / image / red_packet / system
     */
    private String type;
    private String avatar;
    private String nick_name;
    /**
     * 发送者认证状态
     */
    private String auth;

    public String getAction() {
        return action;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAuth() {
        return auth;
    }

    /**
     * Only action, message_id, sender_id, type and message are printed; avatar, nick_name and auth
     * are left out.
     */
    @Override
    public String toString() {
        return "Message{action='" + action + "', message_id='" + message_id + "', sender_id='" + sender_id
                + "', type='" + type + "', message='" + message + "'}";
    }
}
