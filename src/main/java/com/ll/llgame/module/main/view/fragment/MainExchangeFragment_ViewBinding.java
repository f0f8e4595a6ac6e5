/*
 * Assigns five views of MainExchangeFragment from the source view by required id: the goods
 * RecyclerView, the sort title bar, the banner, the AppBarLayout and the official recommend
 * header. unbind drops the target first and then nulls all five fields, and it throws if the
 * target was already cleared.
 */
package com.ll.llgame.module.main.view.fragment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.ll.llgame.module.main.view.widget.CommonBanner;
import com.ll.llgame.module.main.view.widget.ExchangeOfficialRecommendView;
import com.ll.llgame.module.main.view.widget.ExchangeSortTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

/**
 * Binds the views of MainExchangeFragment by id; unbind clears them.
 */
public class MainExchangeFragment_ViewBinding implements Unbinder {

    private MainExchangeFragment target;

    public MainExchangeFragment_ViewBinding(MainExchangeFragment target, View source) {
        this.target = target;

        // Four of the ids share the fragment_exchange_ prefix but official_recommend does not.
        // Each one must exist in the layout with the stated view type, or the constructor throws.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_exchange_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSortTitle = Utils.findRequiredViewAsType(source, R.id.fragment_exchange_title, "field 'mSortTitle'", ExchangeSortTitle.class);
        target.mExchangeBanner = Utils.findRequiredViewAsType(source, R.id.fragment_exchange_banner, "field 'mExchangeBanner'", CommonBanner.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_exchange_app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mOfficialRecommendView = Utils.findRequiredViewAsType(source, R.id.official_recommend, "field 'mOfficialRecommendView'", ExchangeOfficialRecommendView.class);
    }

    @Override
    public void unbind() {
        MainExchangeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // From here on the binding holds nothing, so it cannot be reused for another view.
        this.target = null;

        target.mRecyclerView = null;
        target.mSortTitle = null;
        target.mExchangeBanner = null;
        target.mAppBarLayout = null;
        target.mOfficialRecommendView = null;
    }
}
