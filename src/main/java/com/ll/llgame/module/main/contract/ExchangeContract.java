package com.ll.llgame.module.main.contract;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.game.proto.RecommendProtos;
import com.protocol.message.request.ActivityView;

import java.util.List;

/**
 * The exchange tab.
 */
public interface ExchangeContract {

    interface ExchangeView {
        void setSearchKey(String key);

        void hideLoading();

        /**
         * Called only with a non-empty list. An empty or unusable reply calls
         * hideOfficialRecommend instead.
         */
        void showOfficialRecommend(List<RecommendProtos.RecommendItem> recommendItemList);

        void hideOfficialRecommend();

        void scrollToTop();

        /**
         * The owner passed with each request. It is read when the request is sent.
         */
        ActivityView getPresenterView();
    }

    interface ExchangePresenter {
        void attachView(ExchangeView view);

        /**
         * After this, replies still reach the list's callback, but no view method is called.
         */
        void detachView();

        /** Loads pageCount goods from index startPage, with the current search key and sort order. */
        void requestExchangeList(int startPage, int pageCount, e_2<c_2> callback);

        void requestOfficialRecommend();
    }
}
