/*
 * Holds the detail of one transaction or order as display-ready strings: item, logo, amount, payer
 * name, status, formatted pay date, channel code and two order numbers.
 */
package com.calvaza.playticketbar.personal.bean;

/**
 * Detail of one account transaction or order.
 */
public class OrderDetailVO {
    private String logo;
    private String goodsName;
    private String money;
    private String trueName;
    private String statusName;
    /**
     * The pay date arrives already formatted as text, so it is shown as is rather than converted
     * from seconds.
     */
    private String payDateFmt;
    private String paymentChannelCode;
    private String orderNo;
    /**
     * outTradeNo is kept separate from orderNo; both are read-only strings.
     */
    private String outTradeNo;

    public String getLogo() {
        return logo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getMoney() {
        return money;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getPayDateFmt() {
        return payDateFmt;
    }

    public String getPaymentChannelCode() {
        return paymentChannelCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
