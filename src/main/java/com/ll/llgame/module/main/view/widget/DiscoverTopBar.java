package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.b.user.AdManager;
import com.ll.llgame.b.user.Navigator;

/**
 * The discover tab's top bar: a search box that offers the server's hint and opens the search.
 */
public class DiscoverTopBar extends FrameLayout {

    private String tabName;
    private final TextView searchView;

    public DiscoverTopBar(Context context) {
        this(context, null);
    }

    public DiscoverTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_discover_top_bar, this, true);
        searchView = findViewById(R.id.discover_top_bar_search);
        // Any tap opens the search, whatever hint is shown.
        searchView.setOnClickListener(v -> Navigator.jumpToSearch(getContext()));
    }

    /** The hint is read again each time the page shows: the search screen may have brought one. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // Falls back to the built-in hint when there is no hint or its text is empty.
            searchView.setHint(AdManager.searchHint != null && !TextUtils.isEmpty(AdManager.searchHint.getShowText())
                    ? AdManager.searchHint.getShowText() : getContext().getString(R.string.search_hint_null));
        }
    }

    /** The name of the page the bar sits on, for the page's statistics. */
    public void setTabName(String tabName) {
        // Only stored here; the bar itself never reads it.
        this.tabName = tabName;
    }

    public String getTabName() {
        return tabName;
    }
}
