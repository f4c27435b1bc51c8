/*
 * Splits the user's demands into two arrays, opened and closed, of Mydemand rows, each holding an
 * id, title, content, heading and picture.
 */
package com.calvaza.playticketbar.personal.bean;

public class MydemandBean {
    /**
     * Either array may be null if it was never filled, so check for null before reading its length
     * or looping over it.
     */
    private Mydemand[] opened;
    private Mydemand[] closed;

    public Mydemand[] getOpened() {
        return opened;
    }

    public Mydemand[] getClosed() {
        return closed;
    }

    public static class Mydemand {
        private int demandId;
        private String title;
        private String content;
        private String heading;
        private String picture;

        public int getDemandId() {
            return demandId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getHeading() {
            return heading;
        }

        public String getPicture() {
            return picture;
        }
    }
}
