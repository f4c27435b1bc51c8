/*
 * Describes one bank or card type to choose from; only id and name have getters, so logo, type and
 * select are set through the five-argument constructor but nothing here reads them.
 */
package com.calvaza.playticketbar.personal.bean;

/**
 * A bank or card type offered when adding a card.
 */
public class BankTypeBean {
    private int id;
    private String logo;
    private String name;
    private int type;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BankTypeBean() {
    }

    public BankTypeBean(int id, String logo, String name, int type, boolean select) {
        this.id = id;
        this.logo = logo;
        this.name = name;
        this.type = type;
        this.select = select;
    }
}
