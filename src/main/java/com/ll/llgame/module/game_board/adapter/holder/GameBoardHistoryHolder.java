/*
 * Shows a past GameBoard's name and period in two text views. The click listener is set once in
 * the constructor. It reads the item from s_4 at tap time and calls
 * Navigator.jumpToGameBoardHistoryDetail with that board's id, so a reused holder opens the board
 * it currently shows.
 */
package com.ll.llgame.module.game_board.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.app.common.GameBoardData;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.module.game_board.adapter.item.GameBoardHistoryItem;

/**
 * A past board: its name and period; a tap opens its ranking.
 */
public class GameBoardHistoryHolder extends d_2<c_2> {

    private final TextView nameView;
    private final TextView periodView;

    public GameBoardHistoryHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.game_board_history_name);
        periodView = itemView.findViewById(R.id.game_board_history_period);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No jump happens while s_4 is null.
                if (s_4 != null) {
                    Navigator.jumpToGameBoardHistoryDetail(((GameBoardHistoryItem) s_4).getGameBoard().getId());
                }
            }
        });
    }

    @Override
    public void a(c_2 data) {
        super.a(data);
        // The cast assumes GameBoardHistoryItem data; any other c_2 throws ClassCastException.
        GameBoardData.GameBoard board = ((GameBoardHistoryItem) data).getGameBoard();
        nameView.setText(board.getName());
        periodView.setText(board.getPeriod());
    }
}
