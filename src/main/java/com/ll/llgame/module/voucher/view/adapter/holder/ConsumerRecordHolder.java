/*
 * Finds its three text views once in the constructor and fills them on each bind from the item's
 * record: its title, time and amount.
 */
package com.ll.llgame.module.voucher.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.voucher.view.adapter.item.ConsumerRecordItem;
import com.ll.llgame.utils.TimeUtils;
import com.xxlib.utils.MoneyFormatter;

/**
 * One spending of a 果币卡: what it paid for, when, and how much.
 */
public class ConsumerRecordHolder extends d_2<ConsumerRecordItem> {

    private final TextView title;
    private final TextView time;
    private final TextView amount;

    public ConsumerRecordHolder(View view) {
        super(view);
        title = view.findViewById(R.id.holder_voucher_consumer_record_title);
        time = view.findViewById(R.id.holder_voucher_consumer_record_time);
        amount = view.findViewById(R.id.holder_voucher_consumer_record_amount);
    }

    @Override
    public void a(ConsumerRecordItem data) {
        super.a(data);
        title.setText(data.getRecord().getTitle());
        // The record time is multiplied by 1000L, as from seconds to milliseconds, before
        // formatting.
        time.setText(TimeUtils.formatTime(data.getRecord().getTime() * 1000L));
        // The amount goes through MoneyFormatter and then into the bill_rmb_amount_reduce string.
        amount.setText(r_3.getString(R.string.bill_rmb_amount_reduce, MoneyFormatter.format(data.getRecord().getAmount())));
    }
}
