package com.ll.llgame.module.game_detail.widget;

import android.content.Context;

import com.proto.model.GameProtos;

/**
 * The gift block of the detail page, for games whose gifts are plain gift codes.
 */
public class GiftWidget extends BaseDetailWidget {

    public GiftWidget(Context context) {
        super(context);
        titleView.setText("游戏礼包");
    }

    @Override
    public void setSoftData(GameProtos.GoodsInfo goodsInfo) {
        // The text is fixed and does not depend on the game.
        contentView.setText("领取礼包请查看“礼包”页");
    }
}
