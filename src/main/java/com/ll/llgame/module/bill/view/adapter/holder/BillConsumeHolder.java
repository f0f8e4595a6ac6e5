/*
 * Shows one consume record. a binds the record's name, amount and pay time, rebuilds payItems from
 * the record's payment parts that are above zero, and then hands a fresh PayItemAdapter to the
 * nested list. payItems is state shared between buildPayItems and the inner PayItemAdapter, which
 * reads it by position, so bindConsume has to run before setAdapter. Each breakdown row is
 * inflated from its own layout and filled by PayItemHolder.
 */
package com.ll.llgame.module.bill.view.adapter.holder;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.core.OrderInfoProto;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.utils.TimeUtils;
import com.ll.llgame.module.bill.view.adapter.item.ConsumeItem;
import com.ll.llgame.view.widget.decoration.DividerBuilder;
import com.xxlib.utils.MoneyFormatter;
import com.xxlib.utils.StringUtils;
import com.xxlib.utils.log.Logger;

public class BillConsumeHolder extends d_2<ConsumeItem> {

  private final String TAG = "BillConsumeHolder";
  @BindView(R.id.holder_my_bill_consume_name)
  TextView mName;
  @BindView(R.id.holder_my_bill_consume_amount)
  TextView mAmount;
  @BindView(R.id.holder_my_bill_consume_time)
  TextView mTime;
  @BindView(R.id.rv_my_bill_consumer)
  RecyclerView mRv;

  private SparseArray<PayItem> payItems;

  /**
   * Views are bound first so that mRv exists; the nested list then gets a linear layout manager
   * and a centered divider of height 5.
   */
  public BillConsumeHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);

    mRv.setLayoutManager(new LinearLayoutManager(view.getContext()));
    mRv.addItemDecoration(new DividerBuilder.Builder(view.getContext())
        .setAlign(DividerBuilder.Align.CENTER)
        .setColor(0)
        .setHeight(5.0f)
        .build());
  }

  @Override
  public void a(ConsumeItem data) {
    super.a(data);
    bindConsume(data.getConsume());
    // A new adapter is set on every bind, so the nested list reads the payItems just rebuilt and
    // not the rows of the record this holder showed before.
    mRv.setAdapter(new PayItemAdapter());
  }

  private void bindConsume(OrderInfoProto.ConsumeInfo consume){
    buildPayItems(consume);

    String name = consume.getName();
    String amount = StringUtils
        .format(itemView.getContext().getString(R.string.bill_rmb_amount_reduce),
            MoneyFormatter.format(consume.getAmount()));
    // getPayTime is cast to long before the multiply, so the product is computed in 64 bits; in
    // int arithmetic any value above 2,147,483 would overflow once scaled by 1000.
    String time = TimeUtils.formatTime(((long) consume.getPayTime()) * 1000);

    mName.setText(name);
    mAmount.setText(amount);
    mTime.setText(time);

    Logger.log(TAG, "name : " + name);
    Logger.log(TAG, "amount : " + amount);
    Logger.log(TAG, "payTime : " + time);
  }

  /**
   * Each part above zero adds one row, in the fixed order voucher, discount, balance, third-party,
   * then the fixed-label part; parts at zero or below are skipped. index grows only when a row is
   * added, so the keys stay contiguous from 0, which PayItemAdapter needs when it looks rows up by
   * position. For example, voucher 0, discount 2, balance 0, third-party 8 and last part 0 put
   * discount at key 0 and third-party at key 1, giving a count of 2.
   */
  private void buildPayItems(OrderInfoProto.ConsumeInfo consume){
    float voucherAmount = consume.getVoucherAmount();
    float balanceAmount = consume.getBalanceAmount();
    float rechargeThirdAmount = consume.getRechargeThirdAmount();
    float discountAmount = consume.getDiscountAmount();
    float financialAmount = consume.getFinancialAmount();

    Logger.log(TAG, "voucherAmount : " + voucherAmount);
    Logger.log(TAG, "balanceAmount : " + balanceAmount);
    Logger.log(TAG, "rechargeThirdAmount : " + rechargeThirdAmount);
    Logger.log(TAG, "discountAmount : " + discountAmount);
    Logger.log(TAG, "financialAmount : " + financialAmount);

    // A new array on each bind drops the rows left over from the previous record.
    payItems = new SparseArray<>();

    int index = 0;
    if (voucherAmount > 0) {
      payItems.put(index, new PayItem(itemView.getResources().getString(R.string.voucher_name),
          StringUtils
              .format(
                  itemView.getContext()
                      .getString(R.string.bill_rmb_amount_reduce),
                  MoneyFormatter.format(voucherAmount))));
      index++;
    }

    if (discountAmount > 0) {
      payItems.put(index, new PayItem("折扣抵扣",
          StringUtils
              .format(
                  itemView.getContext()
                      .getString(R.string.bill_rmb_amount_reduce),
                  MoneyFormatter.format(discountAmount))));
      index++;
    }

    if (balanceAmount > 0) {
      payItems.put(index, new PayItem(
          itemView.getResources().getString(R.string.consumer_currency_type),
          StringUtils
              .format(
                  itemView.getContext()
                      .getString(R.string.bill_rmb_amount_reduce),
                  MoneyFormatter.format(balanceAmount))));
      index++;
    }

    if (rechargeThirdAmount > 0) {
      // The third-party row takes its label from the record's getThirdPayName and not from a
      // resource.
      payItems.put(index, new PayItem(consume.getThirdPayName(),
          StringUtils
              .format(
                  itemView.getContext()
                      .getString(R.string.bill_rmb_amount_reduce),
                  MoneyFormatter.format(rechargeThirdAmount))));
      index++;
    }

    // This is the last branch, so no index increment is needed after it.
    if (financialAmount > 0) {
      payItems.put(index, new PayItem("拿去玩",
          StringUtils
              .format(
                  itemView.getContext()
                      .getString(R.string.bill_rmb_amount_reduce),
                  MoneyFormatter.format(financialAmount))));
    }
  }

  /**
   * Holds one breakdown row's label and its already formatted amount text.
   */
  private class PayItem {

    String payType;
    String payAmount;

    public PayItem(String payType, String payAmount) {
      this.payType = payType;
      this.payAmount = payAmount;
    }
  }

  private class PayItemHolder extends RecyclerView.ViewHolder {

    private TextView payTypeView;
    private TextView payAmountView;

    public PayItemHolder(View itemView) {
      super(itemView);
      this.payTypeView = itemView.findViewById(R.id.tv_consume_item_pay_type);
      this.payAmountView = itemView.findViewById(R.id.tv_consume_item_pay_amount);
    }

    public void bind(PayItem payItem) {
      payTypeView.setText(payItem.payType);
      payAmountView.setText(payItem.payAmount);
    }
  }

  /**
   * Feeds the nested list from the enclosing holder's payItems. The count is payItems.size() and
   * position p is looked up as key p, which covers every row only because buildPayItems numbers
   * its keys contiguously.
   */
  private class PayItemAdapter extends RecyclerView.Adapter<PayItemHolder> {

    @Override
    public PayItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PayItemHolder holder, int position) {
      bindItemHolder(holder, position);
    }

    public PayItemHolder createItemHolder(ViewGroup parent, int viewType) {
      return new PayItemHolder(
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.holder_consumer_item_pay_type, parent, false));
    }

    public void bindItemHolder(PayItemHolder holder, int position) {
      holder.bind(payItems.get(position));
    }

    @Override
    public int getItemCount() {
      return payItems.size();
    }
  }
}
