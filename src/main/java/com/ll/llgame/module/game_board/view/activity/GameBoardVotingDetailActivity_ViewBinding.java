/*
 * Connects the title bar, recycler view and VotingGameBoardBottomLayout of
 * GameBoardVotingDetailActivity to its fields by required lookups under the source view, and
 * unbind sets them to null. Because mBottomLayout can become null this way, the activity's
 * setBottomData checks it before use.
 */
package com.ll.llgame.module.game_board.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.module.game_board.view.widget.VotingGameBoardBottomLayout;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class GameBoardVotingDetailActivity_ViewBinding implements Unbinder {


  private GameBoardVotingDetailActivity target;

  public GameBoardVotingDetailActivity_ViewBinding(GameBoardVotingDetailActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_game_board, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mGameBoardVotingDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_game_board, "field 'mGameBoardVotingDetailRecyclerView'", RecyclerView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.game_detail_bottom_layout, "field 'mBottomLayout'", VotingGameBoardBottomLayout.class);
  }

  @Override
  public void unbind() {
    GameBoardVotingDetailActivity target = this.target;
    // Calling unbind again throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mGameBoardVotingDetailRecyclerView = null;
    target.mBottomLayout = null;
  }
}
