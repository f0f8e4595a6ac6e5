/*
 * Binds one MineEntryData row: its title is shown, and a click opens a web page through Navigator
 * with that title and the row's url.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.module.main.model.MineEntryData;

/**
 * A row of a mine sub-list; a tap opens its page.
 */
public class MineEntryHolder extends d_2<MineEntryData> {

    private final TextView titleView;

    public MineEntryHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.holder_mine_entry_title);
    }

    @Override
    public void a(final MineEntryData data) {
        super.a(data);
        titleView.setText(data.getTitle());
        // Set on each bind, so a recycled row opens the entry it now shows; r_3 is passed as
        // Navigator's first argument.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.jumpToWebPage(r_3, data.getTitle(), data.getUrl());
            }
        });
    }
}
