/*
 * Fixes the title in the constructor and, once the game is set, shows the rebate content text
 * taken from it.
 */
package com.ll.llgame.module.game_detail.widget;

import android.content.Context;

import com.proto.model.GameProtos;

/**
 * The recharge rebate the game offers.
 */
public class RebateWidget extends BaseDetailWidget {

    public RebateWidget(Context context) {
        super(context);
        titleView.setText("充值返利");
    }

    @Override
    public void setSoftData(GameProtos.GoodsInfo goodsInfo) {
        contentView.setText(goodsInfo.getRebate().getContent());
    }
}
