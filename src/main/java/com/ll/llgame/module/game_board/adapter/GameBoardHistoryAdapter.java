/*
 * Creates a GameBoardHistoryHolder inflated from game_board_item_history for
 * GameBoardHistoryItem.TYPE, which is 1.
 */
package com.ll.llgame.module.game_board.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.game_board.adapter.holder.GameBoardHistoryHolder;
import com.ll.llgame.module.game_board.adapter.item.GameBoardHistoryItem;

/**
 * Rows of the past boards list.
 */
public class GameBoardHistoryAdapter extends com.chad.library.a.a.c_2<c_2, d_2> {

    @Override
    protected d_2 d(ViewGroup parent, int viewType) {
        if (viewType == GameBoardHistoryItem.TYPE) {
            return new GameBoardHistoryHolder(a(R.layout.game_board_item_history, parent));
        }
        // Any other viewType throws IllegalArgumentException, so this adapter accepts only history
        // rows.
        throw new IllegalArgumentException("unknown view type " + viewType);
    }
}
