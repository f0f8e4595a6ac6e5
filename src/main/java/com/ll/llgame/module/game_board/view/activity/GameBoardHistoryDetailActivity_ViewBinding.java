/*
 * Connects the four views that GameBoardHistoryDetailActivity uses to its fields by looking each
 * id up under the source view, and clears them again in unbind. Each lookup is required, so the
 * layout must contain all four ids.
 */
package com.ll.llgame.module.game_board.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class GameBoardHistoryDetailActivity_ViewBinding implements Unbinder {


  private GameBoardHistoryDetailActivity target;

  public GameBoardHistoryDetailActivity_ViewBinding(GameBoardHistoryDetailActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_game_board_previous, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mGameBoardHistoryDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_game_board_previous, "field 'mGameBoardHistoryDetailRecyclerView'", RecyclerView.class);
    target.mGoToVoteGameBoardRoot = Utils.findRequiredViewAsType(source, R.id.root_game_board_previous, "field 'mGoToVoteGameBoardRoot'", RelativeLayout.class);
    target.mGoToVoteGameBoardTitle = Utils.findRequiredViewAsType(source, R.id.title_game_board_previous, "field 'mGoToVoteGameBoardTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GameBoardHistoryDetailActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.mTitleBar = null;
    target.mGameBoardHistoryDetailRecyclerView = null;
    target.mGoToVoteGameBoardRoot = null;
    target.mGoToVoteGameBoardTitle = null;
  }
}
