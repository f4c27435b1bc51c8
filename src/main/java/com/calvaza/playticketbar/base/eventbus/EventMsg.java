/*
 * Wraps one event-bus event: a message string, an integer code and type, and optionally a bank
 * card type or a selected bank card entry. Each constructor sets only its own subset of fields.
 */
package com.calvaza.playticketbar.base.eventbus;

import com.calvaza.playticketbar.personal.bean.BankListSelectBean;
import com.calvaza.playticketbar.personal.bean.BankTypeBean;

/**
 * 事件总线 事件包装类
 */

public class EventMsg {
    private String mMsg;

    private int code;
    private int type;

    private BankTypeBean bankType; // 银行卡类型

    // 银行卡选择
    private BankListSelectBean.BankCardList banList;

    public EventMsg(String msg) {
        this.mMsg = msg;
    }

    /**
     * Leaves type at 0 and the message null; the card can be replaced later through setBanList,
     * the only setter.
     */
    public EventMsg(int code, BankListSelectBean.BankCardList banList) {
        this.code = code;
        this.banList = banList;
    }

    public EventMsg(int type, int code, String msg) {
        this.type = type;
        this.code = code;
        this.mMsg = msg;
    }

    public EventMsg(int type, int code, String msg, BankTypeBean msgBankType) {
        this.type = type;
        this.code = code;
        this.mMsg = msg;
        this.bankType = msgBankType;
    }

    public BankListSelectBean.BankCardList getBanList() {
        return banList;
    }

    public void setBanList(BankListSelectBean.BankCardList banList) {
        this.banList = banList;
    }

    /**
     * Unset fields keep Java defaults, e.g. new EventMsg(5) gives code 5, type 0 and a null
     * message.
     */
    public EventMsg(int code) {
        this.code = code;
    }

    public String getMsg() {
        return mMsg;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }


    public BankTypeBean getBankType() {
        return bankType;
    }
}
