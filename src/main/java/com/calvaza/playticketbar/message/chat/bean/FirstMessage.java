/*
 * Holds the bind payload; action is fixed at ws/auth/bind_token and only user_id and token come
 * from the constructor, with no getters or setters.
 */
package com.calvaza.playticketbar.message.chat.bean;

/**
 * 绑定消息：连接后每 3 秒发送一次，直到服务器回 ws/auth/bind_token。
 * JSON: {"action":"ws/auth/bind_token","user_id":"..","token":".."}
 */
public class FirstMessage {
    private String action = "ws/auth/bind_token";
    private String user_id;
    private String token;

    public FirstMessage(String user_id, String token) {
        this.user_id = user_id;
        this.token = token;
    }
}
