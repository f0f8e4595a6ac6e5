package com.ll.llgame.module.exchange.model;

import com.game.proto.RecommendProtos;

/**
 * A goods of the exchange's official recommend header.
 */
public class OfficialRecommendModel {

    private final RecommendProtos.RecommendGoods goods;

    /**
     * Keeps the goods as given; it is neither checked nor copied.
     */
    public OfficialRecommendModel(RecommendProtos.RecommendGoods goods) {
        this.goods = goods;
    }

    public RecommendProtos.RecommendGoods getGoods() {
        return goods;
    }
}
