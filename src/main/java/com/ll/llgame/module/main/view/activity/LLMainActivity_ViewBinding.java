/*
 * Wires seven views of LLMainActivity's layout into the activity's fields, from the root
 * coordinator layout to the pop-up ad image, using the activity and its source view given at
 * construction. unbind nulls the same fields in the same order and drops the target, so a second
 * call fails.
 */
package com.ll.llgame.module.main.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.module.main.view.widget.MainTabsIndicator;
import com.ll.llgame.module.main.view.widget.MainViewPager;
import com.veltevio.basic_lib.widget.CommonImageView;

/**
 * Binds the main screen's views by id; unbind clears them.
 */
public class LLMainActivity_ViewBinding implements Unbinder {

    private LLMainActivity target;

    public LLMainActivity_ViewBinding(LLMainActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has another type, so the layout
        // must hold all seven ids with these exact classes.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", CoordinatorLayout.class);
        target.mTabsIndicator = Utils.findRequiredViewAsType(source, R.id.main_tabs_indicator, "field 'mTabsIndicator'", MainTabsIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mViewPager'", MainViewPager.class);
        target.mFloatAdImageView = Utils.findRequiredViewAsType(source, R.id.float_ad_view, "field 'mFloatAdImageView'", CommonImageView.class);
        target.mADRootView = Utils.findRequiredViewAsType(source, R.id.ad_root, "field 'mADRootView'", FrameLayout.class);
        target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
        target.mPopUpAd = Utils.findRequiredViewAsType(source, R.id.pop_up_ad, "field 'mPopUpAd'", ImageView.class);
    }

    @Override
    public void unbind() {
        LLMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind hit the check above instead of
        // running again.
        this.target = null;

        // Nulling each field means the activity no longer references these views.
        target.mRootView = null;
        target.mTabsIndicator = null;
        target.mViewPager = null;
        target.mFloatAdImageView = null;
        target.mADRootView = null;
        target.mBtnClose = null;
        target.mPopUpAd = null;
    }
}
