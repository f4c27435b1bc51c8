/*
 * Carries the single isFirstCard string that BankModel.bindingBankCard passes to its success
 * callback.
 */
package com.calvaza.playticketbar.personal.bean;

public class BankFistBind {
    private String isFirstCard;

    public String getIsFirstCard() {
        return isFirstCard;
    }

    public void setIsFirstCard(String isFirstCard) {
        this.isFirstCard = isFirstCard;
    }
}
