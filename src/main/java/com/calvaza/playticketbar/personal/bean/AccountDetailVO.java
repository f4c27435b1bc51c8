/*
 * Holds a wallet view: a balance as text, a list of transaction records and a withdrawal setting,
 * each in its own nested type. Every type here has only getters, so no code in this file assigns a
 * field, and each value stays null, zero or false until something outside the class fills it.
 */
package com.calvaza.playticketbar.personal.bean;

import java.util.List;

/**
 * Wallet balance with one page of transaction records.
 */
public class AccountDetailVO {
    /**
     * The balance is kept as text and is never checked or parsed here, so callers format or
     * convert it themselves.
     */
    private String balance;
    private List<AccountDetailRecord> records;
    private WithDrawConfig withDrawConfig;

    public String getBalance() {
        return balance;
    }

    public List<AccountDetailRecord> getRecords() {
        return records;
    }

    public WithDrawConfig getWithDrawConfig() {
        return withDrawConfig;
    }

    /**
     * type is a numeric string; time is in seconds.
     */
    public static class AccountDetailRecord {
        private long id;
        private String type;
        private String bizId;
        private String transcationType;
        /**
         * time is a boxed Long and so may be null, unlike the primitive id; unboxing it without a
         * null check throws NullPointerException.
         */
        private Long time;
        private String balanceType; // "EXPENDITURE" or income
        private String money;

        public long getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getBizId() {
            return bizId;
        }

        public String getTranscationType() {
            return transcationType;
        }

        public Long getTime() {
            return time;
        }

        public String getBalanceType() {
            return balanceType;
        }

        public String getMoney() {
            return money;
        }
    }

    /**
     * value "T" enables withdrawal.
     */
    public static class WithDrawConfig {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
