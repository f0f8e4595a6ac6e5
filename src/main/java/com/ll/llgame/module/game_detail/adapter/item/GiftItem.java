/*
 * Wraps one gift as a detail-tab row, titled by the gift's name.
 */
package com.ll.llgame.module.game_detail.adapter.item;

import com.proto.model.GameProtos;

/**
 * A gift of the game.
 */
public class GiftItem extends GameDetailSubItem {

    private final GameProtos.GiftData gift;

    public GiftItem(GameProtos.GiftData gift) {
        this.gift = gift;
    }

    public GameProtos.GiftData getGift() {
        return gift;
    }

    @Override
    public String getTitle() {
        return gift.getName();
    }

    @Override
    public String getDesc() {
        // A gift the user can receive shows only its content. When getCanReceive is false, a fixed
        // bracketed suffix is added after the content.
        return gift.getContent() + (gift.getCanReceive() ? "" : "（登录后领取）");
    }

    @Override
    public int g() {
        return 2;
    }
}
