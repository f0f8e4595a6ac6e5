/*
 * Maps a tab id to a new fragment and a fixed title, and puts the game's serialised bytes into the
 * fragment's arguments. It then wraps both in a GameDetailTabItem with no tag. Each call builds a
 * fresh fragment, so two calls with the same id give two separate pages.
 */
package com.ll.llgame.module.game_detail.factory;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ll.llgame.module.game_detail.adapter.item.GameDetailTabItem;
import com.ll.llgame.module.game_detail.view.fragment.GameDetailActivityFragment;
import com.ll.llgame.module.game_detail.view.fragment.GameDetailGiftFragment;
import com.ll.llgame.module.game_detail.view.fragment.GameDetailHighlightFragment;
import com.ll.llgame.module.game_detail.view.fragment.GameDetailSmallAccountFragment;
import com.proto.model.GameProtos;
import com.veltevio.basic_lib.widget.viewpager.TabIndicator;

/**
 * Makes the tabs of the detail page: 1 activity, 2 gifts, 3 highlights, 4 small-account trade.
 * Each tab's page gets the game as its argument.
 */
public class HeadTabItemFactory {

    /**
     * Besides choosing the fragment and title, the id is also passed on as the TabInfo id.
     */
    public static final int TAB_ACTIVITY = 1;
    public static final int TAB_GIFT = 2;
    public static final int TAB_HIGHLIGHT = 3;
    public static final int TAB_SMALL_ACCOUNT = 4;

    public static GameDetailTabItem create(int tabId, GameProtos.GoodsInfo goodsInfo) {
        Fragment fragment;
        String title;
        switch (tabId) {
            case TAB_ACTIVITY:
                fragment = new GameDetailActivityFragment();
                title = "活动";
                break;
            case TAB_GIFT:
                fragment = new GameDetailGiftFragment();
                title = "礼包";
                break;
            case TAB_HIGHLIGHT:
                fragment = new GameDetailHighlightFragment();
                title = "精彩";
                break;
            case TAB_SMALL_ACCOUNT:
                fragment = new GameDetailSmallAccountFragment();
                title = "小号交易";
                break;
            default:
                // Any id other than the four constants throws here, before any fragment gets
                // arguments.
                throw new IllegalArgumentException("unknown tab " + tabId);
        }
        Bundle args = new Bundle();
        // The game goes in as protocol bytes under this key. A null goodsInfo throws
        // NullPointerException here.
        args.putByteArray("KEY_OF_GAME_SUB_SOFT_DATA", goodsInfo.toByteArray());
        fragment.setArguments(args);
        // Every tab gets TAG_NONE, whatever its id.
        return new GameDetailTabItem(new TabIndicator.TabInfo(tabId, title, fragment), TabIndicator.TAG_NONE);
    }
}
