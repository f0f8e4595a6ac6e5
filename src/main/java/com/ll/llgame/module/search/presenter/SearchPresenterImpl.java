/*
 * Feeds the search screen from three sources. loadSearchKeys merges the history, kept in
 * preferences as words joined by a newline, with the server's popular keys. Typed text arrives as
 * an EventBus FuzzySearchEvent and becomes suggestions, and loadSearchResult fetches result pages.
 * Each callback captures fuzzySeq or resultSeq and compares it on return, so only the latest
 * lookup and the latest search reach the view. All callbacks share the view field, which
 * detachView nulls, and the loads do nothing before attachView.
 */
package com.ll.llgame.module.search.presenter;

import android.text.TextUtils;

import com.chad.library.a.a.c.c_2;
import com.core.proto.SearchProto;
import com.ll.llgame.R;
import com.ll.llgame.b.user.AdManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.main.bean.SearchResultItem;
import com.ll.llgame.module.search.adapter.item.SearchFuzzyItem;
import com.ll.llgame.module.search.adapter.item.SearchKeyItem;
import com.ll.llgame.module.search.adapter.item.SearchKeyTitleItem;
import com.ll.llgame.module.search.request.SearchRequest;
import com.proto.model.GameProtos;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.prefs.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads the search keys (the words searched before, kept on the device, and the server's popular
 * keys), suggestions while typing, and the results of a search page by page. An answer that
 * arrives after a newer request of its kind was sent is dropped.
 */
public class SearchPresenterImpl implements SearchContract.SearchPresenter {

    public static final String KEY_SEARCH_HISTORY = "KEY_SEARCH_HISTORY";
    /**
     * Longest history kept: an eleventh word pushes the oldest out in addHistory.
     */
    private static final int MAX_HISTORY = 10;
    /** Separates the words of the stored history. */
    private static final String SEPARATOR = "\n";

    /**
     * Null before attachView and after detachView; every callback checks it before touching the
     * screen.
     */
    private SearchContract.SearchView view;
    /** Counts the suggestion lookups; a search also ends the pending one. */
    private int fuzzySeq;
    /** Counts the searches (first pages of results). */
    private int resultSeq;

    @Override
    public void attachView(SearchContract.SearchView view) {
        this.view = view;
        // EventBus throws if the same presenter is registered twice, so each attachView needs a
        // detachView before the next one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        // Unregistering also stops the history-clearing event, which would otherwise still wipe
        // the stored history with no screen attached.
        EventBus.getDefault().unregister(this);
        view = null;
    }

    @Override
    public void loadSearchKeys() {
        if (view == null) {
            return;
        }
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                if (view == null) {
                    return;
                }
                // An answer of another type is shown as a failed load, the same as onFailure.
                if (!(result.data instanceof SearchProto.SearchResponseProto)) {
                    view.showSearchKeys(null);
                    return;
                }
                SearchProto.SearchResponseProto res = (SearchProto.SearchResponseProto) result.data;
                // The hint goes into a static field only when the answer carries one, so an older
                // hint survives an answer without it.
                if (res.hasSearchHint()) {
                    AdManager.searchHint = res.getSearchHint();
                }
                // History is read when the answer arrives, so a word searched while the request
                // was in flight is included.
                view.showSearchKeys(buildKeys(getHistory(), res.getHotKeysList()));
            }

