package com.ll.llgame.module.main.model;

import androidx.fragment.app.Fragment;

/**
 * A tab of the main screen: its id (see MainTabManager), title, icon and page.
 */
public class MainTab {

    private final int id;
    private final String title;
    private final int iconRes;
    private final Fragment fragment;

    /**
     * The id is one of the MainTabManager TAB_ constants. getTabPosition matches tabs by it.
     */
    public MainTab(int id, String title, int iconRes, Fragment fragment) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
        // The page is created together with the tab in MainTabManager.init, so each init gives new
        // pages.
        this.fragment = fragment;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** A state-list drawable: the selected tab shows its selected look. */
    public int getIconRes() {
        return iconRes;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
