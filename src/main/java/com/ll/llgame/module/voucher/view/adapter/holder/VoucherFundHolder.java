/*
 * Binds a VoucherFundItem to a row that shows the fund's title and its amount, put through
 * MoneyFormatter into the voucher_amount string. The click listener is attached once, in the
 * constructor, and reads s_4 only when a tap happens, not at binding time.
 */
package com.ll.llgame.module.voucher.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherFundItem;
import com.xxlib.utils.MoneyFormatter;

/**
 * A voucher fund: its title and amount; a tap runs the item's callback, when it has one.
 */
public class VoucherFundHolder extends d_2<VoucherFundItem> {

    private final TextView title;
    private final TextView amount;

    public VoucherFundHolder(View view) {
        super(view);
        title = view.findViewById(R.id.holder_voucher_fund_title);
        amount = view.findViewById(R.id.holder_voucher_fund_amount);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If s_4 or its callback is null, the tap does nothing instead of throwing a
                // NullPointerException.
                if (s_4 != null && s_4.getCallback() != null) {
                    s_4.getCallback().run();
                }
            }
        });
    }

    @Override
    public void a(VoucherFundItem data) {
        super.a(data);
        title.setText(data.getData().getTitle());
        amount.setText(r_3.getString(R.string.voucher_amount, MoneyFormatter.format(data.getData().getAmount())));
    }
}
