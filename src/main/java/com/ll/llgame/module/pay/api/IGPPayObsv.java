package com.ll.llgame.module.pay.api;

/**
 * Told when a payment started from a screen ends.
 */
public interface IGPPayObsv {
}
