/*
 * Carries the outcome of a withdrawal as four read-only strings: bank, card number, amount and
 * remaining balance. Because it is Serializable, the whole object can be handed over as an Intent
 * extra.
 */
package com.calvaza.playticketbar.personal.bean;

import java.io.Serializable;

/**
 * Result of a withdrawal request, shown by WithdrawCashDetail.
 */
public class AddUserWithdrawBean implements Serializable {
    private String bankName;
    private String cardNo;
    private String amout;
    private String accountBlance;

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getAmout() {
        return amout;
    }

    public String getAccountBlance() {
        return accountBlance;
    }
}
