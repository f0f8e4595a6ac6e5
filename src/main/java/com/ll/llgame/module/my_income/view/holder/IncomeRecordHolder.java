/*
 * Binds one income record into a list row that shows its icon, title, time and amount with a plus
 * sign, and lets the row open a detail view when detail data exists. The constructor binds the
 * views once and installs a click listener. The override a fills the views for each record. A
 * click builds an IncomeDetail from mData and posts it on the default EventBus as an
 * IncomeDetailEvent.
 */
package com.ll.llgame.module.my_income.view.holder;

import android.view.View;

import com.chad.library.a.a.d_2;
import com.ll.llgame.databinding.HolderMyIncomeRecordBinding;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.my_income.model.IncomeDetail;
import com.ll.llgame.module.my_income.model.IncomeRecordItem;
import com.ll.llgame.utils.PriceUtils;
import com.ll.llgame.utils.TimeUtils;
import com.xxlib.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public final class IncomeRecordHolder extends d_2<IncomeRecordItem> {

    private final HolderMyIncomeRecordBinding binding;

    public IncomeRecordHolder(View itemView) {
        super(itemView);
        HolderMyIncomeRecordBinding recordBinding = HolderMyIncomeRecordBinding.bind(itemView);
        binding = recordBinding;
        // The listener is set only once, but a decides for each record whether the row is
        // clickable, so rows without detail data ignore taps and never reach buildOrderDetail.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // The holder keeps no reference to whatever subscribes to IncomeDetailEvent and
                // leaves all handling of the detail to it.
                EventBus.getDefault().post(new CommonEvents.IncomeDetailEvent().setData(buildOrderDetail()));
            }
        });
    }

    @Override
    public void a(IncomeRecordItem data) {
        super.a(data);

        binding.incomeRecordIcon.setImage(data.getIcon());
        binding.incomeRecordTitle.setText(data.getTitle());
        // the record time is given in seconds
        binding.incomeRecordTime.setText(TimeUtils.formatTime(data.getTime() * 1000L));
        // The raw money value is formatted to two decimal places and prefixed with a plus sign,
        // marking it as income.
        binding.incomeRecordMoney.setText(StringUtils.format("+%s", PriceUtils.formatPrice(data.getMoney(), 2)));
        // only records with detail data can be opened
        if (data.getDetailData() != null) {
            itemView.setClickable(true);
            binding.incomeRecordArrow.setVisibility(View.VISIBLE);
        } else {
            // This also overrides the clickable state that setOnClickListener turned on in the
            // constructor.
            itemView.setClickable(false);
            binding.incomeRecordArrow.setVisibility(View.GONE);
        }
    }

    // Copies the record's order details into the object sent with the detail event.
    private IncomeDetail buildOrderDetail() {
        IncomeDetail incomeDetail = new IncomeDetail();
        String name = mData.getDetailData().getOrderInfo().getName();
        // Every field is read from the detail data or its order info except the balance, which
        // comes from the record's own money.
        incomeDetail.setName(name)
                .setStatus(mData.getDetailData().getStatus())
                .setCreateTime(mData.getDetailData().getOrderInfo().getCreateTime())
                .setAmount(mData.getDetailData().getOrderInfo().getAmount())
                .setOriginalPrice(mData.getDetailData().getOrderInfo().getOriginalPrice())
                .setDiscountPrice(mData.getDetailData().getOrderInfo().getDiscountPrice())
                .setCouponAmount(mData.getDetailData().getOrderInfo().getCouponAmount())
                .setPayAmount(mData.getDetailData().getOrderInfo().getPayAmount())
                .setOrderId(mData.getDetailData().getOrderInfo().getOrderId())
                .setDiscountAmount(mData.getDetailData().getOrderInfo().getDiscountAmount())
                .setPayStatus(mData.getDetailData().getOrderInfo().getPayStatus())
                .setIncome(mData.getDetailData().getIncome())
                .setBalance(mData.getMoney());
        String discountType = mData.getDetailData().getOrderInfo().getDiscountType();
        return incomeDetail.setDiscountType(discountType);
    }
}
