/*
 * Shows a SearchFuzzyItem's name, and a click posts a SearchKeyClickEvent carrying that name on
 * the default EventBus. The click listener is set once in the constructor and reads s_4 only when
 * clicked. It acts on whatever s_4 holds at that moment and posts nothing while s_4 is null.
 */
package com.ll.llgame.module.search.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.search.adapter.item.SearchFuzzyItem;

import org.greenrobot.eventbus.EventBus;

/**
 * A suggestion; a tap posts a SearchKeyClickEvent, which searches the game's name.
 */
public class SearchFuzzyHolder extends d_2<c_2> {

    private final TextView textView;

    public SearchFuzzyHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.search_fuzzy_text);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (s_4 != null) {
                    EventBus.getDefault().post(new CommonEvents.SearchKeyClickEvent().setSearchKey(((SearchFuzzyItem) s_4).getName()));
                }
            }
        });
    }

    @Override
    public void a(c_2 data) {
        super.a(data);
        // The data must be a SearchFuzzyItem, or this cast throws ClassCastException.
        textView.setText(((SearchFuzzyItem) data).getName());
    }
}
