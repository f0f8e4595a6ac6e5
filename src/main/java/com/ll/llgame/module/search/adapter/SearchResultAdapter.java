/*
 * Creates a SearchResultHolder over the inflated result layout for rows of SearchResultItem.TYPE.
 * Any other view type throws IllegalArgumentException naming that type, so only rows that report
 * that type may be added.
 */
package com.ll.llgame.module.search.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.main.bean.SearchResultItem;
import com.ll.llgame.module.search.adapter.holder.SearchResultHolder;

/**
 * Rows of the search result list.
 */
public class SearchResultAdapter extends com.chad.library.a.a.c_2<c_2, d_2> {

    @Override
    protected d_2 d(ViewGroup parent, int viewType) {
        if (viewType == SearchResultItem.TYPE) {
            return new SearchResultHolder(a(R.layout.search_item_result, parent));
        }
        throw new IllegalArgumentException("unknown view type " + viewType);
    }
}
