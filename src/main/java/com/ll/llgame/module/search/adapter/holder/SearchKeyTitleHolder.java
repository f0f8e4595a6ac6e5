/*
 * Shows a SearchKeyTitleItem's title, and its clear button only when the item is clearable. The
 * clear listener is set once and posts a DeleteSearchHistoryEvent with no data, so receivers are
 * not told which title was tapped.
 */
package com.ll.llgame.module.search.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.search.adapter.item.SearchKeyTitleItem;

import org.greenrobot.eventbus.EventBus;

/**
 * A group title; the history group's "clear" posts a DeleteSearchHistoryEvent.
 */
public class SearchKeyTitleHolder extends d_2<c_2> {

    private final TextView titleView;
    private final View clearView;

    public SearchKeyTitleHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.search_key_title);
        clearView = itemView.findViewById(R.id.search_key_clear);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CommonEvents.DeleteSearchHistoryEvent());
            }
        });
    }

    @Override
    public void a(c_2 data) {
        super.a(data);
        SearchKeyTitleItem item = (SearchKeyTitleItem) data;
        titleView.setText(item.getTitle());
        // GONE rather than INVISIBLE, so a title that cannot be cleared leaves no gap. It is set
        // on every bind because a recycled row may have shown the button before.
        clearView.setVisibility(item.isClearable() ? View.VISIBLE : View.GONE);
    }
}
