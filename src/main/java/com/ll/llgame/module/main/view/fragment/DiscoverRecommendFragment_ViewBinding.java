/*
 * Puts the recommend page's RecyclerView, looked up by the recycler_view id, into
 * DiscoverRecommendFragment's mRecyclerView. The lookup throws if that id is missing or is not a
 * RecyclerView.
 */
package com.ll.llgame.module.main.view.fragment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

/**
 * Binds the views of DiscoverRecommendFragment by id; unbind clears them.
 */
public class DiscoverRecommendFragment_ViewBinding implements Unbinder {

    private DiscoverRecommendFragment target;

    public DiscoverRecommendFragment_ViewBinding(DiscoverRecommendFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DiscoverRecommendFragment target = this.target;
        // Only the first unbind succeeds; later calls see a null target and throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
