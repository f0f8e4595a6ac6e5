package com.ll.llgame.module.pay.api;

/**
 * How a payment ended: {@link #mErrCode} 0 paid, 7 paid earlier (both count as paid).
 */
public class GPPayResult {

    /**
     * Paid in this payment.
     */
    public static final int ERR_OK = 0;
    /** Nothing was paid. */
    public static final int ERR_NOT_PAID = 1;
    /**
     * Paid earlier. This counts as paid, the same as ERR_OK.
     */
    public static final int ERR_ALREADY_PAID = 7;

    public int mErrCode;
}
