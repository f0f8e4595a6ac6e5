/*
 * The constructor finds the four text views once and installs three click listeners; a() fills the
 * views from the bound GameBoardCommentItem. Each listener reads the current item from s_4 through
 * comment() at tap time. The same listeners therefore serve every item the holder is bound to
 * later. fill() puts the shared app name, package name and ranker into any GameBoardGameEvent. The
 * vote event also carries the goods id, and the share event carries the whole comment.
 */
package com.ll.llgame.module.game_board.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_board.adapter.item.GameBoardCommentItem;
import com.ll.llgame.module.game_board.model.ShareableComment;

import org.greenrobot.eventbus.EventBus;

/**
 * A comment of the voting board with its vote and share buttons. The taps are posted as events
 * (vote, share, row) that the voting screen handles; the ranker is the row's place in the list.
 */
public class GameBoardCommentHolder extends d_2<c_2> {

    private final TextView gameView;
    private final TextView userView;
    private final TextView contentView;
    private final TextView votesView;

    public GameBoardCommentHolder(View itemView) {
        super(itemView);
        gameView = itemView.findViewById(R.id.game_board_comment_game);
        userView = itemView.findViewById(R.id.game_board_comment_user);
        contentView = itemView.findViewById(R.id.game_board_comment_content);
        votesView = itemView.findViewById(R.id.game_board_comment_votes);

        itemView.findViewById(R.id.game_board_comment_vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while s_4 is null posts nothing. The same guard appears in all three
                // listeners.
                if (s_4 != null) {
                    CommonEvents.ClickToCommentVoteEvent event = fill(new CommonEvents.ClickToCommentVoteEvent());
                    // The game id comes from the comment's goods, not from the row position.
                    event.setGameId(comment().getGoodsInfo().getId());
                    EventBus.getDefault().post(event);
                }
            }
        });
        itemView.findViewById(R.id.game_board_comment_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (s_4 != null) {
                    CommonEvents.ClickToCommentShareEvent event = fill(new CommonEvents.ClickToCommentShareEvent());
                    // The event carries the ShareableComment object itself, so a handler gets the
                    // user name, content and votes along with the goods.
                    event.setComment(comment());
                    EventBus.getDefault().post(event);
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (s_4 != null) {
                    EventBus.getDefault().post(fill(new CommonEvents.ClickGameBoardVotingDetailHolderEvent()));
                }
            }
        });
    }

    @Override
    public void a(c_2 data) {
        super.a(data);
        // The cast assumes this holder only ever receives GameBoardCommentItem data; any other c_2
        // throws ClassCastException.
        ShareableComment comment = ((GameBoardCommentItem) data).getComment();
        gameView.setText(comment.getGoodsInfo().getBase().getAppName());
        userView.setText(comment.getUserName());
        contentView.setText(comment.getContent());
        // Fills the game_board_votes string with the comment's vote count.
        votesView.setText(r_3.getString(R.string.game_board_votes, comment.getVotes()));
    }

    /**
     * Reads s_4 at call time, so callers get the item bound now, not the one bound when the
     * listener was created.
     */
    private ShareableComment comment() {
        return ((GameBoardCommentItem) s_4).getComment();
    }

    /**
     * Generic over the event type, so each caller gets its concrete event back and can set its own
     * extra fields after the shared ones.
     */
    private <E extends CommonEvents.GameBoardGameEvent> E fill(E event) {
        event.setAppName(comment().getGoodsInfo().getBase().getAppName());
        event.setPkgName(comment().getGoodsInfo().getBase().getPackageName());
        // getAdapterPosition is zero-based, so the first row sends "1" and the fifth row "5". The
        // value follows the row's current place, not a stored rank. With no position
        // (RecyclerView.NO_POSITION, -1) it sends "0".
        event.setRanker(String.valueOf(getAdapterPosition() + 1));
        return event;
    }
}
