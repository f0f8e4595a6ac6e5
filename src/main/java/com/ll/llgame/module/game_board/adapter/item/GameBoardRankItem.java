/*
 * Wraps one RankedGame as a c_2 item. g() reports TYPE 2, d() and e() return true, and f() returns
 * false.
 */
package com.ll.llgame.module.game_board.adapter.item;

import com.app.common.GameBoardData;
import com.chad.library.a.a.c.c_2;

/**
 * A ranked game of a past board.
 */
public class GameBoardRankItem extends c_2 {

    /**
     * GameBoardDetailAdapter compares against this value before the comment TYPE 3, so the two
     * must stay different.
     */
    public static final int TYPE = 2;

    private final GameBoardData.RankedGame rankedGame;

    public GameBoardRankItem(GameBoardData.RankedGame rankedGame) {
        this.rankedGame = rankedGame;
    }

    public GameBoardData.RankedGame getRankedGame() {
        return rankedGame;
    }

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
