/*
 * Binds MyFavoriteActivity's three annotated fields: the constructor looks up each view by id in
 * the source view and casts it to the field's type. unbind clears them all again and can only run
 * once.
 */
package com.ll.llgame.module.favorite.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class MyFavoriteActivity_ViewBinding implements Unbinder {
    private MyFavoriteActivity target;

    public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is not in the layout or the view has another
        // type, using the quoted field name in its message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.my_favorite_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.my_favorite_tab_indicator, "field 'mTabIndicator'", TabIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_favorite_view_pager, "field 'mViewPager'", ViewPagerCompat.class);
    }

    @Override
    public void unbind() {
        MyFavoriteActivity target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mTabIndicator = null;
        target.mViewPager = null;
    }
}
