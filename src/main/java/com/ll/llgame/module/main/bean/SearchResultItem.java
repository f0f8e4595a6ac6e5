/*
 * Wraps one searched game's GoodsInfo as a list row of type 4 with fixed flag values.
 */
package com.ll.llgame.module.main.bean;

import com.proto.model.GameProtos;
import com.chad.library.a.a.c.c_2;

/**
 * A game found by a search.
 */
public class SearchResultItem extends c_2 {

    public static final int TYPE = 4;

    private final GameProtos.GoodsInfo goodsInfo;

    public SearchResultItem(GameProtos.GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public GameProtos.GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    /**
     * The three flags are constants for every item: d() and e() return true, and f() returns
     * false.
     */
    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return TYPE;
    }
}
