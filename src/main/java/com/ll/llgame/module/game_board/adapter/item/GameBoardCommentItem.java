/*
 * Wraps one ShareableComment as a c_2 item. g() reports TYPE 3, d() and e() return true, and f()
 * returns false.
 */
package com.ll.llgame.module.game_board.adapter.item;

import com.ll.llgame.module.game_board.model.ShareableComment;
import com.chad.library.a.a.c.c_2;

/**
 * A comment row of the voting board.
 */
public class GameBoardCommentItem extends c_2 {

    /**
     * GameBoardDetailAdapter compares against this value to create a GameBoardCommentHolder, so it
     * must differ from GameBoardRankItem.TYPE, which is 2.
     */
    public static final int TYPE = 3;

    private final ShareableComment comment;

    public GameBoardCommentItem(ShareableComment comment) {
        this.comment = comment;
    }

    public ShareableComment getComment() {
        return comment;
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
