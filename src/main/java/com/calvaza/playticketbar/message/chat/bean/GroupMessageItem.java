/*
 * Models one group chat message with 16 fields: ids, token, timestamp, sender and receiver ids,
 * content, type, media path, direction, read flags, sender avatar and nickname, and a deleted-id
 * string. `compareTo` orders messages by `msg_time` only, so sorting a list of them puts the
 * oldest first. Apart from that comparison and `toString`, every method just reads or writes a
 * single field. The class has the same fields and constructor order as the person message item in
 * the same package.
 */
package com.calvaza.playticketbar.message.chat.bean;

/**
 * 群组聊天消息实体类
 */

public class GroupMessageItem implements Comparable<GroupMessageItem> {
    /**
     * These three fields are declared ahead of the others, but the constructor takes them last, in
     * the order header picture, nick, deleted id.
     */
    private String msg_nick;
    private String msg_headerPic;
    private String msg_deletedId;
    /**
     * All 16 values are positional. Several neighbouring parameters share a type (`Long`,
     * `String`, `int`), so swapping two of them compiles and silently stores data in the wrong
     * field.
     */
    public GroupMessageItem(Long msg_id, String msg_token, Long msg_time, Long msg_from, Long msg_to, String msg_content, int msg_isread, String msg_type, String msg_contentPath, int msg_isfrom, String msg_videoLength, String msg_distance, int msg_otherIsRead, String msg_headerPic, String msg_nick,String msg_deletedId) {
        this.msg_id = msg_id;
        this.msg_token = msg_token;
        this.msg_time = msg_time;
        this.msg_from = msg_from;
        this.msg_to = msg_to;
        this.msg_content = msg_content;
        this.msg_isread = msg_isread;
        this.msg_type = msg_type;
        this.msg_contentPath = msg_contentPath;
        this.msg_isfrom = msg_isfrom;
        this.msg_videoLength = msg_videoLength;
        this.msg_distance = msg_distance;
        this.msg_otherIsRead=msg_otherIsRead;
        this.msg_headerPic=msg_headerPic;
        this.msg_nick=msg_nick;
        this.msg_deletedId=msg_deletedId;
    }

    /**
     * Leaves every `Long` and `String` null and every `int` 0. That makes `msg_isread` 0, which
     * the field comment marks as read, and `msg_isfrom` 0, which matches neither 1 nor 2 from its
     * comment. `msg_time` stays null until set, and `compareTo` needs it.
     */
    public GroupMessageItem() {
    }

    /**
     * 聊天对象表中的自增长id
     */
    private Long msg_id;
    /**
     * Boxed `Long`s, so any of these can be null, unlike the `int` flags.
     */
    private String msg_token;
    private Long msg_time;
    private Long msg_from;
    private Long msg_to;
    /**
     *    消息内容
     */
    private String msg_content;
    // 0 已读 1 未读
    private int msg_isread;
    /**
     *     消息类型 1.文字；2.图片  ；3.语音 ；4.视频（将来）； 5.名片   6.短视频
     */
    private String msg_type;
    /**
     *    消息图片路径
     */
    private String msg_contentPath;
    /**
     *     1-发送消息、2-接收消息
     */
    private int msg_isfrom;
    /**
     * Length and distance are held as text. Nothing in the class parses them into numbers.
     */
    private String msg_videoLength;
    private String msg_distance;
    private  int msg_otherIsRead;//0 对方没读 1 对方已读

    public int getMsg_otherIsRead() {
        return msg_otherIsRead;
    }

    public void setMsg_otherIsRead(int msg_otherIsRead) {
        this.msg_otherIsRead = msg_otherIsRead;
    }
    public String getMsg_headerPic() {
        return msg_headerPic;
    }

    public void setMsg_headerPic(String msg_headerPic) {
        this.msg_headerPic = msg_headerPic;
    }

    public String getMsg_nick() {
        return msg_nick;
    }

    public void setMsg_nick(String msg_nick) {
        this.msg_nick = msg_nick;
    }

    public String getMsg_deletedId() {
        return msg_deletedId;
    }

    public void setMsg_deletedId(String msg_deletedId) {
        this.msg_deletedId = msg_deletedId;
    }

    public Long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(Long msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_token() {
        return msg_token;
    }

    public void setMsg_token(String msg_token) {
        this.msg_token = msg_token;
    }

    public Long getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(Long msg_time) {
        this.msg_time = msg_time;
    }

    public Long getMsg_from() {
        return msg_from;
    }

    public void setMsg_from(Long msg_from) {
        this.msg_from = msg_from;
    }

    public Long getMsg_to() {
        return msg_to;
    }

    public void setMsg_to(Long msg_to) {
        this.msg_to = msg_to;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public int getMsg_isread() {
        return msg_isread;
    }

    public void setMsg_isread(int msg_isread) {
        this.msg_isread = msg_isread;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_contentPath() {
        return msg_contentPath;
    }

    public void setMsg_contentPath(String msg_contentPath) {
        this.msg_contentPath = msg_contentPath;
    }

    public int getMsg_isfrom() {
        return msg_isfrom;
    }

    public void setMsg_isfrom(int msg_isfrom) {
        this.msg_isfrom = msg_isfrom;
    }

    public String getMsg_videoLength() {
        return msg_videoLength;
    }

    public void setMsg_videoLength(String msg_videoLength) {
        this.msg_videoLength = msg_videoLength;
    }

    public String getMsg_distance() {
        return msg_distance;
    }

    public void setMsg_distance(String msg_distance) {
        this.msg_distance = msg_distance;
    }

    /**
     * Compares by timestamp alone. For example, `msg_time` 1000 against 2000 returns a negative
     * value, so the 1000 message sorts first. Equal times return 0, and stable sorts such as
     * `Collections.sort` then keep the input order.
     */
    @Override
    public int compareTo(GroupMessageItem o) {
        // `Long.compare` takes primitives, so both `msg_time` values are unboxed, and a null
        // `msg_time` on either side throws `NullPointerException`.
        return Long.compare(this.msg_time, o.msg_time);
    }

    @Override
    public String toString() {
        // Prints all 16 fields. Null references appear as the text `null`, and string fields are
        // wrapped in single quotes.
        return "GroupMessageItem{" +
                "msg_id=" + msg_id +
                ", msg_token='" + msg_token + '\'' +
                ", msg_time=" + msg_time +
                ", msg_from=" + msg_from +
                ", msg_to=" + msg_to +
                ", msg_content='" + msg_content + '\'' +
                ", msg_isread=" + msg_isread +
                ", msg_type='" + msg_type + '\'' +
                ", msg_contentPath='" + msg_contentPath + '\'' +
                ", msg_isfrom=" + msg_isfrom +
                ", msg_videoLength='" + msg_videoLength + '\'' +
                ", msg_distance='" + msg_distance + '\'' +
                ", msg_otherIsRead=" + msg_otherIsRead +
                ", msg_headerPic='" + msg_headerPic + '\'' +
                ", msg_nick='" + msg_nick + '\'' +
                ", msg_deletedId='" + msg_deletedId + '\'' +
                '}';
    }
}
