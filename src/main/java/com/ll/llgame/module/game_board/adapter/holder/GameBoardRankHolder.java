/*
 * Binds a GameBoardRankItem's RankedGame as rank number, app name and formatted votes. The click
 * listener is set once in the constructor. It reads the current item from s_4 at tap time and
 * posts an event with the app name, package name and rank.
 */
package com.ll.llgame.module.game_board.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.app.common.GameBoardData;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_board.adapter.item.GameBoardRankItem;

import org.greenrobot.eventbus.EventBus;

/**
 * A ranked game of a past board; a tap is posted as a ClickGameBoardHistoryDetailHolderEvent.
 */
public class GameBoardRankHolder extends d_2<c_2> {

    private final TextView rankView;
    private final TextView nameView;
    private final TextView votesView;

    public GameBoardRankHolder(View itemView) {
        super(itemView);
        rankView = itemView.findViewById(R.id.game_board_rank_number);
        nameView = itemView.findViewById(R.id.game_board_rank_name);
        votesView = itemView.findViewById(R.id.game_board_rank_votes);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any item is bound posts nothing.
                if (s_4 == null) {
                    return;
                }
                GameBoardData.RankedGame game = ((GameBoardRankItem) s_4).getRankedGame();
                CommonEvents.ClickGameBoardHistoryDetailHolderEvent event = new CommonEvents.ClickGameBoardHistoryDetailHolderEvent();
                event.setAppName(game.getGoods().getBase().getAppName());
                event.setPkgName(game.getGoods().getBase().getPackageName());
                // Unlike GameBoardCommentHolder, the ranker is the game's own rank from the data,
                // not the row position. A game with rank 3 sends "3" wherever its row sits in the
                // list.
                event.setRanker(String.valueOf(game.getRank()));
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public void a(c_2 data) {
        super.a(data);
        GameBoardData.RankedGame game = ((GameBoardRankItem) data).getRankedGame();
        // The rank goes through String.valueOf because passing a bare int to setText would be read
        // as a string resource id.
        rankView.setText(String.valueOf(game.getRank()));
        nameView.setText(game.getGoods().getBase().getAppName());
        votesView.setText(r_3.getString(R.string.game_board_votes, game.getVotes()));
    }
}
