package com.ll.llgame.module.game_detail.adapter.item;

import com.veltevio.basic_lib.widget.viewpager.TabIndicator;

/**
 * One tab of the game detail page: its indicator entry and the type of the tag shown on it.
 */
public class GameDetailTabItem {

    private final TabIndicator.TabInfo tabInfo;
    private final int tagType;

    public GameDetailTabItem(TabIndicator.TabInfo tabInfo, int tagType) {
        this.tabInfo = tabInfo;
        // Stored as given. HeadTabItemFactory always passes TabIndicator.TAG_NONE.
        this.tagType = tagType;
    }

    public TabIndicator.TabInfo getTabInfo() {
        return tabInfo;
    }

    public int getTagType() {
        return tagType;
    }
}
