package com.calvaza.playticketbar.message.chat.bean;

import com.calvaza.playticketbar.message.chat.utils.GroupMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.PersonMessageDBUtil;

/**
 * Description: 历史item bean ：消息记录"会话"
 */

public class RecentItem implements Comparable<RecentItem> {



    /**
     * Ten positional arguments, and headImg, name and tag are adjacent Strings. Passing them in
     * the wrong order still compiles.
     */
    public RecentItem(Long recentId, String headImg, String name, String tag, int vertify, String message, String action, int top, int notify, long time) {
        this.recentId = recentId;
        this.headImg = headImg;
        this.name = name;
        this.tag = tag;
        this.vertify = vertify;
        this.message = message;
        this.action = action;
        this.top = top;
        this.notify = notify;
        this.time = time;
    }

    public RecentItem() {
    }

    /**
     * A boxed Long, so it may be null. It is the only field equals looks at.
     */
    private Long recentId;
    /**
     * 头像的url
     */
    private String headImg;
    private String name;
    /**
     * 职位
     */
    private String tag;
    /**
     * 是否为认证公司 0否 1是
     */
    private int vertify;
    /**
     * 显示的消息
     */
    private String message;
    /**
     * ws/user/chat  ws/user/notify  ws/group/chat  ws/group/notify
     */
    private String action;
    private int top;
    private int notify;
    /**
     * 完整的时间戳
     */
    private long time;

    /**
     * Two items are equal when their recentId values match, including both being null. All other
     * fields are ignored, so List.contains, indexOf and remove find a conversation by id even
     * after its message or time changes.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (obj instanceof RecentItem) {
            RecentItem item = (RecentItem) obj;
            if (item.recentId == null ? recentId == null : item.recentId.equals(recentId))
                return true;
        }
        return false;
    }

    /**
     * Newest first, because the arguments are reversed: time 200 sorts before 100. time is a
     * primitive long, so no null can occur here.
     */
    @Override
    public int compareTo(RecentItem o) {
        return Long.compare(o.time, this.time);
    }

    public Long getRecentId() {
        return recentId;
    }

    public void setRecentId(Long recentId) {
        this.recentId = recentId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getVertify() {
        return vertify;
    }

    public void setVertify(int vertify) {
        this.vertify = vertify;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * User actions count unread rows in the personal message store, group actions count them in
     * the group store, and any other action returns 0. action must be non-null because equals is
     * called on it. A null recentId is passed on as the text "null".
     */
    public int getUnReadNum() {
        if (action.equals("ws/user/chat") || action.equals("ws/user/notify")) {
            return PersonMessageDBUtil.getInstance().getNewCount(getRecentId() + "");
        } else if (action.equals("ws/group/chat") ||action.equals("ws/group/notify")) {
            return GroupMessageDBUtil.getInstance().getNewCount(getRecentId() + "");
        } else {
            return 0;
        }
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getNotify() {
        return notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    @Override
    public String toString() {
        return "RecentItem{" +
                "recentId=" + recentId +
                ", headImg='" + headImg + '\'' +
                ", name='" + name + '\'' +
                ", tag='" + tag + '\'' +
                ", vertify=" + vertify +
                ", message='" + message + '\'' +
                ", action='" + action + '\'' +
                ", top=" + top +
                ", notify=" + notify +
                ", time=" + time +
                '}';
    }
}
