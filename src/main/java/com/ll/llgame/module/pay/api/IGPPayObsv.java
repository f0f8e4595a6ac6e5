package com.ll.llgame.module.pay.api;

/**
 * Told how a payment ended.
 */
public interface IGPPayObsv {
    /**
     * result.mErrCode tells how the payment ended. Both 0 and 7 mean paid.
     */
    void onPayFinish(GPPayResult result);
}
