/*
 * Immutable wrapper around a single CounterOffer record. The record's three values are set once in
 * its constructor and read back through plain getters.
 */
package com.ll.llgame.module.exchange.model;

/**
 * One counter-offer in the list: who offered, when (seconds) and how much (fen).
 */
public class CounterOfferItemModel {

    public static class CounterOffer {
        private final String name;
        private final long time;
        /**
         * A whole count held in a long; 5000 here is 50.00 yuan.
         */
        private final long price;

        public CounterOffer(String name, long time, long price) {
            this.name = name;
            this.time = time;
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public long getTime() {
            return time;
        }

        public long getPrice() {
            return price;
        }
    }

    /**
     * Stored as given; a null passed in is returned by getCounterOffer.
     */
    private final CounterOffer counterOffer;

    public CounterOfferItemModel(CounterOffer counterOffer) {
        this.counterOffer = counterOffer;
    }

    public CounterOffer getCounterOffer() {
        return counterOffer;
    }
}
