/*
 * Splits a user's activities into two arrays, those published and those applied for; each entry is
 * a MyActiveList with id, name, address, heading, picture, predicted count and status.
 */
package com.calvaza.playticketbar.find.bean;

public class MyActiveBean {
    /**
     * Either array stays null when nothing fills it, so check it before use.
     */
    private MyActiveList[] published;
    private MyActiveList[] applyed;

    public MyActiveList[] getPublished() {
        return published;
    }

    public MyActiveList[] getApplyed() {
        return applyed;
    }

    /**
     * status "CLOSED" marks an ended activity.
     */
    public static class MyActiveList {
        private int activityId;
        private String activityName;
        private String address;
        private String heading;
        private String picture;
        /**
         * Held as text, not as a number.
         */
        private String predictNum;
        /**
         * Being a String, it must be compared with equals, not ==.
         */
        private String status;

        public int getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getAddress() {
            return address;
        }

        public String getHeading() {
            return heading;
        }

        public String getPicture() {
            return picture;
        }

        public String getPredictNum() {
            return predictNum;
        }

        public String getStatus() {
            return status;
        }
    }
}
