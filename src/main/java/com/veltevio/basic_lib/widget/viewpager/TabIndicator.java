package com.veltevio.basic_lib.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.ll.llgame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of tab titles over a ViewPager, drawn by Flyco's {@link SlidingTabLayout}. Each tab has
 * an id of the caller's choosing, its title and its page; {@link #setup} joins the strip to the
 * pager.
 */
public class TabIndicator extends FrameLayout {

    /** Tag types for {@link #setTabTag(int, int)}: no tag, "new", "hot". */
    public static final int TAG_NONE = 0;
    public static final int TAG_NEW = 1;
    public static final int TAG_HOT = 2;

    private final SlidingTabLayout slidingTabLayout;
    /**
     * Empty until setup is called, so lookups before then return -1.
     */
    private List<TabInfo> tabInfos = new ArrayList<>();

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated from XML: SlidingTabLayout reads its height from the layout attributes.
        LayoutInflater.from(context).inflate(R.layout.shared_widget_tab_indicator, this, true);
        slidingTabLayout = findViewById(R.id.shared_widget_sliding_tab_layout);
    }

    /**
     * Shows the given tabs over the pager and selects the tab with id {@code initialTabId}. A
     * pager that has no adapter yet gets a {@link TabPagerAdapter} of these tabs, whose pages are
     * kept by the host's fragment manager.
     */
    public void setup(int initialTabId, List<TabInfo> tabs, ViewPager viewPager, FragmentActivity host) {
        // The same list object the new adapter gets, so id lookups match the pages the pager
        // shows.
        tabInfos = tabs;
        // An adapter that is already set is kept, so the tabs passed here must match its pages for
        // id lookups to pick the right page.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(new TabPagerAdapter(host.getSupportFragmentManager(), tabs));
        }
        // The adapter must be set first, because the strip builds its tabs from the pager's
        // adapter.
        slidingTabLayout.setViewPager(viewPager);
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).isShowDot()) {
                // Dots are added only after setViewPager has built the tab views they attach to.
                slidingTabLayout.showDot(i);
            }
        }
        // Runs last, on the built tabs; an unknown id leaves the current selection as it is.
        setCurrentTabByTabId(initialTabId);
    }

    public SlidingTabLayout getSlidingTabLayout() {
        return slidingTabLayout;
    }

    public List<TabInfo> getTabInfos() {
        return tabInfos;
    }

    /** Selects the tab (and page) at {@code position}. */
    public void setCurrentTab(int position) {
        slidingTabLayout.setCurrentTab(position);
    }

    /** Selects the tab with this id; an unknown id changes nothing. */
    public void setCurrentTabByTabId(int id) {
        int position = getPositionByTabId(id);
        if (position >= 0) {
            setCurrentTab(position);
        }
    }

    /** The position of the tab with this id, or -1 when no tab has it. */
    public int getPositionByTabId(int id) {
        // If ids repeat, the first match wins.
        for (int i = 0; i < tabInfos.size(); i++) {
            if (tabInfos.get(i).getTabId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the tag of {@code type} ({@link #TAG_NEW}, {@link #TAG_HOT}) beside the title of the tab
     * at {@code index}; {@link #TAG_NONE} or an unknown type hides it.
     */
    public void setTabTag(int index, int type) {
        MsgView tagView = getTabTagView(index);
        // The tag type is an index into this array, so TAG_NEW and TAG_HOT must follow its order;
        // entry 0 is never shown.
        String[] tags = getResources().getStringArray(R.array.shared_widget_tab_tags);
        // A type below 1 or past the end of the array hides the tag instead of throwing.
        if (type <= TAG_NONE || type >= tags.length) {
            tagView.setVisibility(View.GONE);
            return;
        }
        tagView.setText(tags[type]);
        tagView.setVisibility(View.VISIBLE);
    }

    /** The tag label of the tab at {@code index}; its layout params are RelativeLayout ones. */
    public MsgView getTabTagView(int index) {
        return slidingTabLayout.getMsgView(index);
    }

    /**
     * One tab: an id, the title shown, and its page, given either as a fragment or as a fragment
     * class that is instantiated when the page is first needed.
     */
    public static class TabInfo {

        private final int tabId;
        private final String title;
        private final boolean showDot;
        private Fragment fragment;
        private Class<? extends Fragment> fragmentClass;

        public TabInfo(int tabId, String title, Fragment fragment) {
            this(tabId, title, false, fragment);
        }

        public TabInfo(int tabId, String title, Class<? extends Fragment> fragmentClass) {
            // There is no fragment yet; getFragment makes one from the class on its first call.
            this(tabId, title, false, null);
            this.fragmentClass = fragmentClass;
        }

        /** {@code showDot}: the tab shows a dot beside its title. */
        public TabInfo(int tabId, String title, boolean showDot, Fragment fragment) {
            this.tabId = tabId;
            this.title = title;
            this.showDot = showDot;
            this.fragment = fragment;
        }

        public int getTabId() {
            return tabId;
        }

        public String getTitle() {
            return title;
        }

        public boolean isShowDot() {
            return showDot;
        }

        /** The page; a class-based tab makes its fragment on the first call and keeps it. */
        public Fragment getFragment() {
            if (fragment == null && fragmentClass != null) {
                try {
                    // The class needs an accessible no-argument constructor; if it has none, the
                    // reflective failure is rethrown as an IllegalStateException.
                    fragment = fragmentClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + fragmentClass.getName(), e);
                }
            }
            return fragment;
        }
    }
}
