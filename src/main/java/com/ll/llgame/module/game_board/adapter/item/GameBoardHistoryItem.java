/*
 * Wraps one GameBoard as a c_2 item. g() reports TYPE 1, d() and e() return true, and f() returns
 * false.
 */
package com.ll.llgame.module.game_board.adapter.item;

import com.app.common.GameBoardData;
import com.chad.library.a.a.c.c_2;

/**
 * A past board in the history list.
 */
public class GameBoardHistoryItem extends c_2 {

    /**
     * GameBoardHistoryAdapter compares against this value to create a GameBoardHistoryHolder and
     * throws for any other value.
     */
    public static final int TYPE = 1;

    private final GameBoardData.GameBoard gameBoard;

    public GameBoardHistoryItem(GameBoardData.GameBoard gameBoard) {
        this.gameBoard = gameBoard;
    }

    public GameBoardData.GameBoard getGameBoard() {
        return gameBoard;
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
