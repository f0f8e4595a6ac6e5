/*
 * Shows the leading games as a horizontal row of text views: a fixed label, then one equally
 * weighted text per game built from its rank, name and votes. Each setData call rebuilds the row
 * from nothing.
 */
package com.ll.llgame.module.game_board.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.game_board.model.VotingGameBoardItem;

import java.util.List;

/**
 * The voting board's bottom bar: the games leading the vote, in rank order.
 */
public class VotingGameBoardBottomLayout extends LinearLayout {

    public VotingGameBoardBottomLayout(Context context) {
        this(context, null);
    }

    public VotingGameBoardBottomLayout(Context context, AttributeSet attrs) {
        // Orientation and gravity are set after super, so they override any values given for them
        // in layout XML.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Replaces the leading games shown. */
    public void setData(List<VotingGameBoardItem> items) {
        // Clearing first stops repeated calls from piling up rows. An empty list leaves only the
        // label.
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText(R.string.game_board_leading);
        addView(label);
        for (VotingGameBoardItem item : items) {
            TextView game = new TextView(getContext());
            game.setText(getContext().getString(R.string.game_board_leader, item.getRank(), item.getName(), item.getVotes()));
            // Width 0 with weight 1 shares the space left after the label equally. With three
            // games, each gets a third.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            addView(game, params);
        }
    }
}
