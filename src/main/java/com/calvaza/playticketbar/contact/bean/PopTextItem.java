/*
 * Immutable wrapper of one text string fixed at construction.
 */
package com.calvaza.playticketbar.contact.bean;

public class PopTextItem {
    private String text;

    public String getText() {
        return text;
    }

    public PopTextItem(String text) {
        this.text = text;
    }
}
