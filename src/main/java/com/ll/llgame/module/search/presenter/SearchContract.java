package com.ll.llgame.module.search.presenter;

import com.chad.library.a.a.c.c_2;
import com.ll.llgame.module.main.bean.SearchResultItem;
import com.protocol.message.request.ActivityView;

import java.util.List;

/**
 * The search screen: search keys, suggestions while typing, and results paged by keyword.
 */
public interface SearchContract {

    /**
     * The screen the presenter fills. A null list means a load failed, and an empty one means
     * there is nothing to show.
     */
    interface SearchView {
        /** The key list; null when it could not be loaded. */
        void showSearchKeys(List<c_2> listItemList);

        /** Suggestions for the word being typed; empty hides them. */
        void showFuzzyResult(List<c_2> listItemList);

        /** A page of results; null when it could not be loaded. */
        void showSearchResult(List<SearchResultItem> searchResultItemList);

        void showSearchKeysEmpty();

        com.chad.library.a.a.c_2 getSearchKeyAdapter();

        ActivityView getActivityView();
    }

    /**
     * Loads issued while no view is attached do nothing.
     */
    interface SearchPresenter {
        void attachView(SearchView view);

        /** The search history and the popular keys. */
        void loadSearchKeys();

        /** A search of word begins: it joins the history. */
        void search(String word);

        /** The results for word from index start. */
        void loadSearchResult(int start, String word);

        void detachView();
    }
}
