package com.ll.llgame.module.main.view.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.main.view.widget.GameItemHolder;

/**
 * The game rows of a category of the discover tab.
 */
public class DiscoverCategoryAdapter extends com.chad.library.a.a.c_2<c_2, d_2> {

    /**
     * Every row gets the same game-item layout; the view type is not looked at.
     */
    @Override
    protected d_2 d(ViewGroup parent, int viewType) {
        return new GameItemHolder(a(R.layout.holder_game_item, parent));
    }
}
