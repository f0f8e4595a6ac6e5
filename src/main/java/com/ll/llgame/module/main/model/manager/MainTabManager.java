package com.ll.llgame.module.main.model.manager;

import com.ll.llgame.R;
import com.ll.llgame.core.manager.CategoryManager;
import com.ll.llgame.module.main.model.MainTab;
import com.ll.llgame.module.main.view.fragment.MainActivityFragment;
import com.ll.llgame.module.main.view.fragment.MainDiscoverFragment;
import com.ll.llgame.module.main.view.fragment.MainExchangeFragment;
import com.ll.llgame.module.main.view.fragment.MainMineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the main screen, in the order shown. Tab ids: 1 discover, 2 activity (the web tab),
 * 3 exchange, 4 mine.
 */
public class MainTabManager {

    public static final int TAB_DISCOVER = 1;
    public static final int TAB_ACTIVITY = 2;
    public static final int TAB_EXCHANGE = 3;
    public static final int TAB_MINE = 4;

    /** The id of the tab the main screen opens on. */
    public static int defaultTab = TAB_DISCOVER;

    private static final MainTabManager INSTANCE = new MainTabManager();

    private final List<MainTab> tabs = new ArrayList<>();

    public static MainTabManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the tabs with new pages; called by each new main screen. The discover tab's categories
     * are the last ones the server sent; a fresh list is asked for, for the next time.
     */
    public void init() {
        // The stored categories are loaded first, so the discover tab has a list at once. The
        // reply to the request serves the next init.
        CategoryManager.getInstance().load();
        CategoryManager.getInstance().requestCategories();
        // Cleared so that a second init does not add the tabs twice. Each init gives new pages
        // rather than the previous screen's pages.
        tabs.clear();
        tabs.add(new MainTab(TAB_DISCOVER, "发现", R.drawable.tab_icon_discover, new MainDiscoverFragment()));
        tabs.add(new MainTab(TAB_ACTIVITY, "活动", R.drawable.tab_icon_activity, new MainActivityFragment()));
        tabs.add(new MainTab(TAB_EXCHANGE, "交易", R.drawable.tab_icon_exchange, new MainExchangeFragment()));
        tabs.add(new MainTab(TAB_MINE, "我的", R.drawable.tab_icon_mine, new MainMineFragment()));
    }

    /**
     * The live list, not a copy. init clears and refills it.
     */
    public List<MainTab> getTabs() {
        return tabs;
    }

    /** The position of the tab with this id, or -1 when there is none. */
    public int getTabPosition(int tabId) {
        // For example, TAB_EXCHANGE gives 2 with the order built in init. Before init the list is
        // empty, so every id gives -1.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == tabId) {
                return i;
            }
        }
        return -1;
    }
}
