/*
 * Builds every row of the exchange list as an ExchangeGoodsHolder, whatever viewType is asked for.
 */
package com.ll.llgame.module.main.view.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.main.view.widget.ExchangeGoodsHolder;

/**
 * The goods rows of the exchange list.
 */
public class ExchangeAdapter extends com.chad.library.a.a.c_2<c_2, d_2> {

    @Override
    protected d_2 d(ViewGroup parent, int viewType) {
        // a receives the goods layout and the parent, and its result becomes the holder's item
        // view.
        return new ExchangeGoodsHolder(a(R.layout.holder_exchange_goods, parent));
    }
}
