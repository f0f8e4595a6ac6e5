/*
 * Immutable holder for one account listing's detail card. The constructor sets every field once,
 * and each getter hands back the stored value or reference as it is. The nested AccountInfo groups
 * the account's name and creation time. The other fields are the account id, the goods proto, the
 * service name, two amounts, an optional secondary password and two display flags. Nothing here
 * validates, converts or copies. A null passed in comes back out of its getter.
 */
package com.ll.llgame.module.exchange.model;

import com.proto.model.GameProtos;

/**
 * One account listing as its detail card shows it. Prices are in fen, the consume amount in yuan.
 */
public class AccountDetailModel {

    /** The listed account itself. */
    public static class AccountInfo {
        private final String accountName;
        /**
         * A whole count of seconds, kept as given.
         */
        private final long createTime;

        /** createTime is in seconds. */
        public AccountInfo(String accountName, long createTime) {
            this.accountName = accountName;
            this.createTime = createTime;
        }

        public String getAccountName() {
            return accountName;
        }

        public long getCreateTime() {
            return createTime;
        }
    }

    private final long accountId;
    private final GameProtos.GoodsInfo goodsInfo;
    private final AccountInfo accountInfo;
    private final String serviceName;
    private final double consumeAmount;
    /**
     * A whole count of fen held in a long, while consumeAmount is a double in yuan. For example,
     * 1999 here is 19.99 yuan.
     */
    private final long currentPrice;
    /**
     * May be null; hasSecondaryPassword reports whether one was given.
     */
    private final String secondaryPassword;
    private final boolean counterOfferEnabled;
    private final boolean topIconVisible;

    /**
     * Stores the arguments without any checks. The caller must pass each amount in its own unit:
     * currentPrice in fen and consumeAmount in yuan.
     */
    public AccountDetailModel(long accountId, GameProtos.GoodsInfo goodsInfo, AccountInfo accountInfo,
                              String serviceName, double consumeAmount, long currentPrice,
                              String secondaryPassword, boolean counterOfferEnabled, boolean topIconVisible) {
        this.accountId = accountId;
        this.goodsInfo = goodsInfo;
        this.accountInfo = accountInfo;
        this.serviceName = serviceName;
        this.consumeAmount = consumeAmount;
        this.currentPrice = currentPrice;
        this.secondaryPassword = secondaryPassword;
        this.counterOfferEnabled = counterOfferEnabled;
        this.topIconVisible = topIconVisible;
    }

    public long getAccountId() {
        return accountId;
    }

    public GameProtos.GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public String getServiceName() {
        return serviceName;
    }

    public double getConsumeAmount() {
        return consumeAmount;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    /**
     * Only null counts as absent. The constructor does not inspect the value, so any non-null
     * string counts as having a password.
     */
    public boolean hasSecondaryPassword() {
        return secondaryPassword != null;
    }

    public String getSecondaryPassword() {
        return secondaryPassword;
    }

    public boolean isCounterOfferEnabled() {
        return counterOfferEnabled;
    }

    public boolean isTopIconVisible() {
        return topIconVisible;
    }
}
