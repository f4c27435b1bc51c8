/*
 * Holds a created recharge order: its number, its amount as text and its list of payment channels.
 * RechargeActivity picks a channel by its index in that list, so the order of the list matters.
 */
package com.calvaza.playticketbar.personal.bean;

import java.util.List;

public class PlayYeanMoneyBean {
    private String orderNo;
    private String money;
    private List<PayMethodBean> payMethod;

    public String getOrderNo() {
        return orderNo;
    }

    public String getMoney() {
        return money;
    }

    public List<PayMethodBean> getPayMethod() {
        return payMethod;
    }

    /**
     * A payment channel; code identifies it to the server.
     */
    public static class PayMethodBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
