/*
 * Creates holders for the two kinds of row in the search key list. Title items get a
 * SearchKeyTitleHolder and key items a SearchKeyHolder, each over its own inflated layout.
 */
package com.ll.llgame.module.search.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.search.adapter.holder.SearchKeyHolder;
import com.ll.llgame.module.search.adapter.holder.SearchKeyTitleHolder;
import com.ll.llgame.module.search.adapter.item.SearchKeyItem;
import com.ll.llgame.module.search.adapter.item.SearchKeyTitleItem;

/**
 * Rows of the search key list: group titles and keys.
 */
public class SearchKeyAdapter extends com.chad.library.a.a.c_2<c_2, d_2> {

    @Override
    protected d_2 d(ViewGroup parent, int viewType) {
        if (viewType == SearchKeyTitleItem.TYPE) {
            return new SearchKeyTitleHolder(a(R.layout.search_item_key_title, parent));
        }
        if (viewType == SearchKeyItem.TYPE) {
            return new SearchKeyHolder(a(R.layout.search_item_key, parent));
        }
        // Any other view type throws IllegalArgumentException with the type in its message; a type
        // of 3, for example, gives "unknown view type 3".
        throw new IllegalArgumentException("unknown view type " + viewType);
    }
}
