package com.ll.llgame.module.game_board.model;

import com.app.common.GameBoardData;
import com.proto.model.GameProtos.GoodsInfo;

/**
 * A user's comment on a game of the voting board, as shared from its row.
 */
public class ShareableComment {

    /**
     * Every getter reads through to this comment, so a null comment fails at the first getter
     * call, not at construction.
     */
    private final GameBoardData.BoardComment comment;

    public ShareableComment(GameBoardData.BoardComment comment) {
        this.comment = comment;
    }

    public long getId() {
        return comment.getId();
    }

    /** The game the comment is about. */
    public GoodsInfo getGoodsInfo() {
        return comment.getGoods();
    }

    public String getUserName() {
        return comment.getUserName();
    }

    public String getContent() {
        return comment.getContent();
    }

    public int getVotes() {
        return comment.getVotes();
    }
}
