/*
 * Wraps one FundInfo record for the voucher list, with an optional Runnable attached through
 * setCallback, which returns the item for chaining. Its g() always returns 5, the code
 * VoucherAdapter maps to VoucherFundHolder.
 */
package com.ll.llgame.module.voucher.view.adapter.item;

import com.game.proto.VoucherProto;

public class VoucherFundItem extends com.chad.library.a.a.c.c_2 {

    private VoucherProto.FundInfo data;
    private Runnable callback;

    public VoucherFundItem setCallback(Runnable callback) {
        this.callback = callback;
        return this;
    }

    public Runnable getCallback() {
        return callback;
    }

    public VoucherFundItem(VoucherProto.FundInfo data) {
        this.data = data;
    }

    public VoucherProto.FundInfo getData() {
        return data;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 5;
    }
}