            @Override
            public void onFailure(RequestResult result) {
                if (view != null) {
                    view.showSearchKeys(null);
                }
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        };
        // If the request cannot be sent, the failure is shown at once.
        if (!SearchRequest.sendSearchAll(new RequestCallbackWrapper(callback, view.getActivityView()))) {
            view.showSearchKeys(null);
        }
    }

    @Override
    public void search(String word) {
        // Suggestions still on their way would cover the results.
        fuzzySeq++;
        // A search only records the word and voids pending suggestions; the results come from a
        // separate loadSearchResult call with start 0.
        addHistory(word);
    }

    @Override
    public void loadSearchResult(int start, String word) {
        if (view == null) {
            return;
        }
        // Only a first page starts a new search, and later pages reuse the current number.
        // Example: resultSeq is 3, and loadSearchResult(0, ...) makes it 4. Any answer captured
        // with 3, including a next page of the old search, then returns without showing.
        if (start == 0) {
            resultSeq++;
        }
        final int seq = resultSeq;
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                // Stale answers are dropped silently: neither shown nor reported as a failure.
                if (view == null || seq != resultSeq) {
                    return;
                }
                if (!(result.data instanceof SearchProto.SearchResponseProto)) {
                    view.showSearchResult(null);
                    return;
                }
                // Each game becomes one result row in server order; an empty page is shown as an
                // empty list, not null.
                List<SearchResultItem> items = new ArrayList<>();
                for (GameProtos.GoodsInfo goods : ((SearchProto.SearchResponseProto) result.data).getGamesList()) {
                    items.add(new SearchResultItem(goods));
                }
                view.showSearchResult(items);
            }

            @Override
            public void onFailure(RequestResult result) {
                if (view != null && seq == resultSeq) {
                    view.showSearchResult(null);
                }
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        };
        // start is the index of the first result wanted; the page size is the adapter class's
        // PAGE_SIZE constant.
        if (!SearchRequest.sendSearchByKeyword(word, start, com.chad.library.a.a.c_2.PAGE_SIZE,
                new RequestCallbackWrapper(callback, view.getActivityView()))) {
            view.showSearchResult(null);
        }
    }

    /** The typed word changed: suggestions for it, or none for an empty word. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFuzzySearchEvent(CommonEvents.FuzzySearchEvent event) {
        if (view == null) {
            return;
        }
        // The counter rises before the empty check, so clearing the text also voids a lookup still
        // pending: its answer then fails the seq test.
        final int seq = ++fuzzySeq;
        if (TextUtils.isEmpty(event.getKeyword())) {
            // An empty keyword hides suggestions without a request; the search bar trims text, so
            // only spaces count as empty.
            view.showFuzzyResult(new ArrayList<c_2>());
            return;
        }
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                // A stale, detached or wrongly typed answer is dropped; unlike results,
                // suggestions never show a failure.
                if (view == null || seq != fuzzySeq || !(result.data instanceof SearchProto.SearchResponseProto)) {
                    return;
                }
                List<c_2> items = new ArrayList<>();
                for (GameProtos.GoodsInfo goods : ((SearchProto.SearchResponseProto) result.data).getGamesList()) {
                    items.add(new SearchFuzzyItem(goods.getBase().getAppName()));
                }
                view.showFuzzyResult(items);
            }

            @Override
            public void onFailure(RequestResult result) {
                // Suggestions are a help only: a failed lookup leaves the screen as it is.
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        };
        // This overload takes only the keyword, with no start or count.
        SearchRequest.sendSearchByKeyword(event.getKeyword(), new RequestCallbackWrapper(callback, view.getActivityView()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteSearchHistoryEvent(CommonEvents.DeleteSearchHistoryEvent event) {
        // After the stored history is removed, reloading fetches the popular keys again and
        // rebuilds the list without a history group.
        PrefsUtils.remove(KEY_SEARCH_HISTORY);
        loadSearchKeys();
    }

    /** The history group (newest first, clearable), then the popular keys. */
    private static List<c_2> buildKeys(List<String> history, List<String> hotKeys) {
        // A group gets its title only when it has keys, so an empty history yields no clearable
        // title, and two empty groups give an empty list.
        List<c_2> items = new ArrayList<>();
        if (!history.isEmpty()) {
            items.add(new SearchKeyTitleItem(AppContext.getContext().getString(R.string.search_history), true));
            for (String key : history) {
                items.add(new SearchKeyItem(key));
            }
        }
        if (!hotKeys.isEmpty()) {
            items.add(new SearchKeyTitleItem(AppContext.getContext().getString(R.string.search_hot), false));
            for (String key : hotKeys) {
                items.add(new SearchKeyItem(key));
            }
        }
        return items;
    }

    private static List<String> getHistory() {
        String saved = PrefsUtils.getString(KEY_SEARCH_HISTORY);
        if (TextUtils.isEmpty(saved)) {
            return new ArrayList<>();
        }
        // Wrapped in an ArrayList because Arrays.asList is fixed-size, and addHistory removes and
        // inserts.
        return new ArrayList<>(Arrays.asList(saved.split(SEPARATOR)));
    }

    /** Puts the word first in the history, once, keeping the newest MAX_HISTORY words. */
    private static void addHistory(String word) {
        List<String> history = getHistory();
        // Removing first keeps each word once: history [a, b, c] and a search of b give [b, a, c].
        history.remove(word);
        history.add(0, word);
        // Cuts from the end, where the oldest word is: ten stored words plus a new one make
        // eleven, and the last is dropped.
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        PrefsUtils.putString(KEY_SEARCH_HISTORY, TextUtils.join(SEPARATOR, history));
    }
}
