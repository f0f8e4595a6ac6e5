/*
 * Wraps one RecommendGoods from the exchange reply as a row; g() returns TYPE, which is 1.
 */
package com.ll.llgame.module.main.model;

import com.game.proto.RecommendProtos;

/**
 * A goods row of the exchange list.
 */
public class ExchangeGoodsData extends MainItemData {

    public static final int TYPE = 1;

    /**
     * Fixed at construction; the presenter creates one per goods in the reply.
     */
    private final RecommendProtos.RecommendGoods goods;

    public ExchangeGoodsData(RecommendProtos.RecommendGoods goods) {
        this.goods = goods;
    }

    public RecommendProtos.RecommendGoods getGoods() {
        return goods;
    }

    @Override
    public int g() {
        return TYPE;
    }
}
