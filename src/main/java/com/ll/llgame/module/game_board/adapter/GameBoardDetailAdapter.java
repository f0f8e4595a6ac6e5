/*
 * Creates row holders for two view types. GameBoardRankItem.TYPE gets a GameBoardRankHolder
 * inflated from game_board_item_rank. GameBoardCommentItem.TYPE gets a GameBoardCommentHolder
 * inflated from game_board_item_comment.
 */
package com.ll.llgame.module.game_board.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.game_board.adapter.holder.GameBoardCommentHolder;
import com.ll.llgame.module.game_board.adapter.holder.GameBoardRankHolder;
import com.ll.llgame.module.game_board.adapter.item.GameBoardCommentItem;
import com.ll.llgame.module.game_board.adapter.item.GameBoardRankItem;

/**
 * Rows of a board: ranked games of a past board, comments of the voting board.
 */
public class GameBoardDetailAdapter extends com.chad.library.a.a.c_2<c_2, d_2> {

    @Override
    protected d_2 d(ViewGroup parent, int viewType) {
        // The rank check comes first, so the two TYPE constants must stay different or comment
        // rows would get rank holders.
        if (viewType == GameBoardRankItem.TYPE) {
            return new GameBoardRankHolder(a(R.layout.game_board_item_rank, parent));
        }
        if (viewType == GameBoardCommentItem.TYPE) {
            return new GameBoardCommentHolder(a(R.layout.game_board_item_comment, parent));
        }
        // Any other viewType, for instance 1, throws instead of returning a holder.
        throw new IllegalArgumentException("unknown view type " + viewType);
    }
}
