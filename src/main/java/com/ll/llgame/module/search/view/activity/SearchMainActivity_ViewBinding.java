/*
 * Fills SearchMainActivity's view fields from the given root view and sets them back to null on
 * unbind. Butterknife's Utils looks up each view by id and expected type. The constructor assigns
 * all six fields in turn, so the target can use them only after it returns.
 */
package com.ll.llgame.module.search.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.module.search.view.widget.SearchTopView;
import com.veltevio.basic_lib.widget.CommonImageView;

/**
 * Binds the search screen's six required views; a missing one fails at bind time.
 */
public class SearchMainActivity_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which also marks that the fields were released.
   */
  private SearchMainActivity target;

  public SearchMainActivity_ViewBinding(SearchMainActivity target, View source) {
    this.target = target;

    target.mSearchKeyLayout = Utils.findRequiredViewAsType(source, R.id.search_key_layout, "field 'mSearchKeyLayout'", RecyclerView.class);
    target.mSearchFuzzyList = Utils.findRequiredViewAsType(source, R.id.search_fuzzy_list, "field 'mSearchFuzzyList'", RecyclerView.class);
    target.mSearchTopView = Utils.findRequiredViewAsType(source, R.id.search_top_view, "field 'mSearchTopView'", SearchTopView.class);
    target.mSearchResultList = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mSearchResultList'", RecyclerView.class);
    target.mApplyNewGameImageView = Utils.findRequiredViewAsType(source, R.id.tv_apply_new_game, "field 'mApplyNewGameImageView'", CommonImageView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mRootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchMainActivity target = this.target;
    // A second unbind throws rather than passing silently, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchKeyLayout = null;
    target.mSearchFuzzyList = null;
    target.mSearchTopView = null;
    target.mSearchResultList = null;
    target.mApplyNewGameImageView = null;
    target.mRootView = null;
  }
}
