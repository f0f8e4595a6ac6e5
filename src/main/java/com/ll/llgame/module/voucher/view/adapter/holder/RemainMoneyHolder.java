/*
 * Binds a RemainMoneyItem to one TextView: the voucher's balance, put through MoneyFormatter and
 * placed into the voucher_remain_money string. The view is looked up once, in the constructor, and
 * reused each time a binds new data.
 */
package com.ll.llgame.module.voucher.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.voucher.view.adapter.item.RemainMoneyItem;
import com.xxlib.utils.MoneyFormatter;

/**
 * The remaining money of a 果币卡.
 */
public class RemainMoneyHolder extends d_2<RemainMoneyItem> {

    private final TextView money;

    public RemainMoneyHolder(View view) {
        super(view);
        money = view.findViewById(R.id.holder_voucher_remain_money);
    }

    @Override
    public void a(RemainMoneyItem data) {
        super.a(data);
        money.setText(r_3.getString(R.string.voucher_remain_money, MoneyFormatter.format(data.getVoucher().getBalance())));
    }
}
