/*
 * Picks the mine tab's row holder by viewType. The TYPE constant of each of five data classes
 * selects its own layout and holder, from the header to the plain entries. Any other viewType
 * throws, so every row shown must map to one of these five constants.
 */
package com.ll.llgame.module.main.view.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.MineEntryData;
import com.ll.llgame.module.main.model.MineHeaderData;
import com.ll.llgame.module.main.model.MineListData;
import com.ll.llgame.module.main.model.NotificationData;
import com.ll.llgame.module.main.model.QuickEntranceData;
import com.ll.llgame.module.main.view.widget.MineEntryHolder;
import com.ll.llgame.module.main.view.widget.MineHeaderHolder;
import com.ll.llgame.module.main.view.widget.MineListHolder;
import com.ll.llgame.module.main.view.widget.NotificationHolder;
import com.ll.llgame.module.main.view.widget.QuickEntranceHolder;

/**
 * The rows of the mine tab, and of its sub-lists.
 */
public class MineAdapter extends com.chad.library.a.a.c_2<c_2, d_2> {

    @Override
    protected d_2 d(ViewGroup parent, int viewType) {
        // Case labels must be compile-time constants with distinct values, so MineHeaderData.TYPE
        // and the other four cannot share a value or the switch will not compile.
        switch (viewType) {
            case MineHeaderData.TYPE:
                return new MineHeaderHolder(a(R.layout.holder_mine_header, parent));
            case NotificationData.TYPE:
                return new NotificationHolder(a(R.layout.holder_mine_notification, parent));
            case QuickEntranceData.TYPE:
                return new QuickEntranceHolder(a(R.layout.holder_mine_quick_entrance, parent));
            case MineListData.TYPE:
                return new MineListHolder(a(R.layout.holder_mine_list, parent));
            case MineEntryData.TYPE:
                return new MineEntryHolder(a(R.layout.holder_mine_entry, parent));
            default:
                // Failing here exposes a row type that has no holder, instead of drawing that row
                // with the wrong layout.
                throw new IllegalArgumentException("unknown row type " + viewType);
        }
    }
}
