/*
 * Shows one recharge record: a passes the RechargeItem's record to bindRecharge, which sets the
 * channel text, places the time inside a transaction-success format string and places the amount
 * inside an increase format string.
 */
package com.ll.llgame.module.bill.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.core.OrderInfoProto;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.utils.TimeUtils;
import com.ll.llgame.module.bill.view.adapter.item.RechargeItem;
import com.xxlib.utils.MoneyFormatter;
import com.xxlib.utils.StringUtils;

public class BillRechargeHolder extends d_2<RechargeItem> {

  @BindView(R.id.holder_my_bill_recharge_channel)
  TextView mChannel;
  @BindView(R.id.holder_my_bill_recharge_time)
  TextView mTime;
  @BindView(R.id.holder_my_bill_recharge_amount)
  TextView mAmount;

  public BillRechargeHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }

  @Override
  public void a(RechargeItem data) {
    super.a(data);
    bindRecharge(data.getRecharge());
  }

  private void bindRecharge(OrderInfoProto.RechargeInfo recharge){
    mChannel.setText(recharge.getChannel());
    // The long literal in getTime() * 1000L makes the multiply run in long arithmetic, so large
    // times do not overflow int before they reach TimeUtils.formatTime.
    mTime
        .setText(StringUtils
            .format(itemView.getContext().getString(R.string.bill_transaction_success),
                TimeUtils.formatTime(recharge.getTime() * 1000L)));
    // MoneyFormatter formats the raw amount before StringUtils places it into the increase string.
    mAmount
        .setText(StringUtils
            .format(itemView.getContext().getString(R.string.bill_rmb_amount_increase),
                MoneyFormatter.format(recharge.getAmount())));
  }
}
