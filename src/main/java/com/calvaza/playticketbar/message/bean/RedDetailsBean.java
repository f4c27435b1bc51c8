/*
 * Plain data holder that pairs one sender record with a list of receiver records. Each record is a
 * nested static class with only getters and setters. RedDetailsBean is neither Parcelable nor
 * Serializable, and no method derives one value from another: amounts, counts and times are kept
 * exactly as set, with times as Strings and money as double. Both top-level fields start as null,
 * as do the lists inside them, so a reader has to check sendpeople, revicepeople and
 * revicepeople.getAll() before iterating.
 */
package com.calvaza.playticketbar.message.bean;

import java.util.List;

public class RedDetailsBean {

    private SendpeopleBean sendpeople;
    private RevicepeopleBean revicepeople;

    public SendpeopleBean getSendpeople() {
        return sendpeople;
    }

    public void setSendpeople(SendpeopleBean sendpeople) {
        this.sendpeople = sendpeople;
    }

    public RevicepeopleBean getRevicepeople() {
        return revicepeople;
    }

    public void setRevicepeople(RevicepeopleBean revicepeople) {
        this.revicepeople = revicepeople;
    }

    /**
     * Sender-side record. Its fields match RedRecordsBean.AllRedBookBean plus reviceTime, but the
     * two are unrelated types, so an instance of one cannot be assigned to the other.
     */
    public static class SendpeopleBean {

        private String uid;
        private String redTitle;
        private String payRedBookName;
        /**
         * payAmount and supleramt are doubles, so sums of them can carry binary rounding; for
         * example 0.1 + 0.2 gives 0.30000000000000004. Rounding before display avoids showing such
         * digits.
         */
        private double payAmount;
        /**
         * redCnt and suplerRedCut are primitive ints, so a value that was never set reads as 0
         * rather than null.
         */
        private int redCnt;
        private int suplerRedCut;
        /**
         * insertTime, lastUpdateTime and reviceTime are plain Strings that nothing here parses.
         * Sorting them as text matches time order only if their format happens to allow it.
         */
        private String insertTime;
        private String lastUpdateTime;
        private String status;
        private String payRedBookID;
        private String redType;
        private double supleramt;
        private String userphoto;
        private String reviceTime;
        /**
         * A list of boxed Double. Both the list and its elements can be null, and unboxing a null
         * element into a double throws NullPointerException.
         */
        private List<Double> randomRedAmt;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getRedTitle() {
            return redTitle;
        }

        public void setRedTitle(String redTitle) {
            this.redTitle = redTitle;
        }

        public String getPayRedBookName() {
            return payRedBookName;
        }

        public void setPayRedBookName(String payRedBookName) {
            this.payRedBookName = payRedBookName;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public int getRedCnt() {
            return redCnt;
        }

        public void setRedCnt(int redCnt) {
            this.redCnt = redCnt;
        }

        public int getSuplerRedCut() {
            return suplerRedCut;
        }

        public void setSuplerRedCut(int suplerRedCut) {
            this.suplerRedCut = suplerRedCut;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPayRedBookID() {
            return payRedBookID;
        }

        public void setPayRedBookID(String payRedBookID) {
            this.payRedBookID = payRedBookID;
        }

        public String getRedType() {
            return redType;
        }

        public void setRedType(String redType) {
            this.redType = redType;
        }

        public double getSupleramt() {
            return supleramt;
        }

        public void setSupleramt(double supleramt) {
            this.supleramt = supleramt;
        }

        public String getUserphoto() {
            return userphoto;
        }

        public void setUserphoto(String userphoto) {
            this.userphoto = userphoto;
        }

        public String getReviceTime() {
            return reviceTime;
        }

        public void setReviceTime(String reviceTime) {
            this.reviceTime = reviceTime;
        }

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
         * this bean.
         */
        public List<Double> getRandomRedAmt() {
            return randomRedAmt;
        }

        public void setRandomRedAmt(List<Double> randomRedAmt) {
            this.randomRedAmt = randomRedAmt;
        }

    }

    /**
     * Wrapper whose only content is the list of per-receiver AllBean entries, and that list may be
     * null.
     */
    public static class RevicepeopleBean {
        private List<AllBean> all;

        public List<AllBean> getAll() {
            return all;
        }

        public void setAll(List<AllBean> all) {
            this.all = all;
        }

        /**
         * One entry per receiver. Its fields are independent, and nothing checks them against the
         * sender record or against the other entries.
         */
        public static class AllBean {

            /**
             * amount is a primitive double, so it reads as 0.0 when never set.
             */
            private double amount;
            private String receiveCustId;
            private String uid;
            private String lastUpdateTime;
            private String sendRedBookUid;
            private String receiveRedBookName;
            /**
             * whichOne and bestOfLuck are plain ints with no range check, and they read as 0 when
             * unset.
             */
            private int whichOne;
            private String insertTime;
            private String userPhoto;
            private int bestOfLuck;
            /**
             * redType is kept as a String here, as it is in SendpeopleBean. Nothing compares the
             * two values, so they can differ.
             */
            private String redType;
            private String sendRedBookName;
            private String receiveWhoRedBook;
            private String sendRedBookId;

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public String getReceiveCustId() {
                return receiveCustId;
            }

            public void setReceiveCustId(String receiveCustId) {
                this.receiveCustId = receiveCustId;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getLastUpdateTime() {
                return lastUpdateTime;
            }

            public void setLastUpdateTime(String lastUpdateTime) {
                this.lastUpdateTime = lastUpdateTime;
            }

            public String getSendRedBookUid() {
                return sendRedBookUid;
            }

            public void setSendRedBookUid(String sendRedBookUid) {
                this.sendRedBookUid = sendRedBookUid;
            }

            public String getReceiveRedBookName() {
                return receiveRedBookName;
            }

            public void setReceiveRedBookName(String receiveRedBookName) {
                this.receiveRedBookName = receiveRedBookName;
            }

            public int getWhichOne() {
                return whichOne;
            }

            public void setWhichOne(int whichOne) {
                this.whichOne = whichOne;
            }

            public String getInsertTime() {
                return insertTime;
            }

            public void setInsertTime(String insertTime) {
                this.insertTime = insertTime;
            }

            public String getUserPhoto() {
                return userPhoto;
            }

            public void setUserPhoto(String userPhoto) {
                this.userPhoto = userPhoto;
            }

            public int getBestOfLuck() {
                return bestOfLuck;
            }

            public void setBestOfLuck(int bestOfLuck) {
                this.bestOfLuck = bestOfLuck;
            }

            public String getRedType() {
                return redType;
            }

            public void setRedType(String redType) {
                this.redType = redType;
            }

            public String getSendRedBookName() {
                return sendRedBookName;
            }

            public void setSendRedBookName(String sendRedBookName) {
                this.sendRedBookName = sendRedBookName;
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
        }
    }
}
