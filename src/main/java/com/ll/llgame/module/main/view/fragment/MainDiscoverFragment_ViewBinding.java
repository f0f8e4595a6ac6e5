/*
 * Finds MainDiscoverFragment's category tab strip, discover top bar and ViewPagerCompat in the
 * source view and assigns them to the fragment's fields. Each id is required and must match its
 * stated type. unbind later sets those three fields and the target to null.
 */
package com.ll.llgame.module.main.view.fragment;

import android.view.View;
import com.ll.llgame.module.main.view.widget.DiscoverCategoryTab;
import com.ll.llgame.module.main.view.widget.DiscoverTopBar;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

/**
 * Binds the views of MainDiscoverFragment by id; unbind clears them.
 */
public class MainDiscoverFragment_ViewBinding implements Unbinder {

    private MainDiscoverFragment target;

    public MainDiscoverFragment_ViewBinding(MainDiscoverFragment target, View source) {
        this.target = target;

        target.mCategoryTab = Utils.findRequiredViewAsType(source, R.id.cate_tab, "field 'mCategoryTab'", DiscoverCategoryTab.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.discover_top_bar, "field 'mTopBar'", DiscoverTopBar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPagerCompat.class);
    }

    @Override
    public void unbind() {
        MainDiscoverFragment target = this.target;
        // Target is read into a local and cleared before the fields, so a repeat call throws
        // rather than touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCategoryTab = null;
        target.mTopBar = null;
        target.mViewPager = null;
    }
}
