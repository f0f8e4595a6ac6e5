/*
 * Binds BaseMyFavoriteFragment's RecyclerView field by id from the inflated view, and clears it on
 * unbind, which throws if called twice.
 */
package com.ll.llgame.module.favorite.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class BaseMyFavoriteFragment_ViewBinding implements Unbinder {
    private BaseMyFavoriteFragment target;

    public BaseMyFavoriteFragment_ViewBinding(BaseMyFavoriteFragment target, View source) {
        this.target = target;

        target.mFragmentCommonList = Utils.findRequiredViewAsType(source, R.id.fragment_common_list, "field 'mFragmentCommonList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseMyFavoriteFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFragmentCommonList = null;
    }
}
