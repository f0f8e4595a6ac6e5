/*
 * Wraps one VoucherRecord as an item for the list adapter. The record is fixed at construction and
 * read back through getRecord. d and e answer true, f answers false, and g answers 3.
 */
package com.ll.llgame.module.voucher.view.adapter.item;

import com.game.proto.VoucherProto;

/**
 * One spending of a 果币卡, shown by the type-3 holder.
 */
public class ConsumerRecordItem extends com.chad.library.a.a.c.c_2 {

    private final VoucherProto.VoucherRecord record;

    public ConsumerRecordItem(VoucherProto.VoucherRecord record) {
        this.record = record;
    }

    public VoucherProto.VoucherRecord getRecord() {
        return record;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 3;
    }
}
