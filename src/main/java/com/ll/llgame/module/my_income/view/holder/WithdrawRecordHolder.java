/*
 * Binds one withdrawal record into a list row: icon, title, formatted time, the amount with a
 * minus sign, and the record's remark as its state text. Unlike income rows, these rows get no
 * click listener and only display data.
 */
package com.ll.llgame.module.my_income.view.holder;

import android.view.View;

import com.chad.library.a.a.d_2;
import com.ll.llgame.databinding.HolderMyWithdrawRecordBinding;
import com.ll.llgame.module.my_income.model.WithdrawRecordItem;
import com.ll.llgame.utils.PriceUtils;
import com.ll.llgame.utils.TimeUtils;
import com.xxlib.utils.StringUtils;

public final class WithdrawRecordHolder extends d_2<WithdrawRecordItem> {

    private final HolderMyWithdrawRecordBinding binding;

    public WithdrawRecordHolder(View itemView) {
        super(itemView);
        HolderMyWithdrawRecordBinding recordBinding = HolderMyWithdrawRecordBinding.bind(itemView);
        binding = recordBinding;
    }

    @Override
    public void a(WithdrawRecordItem data) {
        super.a(data);

        binding.withdrawRecordIcon.setImage(data.getIcon());
        binding.withdrawRecordTitle.setText(data.getTitle());
        // the record time is given in seconds
        binding.withdrawRecordTime.setText(TimeUtils.formatTime(data.getTime() * 1000L));
        // The money is formatted to two decimal places and prefixed with a minus sign, mirroring
        // the plus sign on income rows.
        binding.withdrawRecordMoney.setText(StringUtils.format("-%s", PriceUtils.formatPrice(data.getMoney(), 2)));
        binding.withdrawRecordState.setText(data.getRemark());
    }
}
