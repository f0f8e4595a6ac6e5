/*
 * Carries the figures of the mine header as plain fields with chaining setters, filled by
 * MinePresenterImpl from the server's header message. When the reply has no header, only
 * hasUserInfo is set, to false, and every figure keeps its default of 0. A zero figure alone
 * therefore cannot tell a signed-in user with nothing apart from a missing header; hasUserInfo
 * does.
 */
package com.ll.llgame.module.main.model;

/**
 * The mine tab's header row: the signed-in user's figures (money in yuan).
 */
public class MineHeaderData extends MainItemData {

    public static final int TYPE = 101;

    /**
     * True exactly when the reply carried a header message.
     */
    private boolean hasUserInfo;
    private int vipLevel;
    private int growthValue;
    private int voucherCount;
    private int giftCount;
    private int reservationCount;
    /**
     * Kept as a double, as is creditAmount, and copied unrounded from the reply.
     */
    private double balance;
    /**
     * An int code copied from the header; its values are not interpreted here.
     */
    private int creditState;
    private double creditAmount;

    public boolean hasUserInfo() {
        return hasUserInfo;
    }

    /**
     * Every setter returns this, so MinePresenterImpl chains them in one expression.
     */
    public MineHeaderData setHasUserInfo(boolean hasUserInfo) {
        this.hasUserInfo = hasUserInfo;
        return this;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public MineHeaderData setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public int getGrowthValue() {
        return growthValue;
    }

    public MineHeaderData setGrowthValue(int growthValue) {
        this.growthValue = growthValue;
        return this;
    }

    public int getVoucherCount() {
        return voucherCount;
    }

    public MineHeaderData setVoucherCount(int voucherCount) {
        this.voucherCount = voucherCount;
        return this;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public MineHeaderData setGiftCount(int giftCount) {
        this.giftCount = giftCount;
        return this;
    }

    public int getReservationCount() {
        return reservationCount;
    }

    public MineHeaderData setReservationCount(int reservationCount) {
        this.reservationCount = reservationCount;
        return this;
    }

    public double getBalance() {
        return balance;
    }

    public MineHeaderData setBalance(double balance) {
        this.balance = balance;
        return this;
    }

    public int getCreditState() {
        return creditState;
    }

    public MineHeaderData setCreditState(int creditState) {
        this.creditState = creditState;
        return this;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public MineHeaderData setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
        return this;
    }

    @Override
    public int g() {
        return TYPE;
    }
}
