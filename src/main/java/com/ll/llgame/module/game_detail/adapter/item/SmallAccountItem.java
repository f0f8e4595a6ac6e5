/*
 * Wraps one small account on sale as a detail-tab row, with the account's title and its price as
 * the description.
 */
package com.ll.llgame.module.game_detail.adapter.item;

import com.ll.llgame.utils.PriceUtils;
import com.proto.model.GameProtos;

/**
 * A small account of the game on sale.
 */
public class SmallAccountItem extends GameDetailSubItem {

    private final GameProtos.SmallAccount account;

    public SmallAccountItem(GameProtos.SmallAccount account) {
        this.account = account;
    }

    @Override
    public String getTitle() {
        return account.getTitle();
    }

    @Override
    public String getDesc() {
        // The description is always the currency sign followed by the price from
        // PriceUtils.formatPrice.
        return "¥" + PriceUtils.formatPrice(account.getPrice());
    }

    @Override
    public int g() {
        return 4;
    }
}
