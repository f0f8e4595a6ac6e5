/*
 * A wrap-content PopupWindow whose content is built only by init; the constructor sets no content,
 * so init must run before showing. Each of the three text items stores one ExchangeDataManager
 * sort constant, asks the manager to refresh and then dismisses the menu. Every dismissal, whether
 * from an item or from a touch outside, posts a PopupWindowDismissEvent on the default EventBus.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.main.model.data.ExchangeDataManager;
import com.xxlib.utils.AppContext;

import org.greenrobot.eventbus.EventBus;

/**
 * The exchange list's sort menu: picking an order applies it to the list. Its closing is told to
 * the sort title (PopupWindowDismissEvent).
 */
public class SortPopupMenu extends PopupWindow {

    public SortPopupMenu() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Builds the menu; call once before showing it. */
    public void init() {
        // Inflates with the application context from AppContext, not an activity's.
        Context context = AppContext.getContext();
        View content = LayoutInflater.from(context).inflate(R.layout.popup_exchange_sort, null);
        bind(content, R.id.sort_newest, ExchangeDataManager.SORT_NEWEST);
        bind(content, R.id.sort_price_low_to_high, ExchangeDataManager.SORT_PRICE_LOW_TO_HIGH);
        bind(content, R.id.sort_price_high_to_low, ExchangeDataManager.SORT_PRICE_HIGH_TO_LOW);
        setContentView(content);
        // Focusable and outside-touchable together let a touch outside the window, or the back
        // key, dismiss it, and that also fires the dismiss listener below.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                EventBus.getDefault().post(new CommonEvents.PopupWindowDismissEvent());
            }
        });
    }

    private void bind(View content, int id, final int sortType) {
        TextView item = content.findViewById(id);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort type is stored before the refresh is requested, so the refresh sees the
                // new order.
                ExchangeDataManager.getInstance().setSortType(sortType);
                ExchangeDataManager.getInstance().notifyRefresh();
                dismiss();
            }
        });
    }
}
