/*
 * Inflates the sort and search bar, routes both the search button and the keyboard's search action
 * to one search method, and starts by showing the newest sort. The sort text becomes selected when
 * tapped and is deselected when EventBus delivers a PopupWindowDismissEvent on the main thread.
 * The view registers with the default bus when attached to a window and unregisters when detached,
 * so the event reaches it only while attached.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.main.model.data.ExchangeDataManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The exchange list's title bar: the sort order (a tap opens the sort menu, which marks it open)
 * and the search box (its search button or the keyboard's search key hands the box to the search
 * listener).
 */
public class ExchangeSortTitle extends LinearLayout {

    private final TextView sortTypeView;
    private final EditText searchEdit;
    private final View searchButton;
    /**
     * Null until setSortSearchListener is called, and search does nothing before then.
     */
    private OnClickListener searchListener;

    public ExchangeSortTitle(Context context) {
        this(context, null);
    }

    public ExchangeSortTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_exchange_sort_title, this, true);
        sortTypeView = findViewById(R.id.exchange_sort_type);
        searchEdit = findViewById(R.id.exchange_sort_search_edit);
        searchButton = findViewById(R.id.exchange_sort_search_button);
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other editor actions return false so their
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // Shows the newest sort until the owner calls updateSortType.
        updateSortType(ExchangeDataManager.SORT_NEWEST);
    }

    private void search() {
        if (searchListener != null) {
            // The EditText is passed as the clicked view, so the listener can read the typed key
            // from it.
            searchListener.onClick(searchEdit);
        }
    }

    /** Text size of the sort order, in sp. */
    public void setSortTitleTypeSize(int sp) {
        sortTypeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setSortTypeListener(final OnClickListener listener) {
        sortTypeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected before the caller's listener runs, so the sort text shows as active
                // while the menu is open; the dismiss event below clears it.
                sortTypeView.setSelected(true);
                // listener is used only at tap time, so a null listener fails on the first tap,
                // not when it is set.
                listener.onClick(v);
            }
        });
    }

    /** The listener is handed the search box. */
    public void setSortSearchListener(OnClickListener listener) {
        searchListener = listener;
    }

    public void setSearchKey(String key) {
        searchEdit.setText(key);
    }

    public void updateSortType(int sortType) {
        String[] names = getResources().getStringArray(R.array.exchange_sort_types);
        // Clamps the index into the array; with three names, a sortType of 7 shows the third name
        // and -1 shows the first.
        sortTypeView.setText(names[Math.max(0, Math.min(sortType, names.length - 1))]);
    }

    public CharSequence getSortTypeText() {
        return sortTypeView.getText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopupWindowDismissEvent(CommonEvents.PopupWindowDismissEvent event) {
        sortTypeView.setSelected(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check avoids a second registration when the view is attached again,
        // since EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops the bus from keeping a detached view reachable and
        // updating it.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
