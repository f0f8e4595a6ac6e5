package com.ll.llgame.module.game_board.contract;

import com.app.common.GameBoardData;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.ll.llgame.module.game_board.model.VotingGameBoardItem;
import com.protocol.message.request.ActivityView;

import java.util.List;

/**
 * The game board open for voting: the board, its leading games and the users' comments, paged.
 */
public interface GameBoardVotingContract {

    interface GameBoardVotingView {
        ActivityView getHostActivity();

        /**
         * Receives null when the response has no board. Called only for the first page.
         */
        void setGameBoard(GameBoardData.GameBoard gameBoard);

        /** The leading games, for the bottom bar. */
        void setBottomData(List<VotingGameBoardItem> votingGameBoardList);
    }

    interface GameBoardVotingPresenter {
        /**
         * Until this is called, every request returns at once without reaching its listener.
         */
        void attachView(GameBoardVotingView view);

        void detachView();

        /** The first page of comments, together with the board and its leading games. */
        void requestFirstPage(e_2<c_2> listener);

        /** count comments from index start. */
        void requestNextPage(int start, int count, e_2<c_2> listener);
    }
}
