/*
 * Wraps one GoodsInfo from a game-list reply as a row whose g() returns TYPE, which is 1;
 * GameListRequest creates one per game.
 */
package com.ll.llgame.module.main.model;

import com.proto.model.GameProtos;

/**
 * A game row of the discover lists.
 */
public class GameItemData extends MainItemData {

    public static final int TYPE = 1;

    private final GameProtos.GoodsInfo goodsInfo;

    public GameItemData(GameProtos.GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public GameProtos.GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    @Override
    public int g() {
        return TYPE;
    }
}
