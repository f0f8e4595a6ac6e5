/*
 * Fills a horizontal LinearLayout inside the scroll view with one tappable TextView per TabInfo
 * title. Tapping a title moves the given ViewPager to that index, and setCurrentTab selects only
 * the matching title, so its color comes from the tab selector. setup stores the tabs, pager and
 * index and calls refresh, which rebuilds every title and reapplies the stored index. No pager
 * listener exists here, so the selection follows swipes only if setCurrentTab is called for them.
 */
package com.ll.llgame.module.main.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ll.llgame.R;
import com.veltevio.basic_lib.widget.viewpager.TabIndicator;

import java.util.List;

/**
 * The discover tab's strip of category titles over its pager: a tap shows that page; the title of
 * the current page is selected.
 */
public class DiscoverCategoryTab extends HorizontalScrollView {

    private final LinearLayout strip;
    private List<TabIndicator.TabInfo> tabs;
    private ViewPager viewPager;
    /**
     * Index of the selected title, kept so refresh can select it again after rebuilding.
     */
    private int currentTab;

    public DiscoverCategoryTab(Context context) {
        this(context, null);
    }

    public DiscoverCategoryTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows one title per tab and selects the tab at currentTab. */
    public void setup(int currentTab, List<TabIndicator.TabInfo> tabs, ViewPager viewPager, Activity activity) {
        this.tabs = tabs;
        this.viewPager = viewPager;
        this.currentTab = currentTab;
        refresh();
    }

    /** Shows the titles of the tab list again, after a tab was replaced. */
    public void refresh() {
        // Removing all titles first keeps exactly one title per tab, however many times refresh
        // runs.
        strip.removeAllViews();
        // Before setup, tabs is null and the strip stays empty.
        if (tabs == null) {
            return;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding);
        for (int i = 0; i < tabs.size(); i++) {
            // Copied into a final local so each click listener keeps its own index, because the
            // loop variable i cannot be captured.
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTitle());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setTextColor(getResources().getColorStateList(R.color.selector_text_tab));
            title.setPadding(padding, 0, padding, 0);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager is read at tap time, not when the title is built, so a null pager
                    // makes the tap do nothing.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            strip.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        setCurrentTab(currentTab);
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            // A position outside 0 to count minus one selects no title; for example, position 5
            // with three titles deselects all of them.
            strip.getChildAt(i).setSelected(i == position);
        }
    }
}
