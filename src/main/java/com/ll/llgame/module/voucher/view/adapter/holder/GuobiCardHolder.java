/*
 * Binds a VoucherItem to a row of three TextViews: the voucher's name, its amount put through
 * MoneyFormatter into the voucher_amount string, and a state text. The state text comes from
 * VoucherHolder.stateText, so this row and a VoucherHolder row show the same text for the same
 * state.
 */
package com.ll.llgame.module.voucher.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.xxlib.utils.MoneyFormatter;

/**
 * A 果币卡 (a voucher of service type 2): its name, face value and state.
 */
public class GuobiCardHolder extends d_2<VoucherItem> {

    private final TextView name;
    private final TextView amount;
    private final TextView state;

    public GuobiCardHolder(View view) {
        super(view);
        name = view.findViewById(R.id.holder_guobi_card_name);
        amount = view.findViewById(R.id.holder_guobi_card_amount);
        state = view.findViewById(R.id.holder_guobi_card_state);
    }

    @Override
    public void a(VoucherItem data) {
        super.a(data);
        name.setText(data.getVoucher().getVoucherName());
        amount.setText(r_3.getString(R.string.voucher_amount, MoneyFormatter.format(data.getVoucher().getAmount())));
        // A display state outside the range of VoucherHolder's text table gives an empty text
        // here, not an exception.
        state.setText(VoucherHolder.stateText(r_3, VoucherItem.resolveDisplayState(data)));
    }
}
