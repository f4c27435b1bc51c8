/*
 * Holds a visitors page: the owner's id, avatar, influence figures and visitor count, plus a list
 * of ListBean rows, one per visitor. The outer fields are read-only. Each row has setters for its
 * id, avatar, name, company and job, but not for time or authStatus.
 */
package com.calvaza.playticketbar.personal.bean;

import java.util.List;

/**
 * Recent visitors: the owner's figures plus the visitor list.
 */
public class CallerBean {
    private long userId;
    private String heading;
    private int influence;
    private int influencePlus;
    private int visitorsCnt;
    /**
     * The list may be null or empty, and nothing here ties its size to visitorsCnt.
     */
    private List<ListBean> list;

    public long getUserId() {
        return userId;
    }

    public String getHeading() {
        return heading;
    }

    public int getInfluence() {
        return influence;
    }

    public int getInfluencePlus() {
        return influencePlus;
    }

    public int getVisitorsCnt() {
        return visitorsCnt;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * time is in seconds.
     */
    public static class ListBean {
        private long visitorId;
        private String heading;
        private String userName;
        private String company;
        private String job;
        /**
         * Seconds, not milliseconds, so multiply by 1000 before building a java.util.Date; for
         * example, 1500000000 becomes 1500000000000 ms.
         */
        private long time;
        /**
         * authStatus is a string here, while BusinessCard keeps it as an int, so compare it using
         * the type that matches.
         */
        private String authStatus;

        public long getVisitorId() {
            return visitorId;
        }

        public void setVisitorId(long visitorId) {
            this.visitorId = visitorId;
        }

        public String getHeading() {
            return heading;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public long getTime() {
            return time;
        }

        public String getAuthStatus() {
            return authStatus;
        }
    }
}
