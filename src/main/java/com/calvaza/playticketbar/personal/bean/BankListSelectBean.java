/*
 * Wraps the bound cards a user can pick from for a withdrawal; the outer class only holds that
 * list and returns it.
 */
package com.calvaza.playticketbar.personal.bean;

import java.io.Serializable;
import java.util.List;

public class BankListSelectBean {
    /**
     * Only the nested BankCardList implements Serializable and the outer class does not, so single
     * cards can be serialized but the wrapper cannot.
     */
    private List<BankCardList> bankCardList;

    public List<BankCardList> getBankCardList() {
        return bankCardList;
    }

    /**
     * A bound card offered for withdrawal.
     */
    public static class BankCardList implements Serializable {
        private String bankName;
        private String bankLogo;
        private String cardNo;
        private String typeName;

        public String getBankName() {
            return bankName;
        }

        public String getBankLogo() {
            return bankLogo;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
