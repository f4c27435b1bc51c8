/*
 * Holds a group's current and maximum member counts and a list of Integer entries in users, each
 * stored and returned exactly as set with no checks; the counts read 0 and the list reads null
 * until set.
 */
package com.calvaza.playticketbar.contact.bean;

import java.util.List;

public class GroupMemberBean {

    private int currentGroupPeople;
    private int maxGroupPeople;
    private List<Integer> users;


    public int getMaxGroupPeople() {
        return maxGroupPeople;
    }

    public void setMaxGroupPeople(int maxGroupPeople) {
        this.maxGroupPeople = maxGroupPeople;
    }

    public int getCurrentGroupPeople() {
        return currentGroupPeople;
    }

    public void setCurrentGroupPeople(int currentGroupPeople) {
        this.currentGroupPeople = currentGroupPeople;
    }

    public List<Integer> getUsers() {
        return users;
    }

    public void setUsers(List<Integer> users) {
        this.users = users;
    }


}
