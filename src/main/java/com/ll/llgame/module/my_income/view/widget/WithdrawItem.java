/*
 * Shows one selectable withdrawal amount option inside a frame that holds an inflated layout.
 * setData stores the option and fills in its amount and optional tag. updateSelected then compares
 * a chosen type with the stored option's type, so setData must run first or itemData is still
 * null.
 */
package com.ll.llgame.module.my_income.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ll.llgame.databinding.WidgetWithdrawItemBinding;
import com.ll.llgame.module.my_income.model.IncomeItemData;
import com.xxlib.utils.StringUtils;

public final class WithdrawItem extends FrameLayout {
    private Context context;
    private IncomeItemData itemData;
    private WidgetWithdrawItemBinding binding;

    public final IncomeItemData getItemData() {
        return itemData;
    }

    public WithdrawItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBinding();
    }

    private void initBinding() {
        // With attachToRoot set to true, the layout is added as a child of this frame, and getRoot
        // refers to that inflated layout.
        WidgetWithdrawItemBinding binding = WidgetWithdrawItemBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = binding;
    }

    public final void setData(IncomeItemData data) {
        itemData = data;
        // the amount is given in cents
        binding.withdrawItemMoney.setText(StringUtils.format("%d元", Long.valueOf(data.getAmount() / 100L)));
        // A null or empty text hides the tag entirely.
        if (!TextUtils.isEmpty(data.getText())) {
            binding.withdrawItemTag.setText(data.getText());
            binding.withdrawItemTag.setVisibility(View.VISIBLE);
        } else {
            binding.withdrawItemTag.setVisibility(View.GONE);
        }
    }

    public final void updateSelected(int type) {
        // Only the option whose type equals the given type becomes selected, and every other
        // option is cleared, which lets a group behave as a single choice.
        binding.getRoot().setSelected(type == itemData.getType());
    }
}
