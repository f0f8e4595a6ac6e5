/*
 * Shows the user's favorites in two tabs: games and small accounts, each a fragment in a ViewPager
 * under a title bar. Views are bound by ButterKnife in onCreate and unbound in onDestroy, and the
 * back image closes the page. A statistics event is reported when the page opens and again each
 * time a tab is selected.
 */
package com.ll.llgame.module.favorite.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltevio.statistics.core.StatisticsManager;
import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.TabPagerAdapter;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.ll.llgame.R;
import com.ll.llgame.module.favorite.view.fragment.GameFavoriteFragment;
import com.ll.llgame.module.favorite.view.fragment.MiniAccountFavoriteFragment;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏页（游戏 or 小号）
 */
public class MyFavoriteActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.my_favorite_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.my_favorite_tab_indicator)
    TabIndicator mTabIndicator;
    @BindView(R.id.my_favorite_view_pager)
    ViewPagerCompat mViewPager;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);

        // Binding comes before initViews because the title bar, indicator and pager fields are
        // null until bound.
        mUnbinder = ButterKnife.bind(this);

        initViews();

        // Same code onPageSelected sends for position 0, so opening on the first tab counts like
        // selecting it.
        StatisticsManager.getInstance().newEvent().report(2174);
    }

    private void initViews() {
        initTitleBar();
        initTabs();
    }

    private void initTitleBar() {
        mTitleBar.setTitle("我的收藏");
        mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initTabs() {
        // The tab ids 0 and 1 match list order, which is also the page position onPageSelected
        // receives.
        List<TabIndicator.TabInfo> tabItems = new ArrayList<>();
        tabItems.add(new TabIndicator.TabInfo(0, "游戏", GameFavoriteFragment.class));
        tabItems.add(new TabIndicator.TabInfo(1, "小号", MiniAccountFavoriteFragment.class));
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabItems);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setViewTouchMode(false);
        // With the limit equal to the tab count (two), both fragments stay alive when switching,
        // so neither list is rebuilt on each swipe.
        mViewPager.setOffscreenPageLimit(tabItems.size());
        // The indicator is set up after the pager has its adapter and is given this activity as
        // well.
        mTabIndicator.setup(0, tabItems, mViewPager, this);
        mTabIndicator.setCurrentTab(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers only a missing binder; unbind throws if called a second time.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // 按当前页上报统计
    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 reports 2175; with two tabs that means position 1.
        if (position == 0) {
            StatisticsManager.getInstance().newEvent().report(2174);
        } else {
            StatisticsManager.getInstance().newEvent().report(2175);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
