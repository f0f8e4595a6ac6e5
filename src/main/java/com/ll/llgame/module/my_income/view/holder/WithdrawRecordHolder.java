package com.ll.llgame.module.my_income.view.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.databinding.HolderMyWithdrawRecordBinding;
import com.ll.llgame.module.my_income.model.WithdrawRecordItem;
import com.ll.llgame.utils.PriceUtils;
import com.ll.llgame.utils.TimeUtils;
import com.xxlib.utils.StringUtils;

/**
 * Binds one withdrawal record row; these rows have no click handling.
 */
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

        CommonImageView commonImageView = binding.withdrawRecordIcon;
        commonImageView.setImage(data.getIcon());
        TextView textView = binding.withdrawRecordTitle;
        textView.setText(data.getTitle());
        TextView textView2 = binding.withdrawRecordTime;
        // the record time is given in seconds
        textView2.setText(TimeUtils.formatTime(data.getTime() * 1000L));
        TextView textView3 = binding.withdrawRecordMoney;
        // The minus sign marks money leaving, in contrast to the plus sign shown on income rows.
        textView3.setText(StringUtils.format("-%s", PriceUtils.formatPrice(data.getMoney(), 2)));
        TextView textView4 = binding.withdrawRecordState;
        textView4.setText(data.getRemark());
    }
}
