/*
 * Shared base of the tab presenters: each subclass fixes its tab code in the constructor and
 * implements onPageLoaded. The page calls attachView and setSoftData, then loadData for each page.
 * loadData builds a callback and sends the request for the current game's id; a reply of the right
 * type goes to onPageLoaded. The view field is shared with subclasses and checked in the
 * callbacks, so calling detach before a reply arrives turns that reply into a no-op.
 */
package com.ll.llgame.module.game_detail.presenter;

import com.chad.library.a.a.e_2;
import com.ll.llgame.module.game_detail.request.GameDetailTabRequest;
import com.proto.model.GameProtos;
import com.protocol.message.request.ActivityView;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;

/**
 * Pages one tab's list of the detail page from the server. A reply that arrives after the view was
 * detached is dropped; a failed or unsent request tells the list so.
 */
abstract class GameDetailTabPresenter<V> {

    private final int tab;
    protected V view;
    protected GameProtos.GoodsInfo softData;

    GameDetailTabPresenter(int tab) {
        this.tab = tab;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    public void setSoftData(GameProtos.GoodsInfo goodsInfo) {
        softData = goodsInfo;
    }

    public void loadData(final int startIndex, final int count, final e_2 action) {
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                // Checked first because after detach, onPageLoaded would call methods on a null
                // view.
                if (view == null) {
                    return;
                }
                // Any other payload type is handled like a failure.
                if (!(result.data instanceof GameProtos.GameTabListRes)) {
                    action.a();
                    return;
                }
                onPageLoaded(startIndex, (GameProtos.GameTabListRes) result.data, action);
            }

            @Override
            public void onFailure(RequestResult result) {
                if (view != null) {
                    action.a();
                }
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        };
        // If attachView was never called, or the view is not an ActivityView, the wrapper gets
        // null.
        ActivityView owner = view instanceof ActivityView ? (ActivityView) view : null;
        // Without setSoftData the request goes out for id 0.
        long softId = softData == null ? 0 : softData.getId();
        // A false return means nothing was sent; action.a() is called here as it is in onFailure.
        if (!GameDetailTabRequest.requestTabList(softId, tab, startIndex, count,
                new RequestCallbackWrapper(callback, owner))) {
            action.a();
        }
    }

    /** Hands one page to the list (action.a(items)) and updates the view. */
    protected abstract void onPageLoaded(int startIndex, GameProtos.GameTabListRes res, e_2 action);
}
