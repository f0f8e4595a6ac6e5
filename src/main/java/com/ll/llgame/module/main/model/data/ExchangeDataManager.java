package com.ll.llgame.module.main.model.data;

import com.ll.llgame.module.common.event.CommonEvents;

import org.greenrobot.eventbus.EventBus;

/**
 * The exchange list's search key and sort order; a change is applied by {@link #notifyRefresh()},
 * which has the list load again.
 */
public class ExchangeDataManager {

    /** Newest first. */
    public static final int SORT_NEWEST = 0;
    public static final int SORT_PRICE_LOW_TO_HIGH = 1;
    public static final int SORT_PRICE_HIGH_TO_LOW = 2;

    private static final ExchangeDataManager INSTANCE = new ExchangeDataManager();

    /**
     * Never null, because setSearchKey turns null into "".
     */
    private String searchKey = "";
    private int sortType = SORT_NEWEST;

    public static ExchangeDataManager getInstance() {
        return INSTANCE;
    }

    /** Back to no search key, newest first. */
    public void init() {
        // Resets the values without posting a refresh.
        searchKey = "";
        sortType = SORT_NEWEST;
    }

    public String getSearchKey() {
        return searchKey;
    }

    /**
     * The setters only store. Nothing reloads until notifyRefresh is called.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey == null ? "" : searchKey;
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * Not checked against the SORT_ constants. The value is sent in the request as it is.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * The reload is done by the subscriber of this event.
     */
    public void notifyRefresh() {
        EventBus.getDefault().post(new CommonEvents.ExchangeListRefreshEvent());
    }
}
