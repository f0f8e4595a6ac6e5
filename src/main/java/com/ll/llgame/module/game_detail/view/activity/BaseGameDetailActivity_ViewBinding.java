/*
 * Binds the ten annotated view fields of the game detail screen and clears them again. The
 * constructor looks up each view in source by its id and assigns it to the matching field on
 * target. ButterKnife's findRequiredViewAsType throws when a view is missing or has the wrong
 * type. unbind nulls the same fields and may run only once.
 */
package com.ll.llgame.module.game_detail.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class BaseGameDetailActivity_ViewBinding implements Unbinder {
  private BaseGameDetailActivity target;

  public BaseGameDetailActivity_ViewBinding(BaseGameDetailActivity target, View source) {
    this.target = target;

    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_game_detail, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mCapLayout = Utils.findRequiredViewAsType(source, R.id.game_detail_cap_layout, "field 'mCapLayout'", CollapsingToolbarLayout.class);
    target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.detail_tab_indicator, "field 'mTabIndicator'", TabIndicator.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.game_detail_app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.detail_view_pager, "field 'mViewPager'", ViewPagerCompat.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.game_detail_top_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.game_detail_coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mFloatingTryPlay = Utils.findRequiredViewAsType(source, R.id.iv_game_detail_floating_try_play, "field 'mFloatingTryPlay'", ImageView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
  }

  /**
   * Clears the stored target first, so a second call hits the check and throws instead of clearing
   * twice.
   */
  @Override
  public void unbind() {
    BaseGameDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBottom = null;
    target.mTitleBar = null;
    target.mCapLayout = null;
    target.mTabIndicator = null;
    target.mAppBarLayout = null;
    target.mViewPager = null;
    target.mContentLayout = null;
    target.mCoordinatorLayout = null;
    target.mFloatingTryPlay = null;
    target.mLayoutRoot = null;
  }
}
