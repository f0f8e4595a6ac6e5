package com.ll.llgame.module.game_board.contract;

import com.app.common.GameBoardData;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.protocol.message.request.ActivityView;

/**
 * One past game board: its ranking, and the entry to the board open for voting.
 */
public interface GameBoardHistoryDetailContract {

    interface GameBoardHistoryDetailView {
        /**
         * The context that the voting request's callback wrapper is built with.
         */
        ActivityView getPageContext();

        /** The board of the requested ranking; null when there is no such board. */
        void onGameBoardLoaded(GameBoardData.GameBoard gameBoard);

        /**
         * Called only when the voting response carries a board. A failure, any other response, or
         * a missing board calls hideVotingEntry instead.
         */
        void showVotingEntry(GameBoardData.GameBoard gameBoard);

        void hideVotingEntry();
    }

    interface GameBoardHistoryDetailPresenter {
        void attachView(GameBoardHistoryDetailView view);

        void detachView();

        /** Asks for the board open for voting and shows or hides the voting entry. */
        void requestVotingGameBoard();

        /** Asks for the ranking of board id; the rows go to listener. */
        void requestHistoryDetail(long id, e_2<c_2> listener);
    }
}
