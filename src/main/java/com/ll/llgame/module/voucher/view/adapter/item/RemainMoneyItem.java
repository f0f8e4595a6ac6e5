/*
 * Wraps one VoucherInfo as an item for the list adapter. The voucher is fixed at construction and
 * read back through getVoucher. Unlike ConsumerRecordItem, all of d, e and f answer false here,
 * and g answers 2.
 */
package com.ll.llgame.module.voucher.view.adapter.item;

import com.game.proto.VoucherProto;

/**
 * The remaining money of a 果币卡, shown by the type-2 holder.
 */
public class RemainMoneyItem extends com.chad.library.a.a.c.c_2 {

    private final VoucherProto.VoucherInfo voucher;

    public RemainMoneyItem(VoucherProto.VoucherInfo voucher) {
        this.voucher = voucher;
    }

    public VoucherProto.VoucherInfo getVoucher() {
        return voucher;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 2;
    }
}
