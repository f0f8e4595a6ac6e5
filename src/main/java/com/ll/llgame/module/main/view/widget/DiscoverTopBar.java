package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ll.llgame.R;

/**
 * The discover tab's top bar.
 */
public class DiscoverTopBar extends FrameLayout {

    private String tabName;

    public DiscoverTopBar(Context context) {
        this(context, null);
    }

    public DiscoverTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_discover_top_bar, this, true);
    }

    /** The name of the page the bar sits on, for the page's statistics. */
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabName() {
        return tabName;
    }
}
