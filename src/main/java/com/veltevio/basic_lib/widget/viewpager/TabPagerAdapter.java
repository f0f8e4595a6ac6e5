package com.veltevio.basic_lib.widget.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one per tab. The list is kept, not copied, so a tab the caller replaces in
 * it shows after {@link #notifyDataSetChanged()}. Pages get setUserVisibleHint calls, which
 * BaseFragment's lazy loading relies on.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<TabIndicator.TabInfo> tabs;

    public TabPagerAdapter(FragmentManager fm, List<TabIndicator.TabInfo> tabs) {
        // Pages get setUserVisibleHint calls instead of lifecycle-capped resumes; another
        // behaviour would change when pages learn they are visible.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.tabs = tabs;
    }

    /** The tab's fragment; a tab given as a class gets its fragment made here, once. */
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its fragment manager has no fragment for the
        // position yet.
        return tabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
