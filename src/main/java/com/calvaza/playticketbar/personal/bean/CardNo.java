/*
 * Plain serializable holder for card details, filled through its setters and delivered by
 * BankModel.modifiyCardNo as its success payload. Every field is a String with no validation, so
 * validity, cardType or cardNo keep whatever text they are given, and any of them stays null until
 * set.
 */
package com.calvaza.playticketbar.personal.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and makes instances serialized before the change unreadable.
 */
public class CardNo implements Serializable {
    private String name;
    private String sysnb;
    private String bankId;
    private String reservePhone;
    private String holderName;
    private String sysnbOne;
    private String bankname;
    private String validity;
    private String cardType;
    private String cardNo;

    /**
     * Keep this explicit no-argument constructor if other constructors are added, because Java
     * supplies a default one only when none is declared.
     */
    public CardNo(){

    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSysnb() {
        return sysnb;
    }

    public void setSysnb(String sysnb) {
        this.sysnb = sysnb;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getReservePhone() {
        return reservePhone;
    }

    public void setReservePhone(String reservePhone) {
        this.reservePhone = reservePhone;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getSysnbOne() {
        return sysnbOne;
    }

    public void setSysnbOne(String sysnbOne) {
        this.sysnbOne = sysnbOne;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    @Override
    public String toString() {
        // Lists every field except bankname, and a null field prints as the text null inside
        // quotes.
        return "CardNo{" +
                "name='" + name + '\'' +
                ", sysnb='" + sysnb + '\'' +
                ", bankId='" + bankId + '\'' +
                ", reservePhone='" + reservePhone + '\'' +
                ", holderName='" + holderName + '\'' +
                ", sysnbOne='" + sysnbOne + '\'' +
                ", validity='" + validity + '\'' +
                ", cardType='" + cardType + '\'' +
                ", cardNo='" + cardNo + '\'' +
                '}';
    }
}
