/*
 * Plain data holder for a summary plus a list of records, each a nested static class with only
 * getters and setters. Nothing here computes the summary from the list. allpayamt and sumRedCnt
 * are stored as given, as Strings, so they can disagree with the records. The top-level fields,
 * and the list inside each record, start as null until set.
 */
package com.calvaza.playticketbar.message.bean;

import java.util.List;

public class RedRecordsBean {


    /**
     * The field name starts with a capital S, while its accessors are getSummary and setSummary.
     * Any code that binds by field name must use the capitalized spelling.
     */
    private SummaryBean Summary;
    private List<AllRedBookBean> allRedBook;

    public SummaryBean getSummary() {
        return Summary;
    }

    public void setSummary(SummaryBean summary) {
        this.Summary = summary;
    }

    public List<AllRedBookBean> getAllRedBook() {
        return allRedBook;
    }

    public void setAllRedBook(List<AllRedBookBean> allRedBook) {
        this.allRedBook = allRedBook;
    }

    public static class SummaryBean {

        /**
         * Both summary values are Strings, so they need parsing before arithmetic.
         * Double.parseDouble on allpayamt throws NumberFormatException for non-numeric text and
         * NullPointerException for null.
         */
        private String allpayamt;
        private String sumRedCnt;

        public String getAllpayamt() {
            return allpayamt;
        }

        public void setAllpayamt(String allpayamt) {
            this.allpayamt = allpayamt;
        }

        public String getSumRedCnt() {
            return sumRedCnt;
        }

        public void setSumRedCnt(String sumRedCnt) {
            this.sumRedCnt = sumRedCnt;
        }
    }

    /**
     * Has the same fields as RedDetailsBean.SendpeopleBean minus reviceTime. The two are separate
     * types with no common parent beyond Object.
     */
    public static class AllRedBookBean {

        private String uid;
        private String redTitle;
        private String payRedBookName;
        /**
         * Money fields are doubles and count fields are ints, so unset values read as 0.0 and 0,
         * never null.
         */
        private double payAmount;
        private int redCnt;
        private int suplerRedCut;
        /**
         * The timestamps are Strings with no parsing here, so comparing them as text is not the
         * same as comparing times unless their format permits it.
         */
        private String insertTime;
        private String lastUpdateTime;
        private String status;
        private String payRedBookID;
        private String redType;
        private double supleramt;
        private String userphoto;
        /**
         * The list of boxed Double may be null, and so may any of its elements.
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

        /**
         * Returns the stored reference, not a copy, so edits the caller makes to the list change
         * this record.
         */
        public List<Double> getRandomRedAmt() {
            return randomRedAmt;
        }

        public void setRandomRedAmt(List<Double> randomRedAmt) {
            this.randomRedAmt = randomRedAmt;
        }
    }
}
