/*
 * Holds a summary of received amounts together with a list of per-entry detail records, as plain
 * fields with getters and setters. The three totals and the detail list are stored independently:
 * nothing here sums the `amount` values of the entries or counts them into `allreciveRedBook` or
 * `luckpeople`, so each total is only what a caller sets. No method checks or converts a value.
 * Every field starts at the Java default (0, 0.0 or null) until its setter runs.
 */
package com.calvaza.playticketbar.message.bean;

import java.util.List;

public class RedRecordsBean2 {

    /**
     * Binary floating-point `double`, default 0.0. A value such as 0.1 is not stored exactly, so
     * display rounding is up to whoever reads it.
     */
    private double allreciveAmt;
    /**
     * Both counts are plain `int`s that default to 0. No setter bounds them, so negative values
     * are kept as given.
     */
    private int allreciveRedBook;
    private int luckpeople;

    public double getAllreciveAmt() {
        return allreciveAmt;
    }

    public void setAllreciveAmt(double allreciveAmt) {
        this.allreciveAmt = allreciveAmt;
    }

    public int getAllreciveRedBook() {
        return allreciveRedBook;
    }

    public void setAllreciveRedBook(int allreciveRedBook) {
        this.allreciveRedBook = allreciveRedBook;
    }

    public int getLuckpeople() {
        return luckpeople;
    }

    public void setLuckpeople(int luckpeople) {
        this.luckpeople = luckpeople;
    }

    /**
     * Returns the same list object the setter stored, not a copy, so changes a caller makes to it
     * show up in this bean. The result is null until `setSelfdetail` is called.
     */
    public List<SelfdetailBean> getSelfdetail() {
        return selfdetail;
    }

    public void setSelfdetail(List<SelfdetailBean> selfdetail) {
        this.selfdetail = selfdetail;
    }

    /**
     * Declared after its accessors, which Java allows. Like the other reference fields it is null
     * until set.
     */
    private List<SelfdetailBean> selfdetail;

    /**
     * Static nested class, so entries can be created without an instance of the outer bean. Each
     * one carries its own sender, receiver and amount fields.
     */
    public static class SelfdetailBean {

        private String redType;
        private double amount;
        /**
         * Any `int` is accepted. The class gives no meaning to particular values and defaults to
         * 0.
         */
        private int bestOfLuck;
        /**
         * Both time fields are kept as strings with no parsing. Their format is whatever the
         * setter receives, and comparing them compares text, not instants.
         */
        private String insertTime;
        private String lastUpdateTime;
        private String receiveCustId;
        private String receiveRedBookName;
        private String receiveWhoRedBook;
        private String sendRedBookId;
        private String sendRedBookName;
        private String sendRedBookUid;
        private String uid;
        private String userPhoto;
        /**
         * Plain `int` with default 0 and no range check.
         */
        private int whichOne;

        public String getRedType() {
            return redType;
        }

        public void setRedType(String redType) {
            this.redType = redType;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public int getBestOfLuck() {
            return bestOfLuck;
        }

        public void setBestOfLuck(int bestOfLuck) {
            this.bestOfLuck = bestOfLuck;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public String getReceiveCustId() {
            return receiveCustId;
        }

        public void setReceiveCustId(String receiveCustId) {
            this.receiveCustId = receiveCustId;
        }

        public String getReceiveRedBookName() {
            return receiveRedBookName;
        }

        public void setReceiveRedBookName(String receiveRedBookName) {
            this.receiveRedBookName = receiveRedBookName;
        }

        public String getReceiveWhoRedBook() {
            return receiveWhoRedBook;
        }

        public void setReceiveWhoRedBook(String receiveWhoRedBook) {
            this.receiveWhoRedBook = receiveWhoRedBook;
        }

        public String getSendRedBookId() {
            return sendRedBookId;
        }

        public void setSendRedBookId(String sendRedBookId) {
            this.sendRedBookId = sendRedBookId;
        }

        public String getSendRedBookName() {
            return sendRedBookName;
        }

        public void setSendRedBookName(String sendRedBookName) {
            this.sendRedBookName = sendRedBookName;
        }

        public String getSendRedBookUid() {
            return sendRedBookUid;
        }

        public void setSendRedBookUid(String sendRedBookUid) {
            this.sendRedBookUid = sendRedBookUid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public int getWhichOne() {
            return whichOne;
        }

        public void setWhichOne(int whichOne) {
            this.whichOne = whichOne;
        }
    }
}
