/*
 * Fills the title and content views it inherits from BaseDetailWidget and appends a tinted
 * reminder entry after them. The entry only posts a show event that carries no game id, so the
 * listener must know which game to pass to the reminder overlay.
 */
package com.ll.llgame.module.game_detail.widget.server_voucher_discount;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.common.utils.DiscountTypeFormatter;
import com.ll.llgame.module.game_detail.widget.BaseDetailWidget;
import com.proto.model.GameProtos;

import org.greenrobot.eventbus.EventBus;

/**
 * The game's servers, vouchers and discount: the discount it gives, and an entry that asks to be
 * reminded when a new server opens.
 */
public class ServerVoucherDiscountWidget extends BaseDetailWidget {

    private final TextView remindButton;

    public ServerVoucherDiscountWidget(Context context) {
        super(context);
        titleView.setText("开服 · 代金券 · 折扣");
        remindButton = new TextView(context);
        remindButton.setText("开服提醒");
        remindButton.setTextColor(getResources().getColor(R.color.primary_color));
        remindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CommonEvents.ShowOpenServerRemindMeEvent());
            }
        });
        addView(remindButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setSoftData(GameProtos.GoodsInfo goodsInfo) {
        // Reads the price-protection type of the goods; a message without that field yields its
        // default, since protobuf getters return defaults rather than null.
        String discount = DiscountTypeFormatter.format(goodsInfo.getPriceProtection().getType());
        // An empty formatted string falls back to the fixed no-discount label rather than leaving
        // the line blank.
        contentView.setText(discount.isEmpty() ? "暂无折扣" : discount);
    }
}
