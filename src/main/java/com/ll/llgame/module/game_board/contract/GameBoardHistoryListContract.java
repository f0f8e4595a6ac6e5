package com.ll.llgame.module.game_board.contract;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.ll.llgame.view.activity.BaseActivity;

/**
 * The paged list of past game boards.
 */
public interface GameBoardHistoryListContract {

    interface GameBoardHistoryListView {
        /**
         * The activity that each history-list request's callback wrapper is built with.
         */
        BaseActivity getHostActivity();
    }

    interface GameBoardHistoryListPresenter {
        void attachView(GameBoardHistoryListView view);

        void detachView();

        /** Asks for count boards from index start; the rows go to listener. */
        void requestHistoryList(int start, int count, e_2<c_2> listener);
    }
}
