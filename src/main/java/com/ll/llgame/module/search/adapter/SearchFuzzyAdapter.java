/*
 * Creates the holder for each suggestion row. SearchFuzzyItem.TYPE gets a SearchFuzzyHolder over
 * the inflated fuzzy layout. Any other view type throws IllegalArgumentException naming that type,
 * so every row given to this adapter must report that type.
 */
package com.ll.llgame.module.search.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.search.adapter.holder.SearchFuzzyHolder;
import com.ll.llgame.module.search.adapter.item.SearchFuzzyItem;

/**
 * Rows of the suggestion list shown while typing.
 */
public class SearchFuzzyAdapter extends com.chad.library.a.a.c_2<c_2, d_2> {

    @Override
    protected d_2 d(ViewGroup parent, int viewType) {
        if (viewType == SearchFuzzyItem.TYPE) {
            return new SearchFuzzyHolder(a(R.layout.search_item_fuzzy, parent));
        }
        throw new IllegalArgumentException("unknown view type " + viewType);
    }
}
