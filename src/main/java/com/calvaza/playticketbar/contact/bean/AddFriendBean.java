/*
 * Read-only holder of one name; the class itself offers no way to set it.
 */
package com.calvaza.playticketbar.contact.bean;

public class AddFriendBean {
    private String name;

    public String getName() {
        return name;
    }
}
