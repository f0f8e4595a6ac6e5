/*
 * Binds a detail-tab row to a layout with a title and a description text view. Both views are
 * looked up once, in the constructor.
 */
package com.ll.llgame.module.game_detail.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.adapter.item.GameDetailSubItem;

/**
 * Shows a row of a detail tab's list: its title and the line below it.
 */
public class GameDetailSubHolder extends d_2<c_2> {

    private final TextView title;
    private final TextView desc;

    public GameDetailSubHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.game_detail_sub_item_title);
        desc = itemView.findViewById(R.id.game_detail_sub_item_desc);
    }

    @Override
    public void a(c_2 data) {
        super.a(data);
        // The cast requires every row given to this holder to be a GameDetailSubItem. Any other
        // row type throws ClassCastException.
        GameDetailSubItem item = (GameDetailSubItem) data;
        title.setText(item.getTitle());
        desc.setText(item.getDesc());
    }
}
