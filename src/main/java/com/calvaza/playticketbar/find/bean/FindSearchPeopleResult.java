/*
 * Wraps a people search response as an array of PeopleDetailResult, each giving a user's id, name,
 * heading, company and auth status through getters only.
 */
package com.calvaza.playticketbar.find.bean;

public class FindSearchPeopleResult {
    private PeopleDetailResult[] items;

    public PeopleDetailResult[] getItems() {
        return items;
    }

    public static class PeopleDetailResult {
        /**
         * A long, like EventApplyBean.userId, and unlike the Integer in FindActiveListResult.
         */
        private long userId;
        private String name;
        private String heading;
        private String company;
        private int authStatus;

        public long getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getHeading() {
            return heading;
        }

        public String getCompany() {
            return company;
        }

        public int getAuthStatus() {
            return authStatus;
        }
    }
}
