/*
 * Connects the title bar and the recycler view of GameBoardHistoryListActivity to its fields by
 * required lookups under the source view, and sets both to null in unbind.
 */
package com.ll.llgame.module.game_board.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class GameBoardHistoryListActivity_ViewBinding implements Unbinder {


  private GameBoardHistoryListActivity target;

  public GameBoardHistoryListActivity_ViewBinding(GameBoardHistoryListActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_game_board_history_list, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mGameBoardHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_game_board_history_list, "field 'mGameBoardHistoryRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameBoardHistoryListActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mGameBoardHistoryRecyclerView = null;
  }
}
