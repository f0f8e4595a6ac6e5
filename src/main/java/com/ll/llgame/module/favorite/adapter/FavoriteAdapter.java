package com.ll.llgame.module.favorite.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;

/**
 * The rows of the favourite lists: games (type 1) and mini accounts (type 2).
 */
public class FavoriteAdapter extends com.chad.library.a.a.c_2<c_2, d_2> {

    @Override
    protected d_2 d(ViewGroup parent, int viewType) {
        // Both favourite types share one layout and holder. A favourite of any other type makes
        // this throw.
        if (viewType == 1 || viewType == 2) {
            return new FavoriteHolder(a(R.layout.holder_favorite, parent));
        }
        throw new IllegalArgumentException("unknown favorite view type " + viewType);
    }
}
