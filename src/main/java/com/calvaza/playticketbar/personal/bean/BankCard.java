/*
 * Describes one bound bank card in a card list, with a no-argument constructor and one that takes
 * only an id.
 */
package com.calvaza.playticketbar.personal.bean;

/**
 * A bound bank card; id -1 marks the "add card" row.
 */
public class BankCard {
    private int id;
    private int cardId;
    private String bankName;
    private String typeName;
    private String cardNo;
    private String bankLogo;
    private String bankBackground;

    public int getId() {
        return id;
    }

    public int getCardId() {
        return cardId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public String getBankBackground() {
        return bankBackground;
    }

    public BankCard() {
    }

    /**
     * Leaves every other field null or zero; passing -1 builds the placeholder row that the class
     * comment names, which has no bank details to show.
     */
    public BankCard(int id) {
        this.id = id;
    }
}
