/*
 * Holds the quick entrance items given at construction and builds each one as a
 * QuickEntranceItemHolder from the quick entrance item layout.
 */
package com.ll.llgame.module.main.view.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.QuickEntranceItemData;
import com.ll.llgame.module.main.view.widget.QuickEntranceItemHolder;

import java.util.List;

/**
 * The quick entrances of the mine tab, a fixed list.
 */
public class QuickEntranceAdapter extends com.chad.library.a.a.c_2<c_2, d_2> {

    public QuickEntranceAdapter(List<QuickEntranceItemData> items) {
        // The raw List cast lets the QuickEntranceItemData list be passed to a despite its element
        // type.
        a((List) items);
    }

    @Override
    protected d_2 d(ViewGroup parent, int viewType) {
        return new QuickEntranceItemHolder(a(R.layout.holder_quick_entrance_item, parent));
    }
}
