/*
 * Holds invitation statistics, namely today's authenticated count and reward plus the overall
 * authed and registered totals, together with a list of Invitation rows for invited users. Every
 * field is read-only.
 */
package com.calvaza.playticketbar.personal.bean;

import java.util.List;

/**
 * Invitation statistics with one page of invited users.
 */
public class InvitationVO {
    private int authedCntOfToday;
    /**
     * Unlike the int counts, the reward is text, so it is shown exactly as received, without
     * arithmetic.
     */
    private String rewardsOfAuthToday;
    private int authed;
    private int registed;
    private List<Invitation> list;

    public int getAuthedCntOfToday() {
        return authedCntOfToday;
    }

    public String getRewardsOfAuthToday() {
        return rewardsOfAuthToday;
    }

    public int getAuthed() {
        return authed;
    }

    public int getRegisted() {
        return registed;
    }

    public List<Invitation> getList() {
        return list;
    }

    /**
     * One invited user; authed and registed are ints, while authStatus is a string.
     */
    public static class Invitation {
        private String heading;
        private String userName;
        private String company;
        private int authed;
        private int registed;
        private String authStatus; // "3" when authenticated

        public String getHeading() {
            return heading;
        }

        public String getUserName() {
            return userName;
        }

        public String getCompany() {
            return company;
        }

        public int getAuthed() {
            return authed;
        }

        public int getRegisted() {
            return registed;
        }

        public String getAuthStatus() {
            return authStatus;
        }
    }
}
