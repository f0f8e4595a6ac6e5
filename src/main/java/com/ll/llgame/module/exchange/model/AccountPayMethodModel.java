package com.ll.llgame.module.exchange.model;

import java.util.List;

/**
 * The pay-method row of an order: the pay window (seconds), the pay channels on offer and the
 * amounts in yuan.
 */
public class AccountPayMethodModel {

    /**
     * Seconds; startTime and endTime bound the pay window.
     */
    private final long startTime;
    private final long endTime;
    private final List<Integer> channels;
    /**
     * Yuan as a double, e.g. 19.99, not 1999 fen.
     */
    private final double balance;
    private final double totalPrice;

    /**
     * channels is kept as passed, not copied, so later changes to the caller's list show here.
     */
    public AccountPayMethodModel(long startTime, long endTime, List<Integer> channels, double balance,
                                 double totalPrice) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.channels = channels;
        this.balance = balance;
        this.totalPrice = totalPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<Integer> getChannels() {
        return channels;
    }

    public double getBalance() {
        return balance;
    }

    public double getTotalPrice() {
        return totalPrice;
    }
}
