/*
 * Stores the category list's RecyclerView, found by the discover_list id in the source view, in
 * the fragment's mDiscoverList field. unbind nulls that field and the target.
 */
package com.ll.llgame.module.main.view.fragment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

/**
 * Binds the views of DiscoverCategoryListFragment by id; unbind clears them.
 */
public class DiscoverCategoryListFragment_ViewBinding implements Unbinder {

    private DiscoverCategoryListFragment target;

    public DiscoverCategoryListFragment_ViewBinding(DiscoverCategoryListFragment target, View source) {
        this.target = target;

        // The lookup throws if discover_list is missing or is not a RecyclerView.
        target.mDiscoverList = Utils.findRequiredViewAsType(source, R.id.discover_list, "field 'mDiscoverList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DiscoverCategoryListFragment target = this.target;
        // A second unbind throws because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDiscoverList = null;
    }
}
