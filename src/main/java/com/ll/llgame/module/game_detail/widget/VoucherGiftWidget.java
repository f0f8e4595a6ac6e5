package com.ll.llgame.module.game_detail.widget;

import android.content.Context;

import com.ll.llgame.module.voucher.view.GameVoucherActivity;
import com.proto.model.GameProtos;

/**
 * The gift block of the detail page for games whose gifts include vouchers (gift types 2 and 3); a
 * tap opens the game's vouchers.
 */
public class VoucherGiftWidget extends BaseDetailWidget {

    public VoucherGiftWidget(Context context) {
        super(context);
        titleView.setText("代金券礼包");
    }

    @Override
    public void setSoftData(GameProtos.GoodsInfo goodsInfo) {
        // Type 3 also has gift codes; any other type is described as vouchers only.
        contentView.setText(goodsInfo.getGiftInfo().getType() == 3
                ? "代金券和礼包码" : "代金券");
        // Each call replaces the tap listener with one for this game. host must be set before the
        // tap, because the activity comes from it.
        setOnClickListener(v -> GameVoucherActivity.start(host.getActivity(), goodsInfo.getBase().getAppName(),
                goodsInfo.getBase().getPackageName(), goodsInfo.getId()));
    }
}
