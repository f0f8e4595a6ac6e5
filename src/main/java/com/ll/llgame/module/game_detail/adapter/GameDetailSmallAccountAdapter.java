package com.ll.llgame.module.game_detail.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.adapter.holder.GameDetailSubHolder;

/**
 * The list of the game's small accounts on sale on the detail page.
 */
public class GameDetailSmallAccountAdapter extends com.chad.library.a.a.c_2<c_2, d_2> {

    @Override
    protected d_2 d(ViewGroup parent, int viewType) {
        // Every viewType gets the same holder and layout, whatever the row's g().
        return new GameDetailSubHolder(a(R.layout.holder_game_detail_sub, parent));
    }
}
