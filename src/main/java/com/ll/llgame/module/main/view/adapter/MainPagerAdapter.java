package com.ll.llgame.module.main.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the main screen's tabs. Pages hear whether they are shown through
 * setUserVisibleHint, which starts their lazy load.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * The single-argument constructor keeps the setUserVisibleHint calls that start each page's
     * lazy load.
     */
    @SuppressWarnings("deprecation")
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        // The pages are copied into this adapter's own list, so later changes to the caller's list
        // do not change them.
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
