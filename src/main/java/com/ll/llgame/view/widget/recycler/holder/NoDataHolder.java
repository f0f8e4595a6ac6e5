package com.ll.llgame.view.widget.recycler.holder;

import android.view.View;

import com.chad.library.a.a.d_2;

/**
 * The row shown in place of a list's items when it has none; its layout carries the text.
 */
public class NoDataHolder extends d_2 {

    public NoDataHolder(View itemView) {
        // Needs only the item view; it holds no fields and binds nothing.
        super(itemView);
    }
}
