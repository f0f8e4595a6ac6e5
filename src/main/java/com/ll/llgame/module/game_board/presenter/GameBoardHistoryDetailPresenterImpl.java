/*
 * Keeps one attached view and sends two game-board requests for it. The voting-board reply shows
 * or hides the view's voting entry. A past board's detail gives the view its board and gives the
 * caller's listener one row per ranked game. Both callbacks check the view again when they run,
 * because detachView may clear it while a request is still pending.
 */
package com.ll.llgame.module.game_board.presenter;

import com.app.common.GameBoardData;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.ll.llgame.module.game_board.adapter.item.GameBoardRankItem;
import com.ll.llgame.module.game_board.contract.GameBoardHistoryDetailContract;
import com.ll.llgame.module.game_board.request.GameBoardRequest;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one past board's ranking, and the board open for voting for the voting entry.
 */
public class GameBoardHistoryDetailPresenterImpl implements GameBoardHistoryDetailContract.GameBoardHistoryDetailPresenter {

    /**
     * Set by attachView and cleared by detachView. While it is null, neither request is sent.
     */
    private GameBoardHistoryDetailContract.GameBoardHistoryDetailView view;

    @Override
    public void attachView(GameBoardHistoryDetailContract.GameBoardHistoryDetailView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void requestVotingGameBoard() {
        if (view == null) {
            return;
        }
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                if (view == null) {
                    return;
                }
                // The entry is shown only for a voting-board reply that carries a board. A reply
                // of any other type, or one without a board, hides it.
                if (result.data instanceof GameBoardData.VotingBoardRes
                        && ((GameBoardData.VotingBoardRes) result.data).hasBoard()) {
                    view.showVotingEntry(((GameBoardData.VotingBoardRes) result.data).getBoard());
                } else {
                    view.hideVotingEntry();
                }
            }

            @Override
            public void onFailure(RequestResult result) {
                // A failed request hides the entry, as a reply without a board does.
                if (view != null) {
                    view.hideVotingEntry();
                }
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        };
        // Start 0 and count 0 ask only for the board and its leaders, which is all the entry
        // needs. The boolean result is ignored, so an unsent request leaves the entry unchanged.
        GameBoardRequest.requestVotingBoard(0, 0, new RequestCallbackWrapper(callback, view.getPageContext()));
    }

    @Override
    public void requestHistoryDetail(long id, final e_2<c_2> listener) {
        // With no view attached, nothing is sent and the listener is never called.
        if (view == null) {
            return;
        }
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                // A reply of another type ends in the same no-argument listener call as onFailure.
                if (!(result.data instanceof GameBoardData.HistoryDetailRes)) {
                    listener.a();
                    return;
                }
                GameBoardData.HistoryDetailRes res = (GameBoardData.HistoryDetailRes) result.data;
                if (view != null) {
                    // A reply without a board passes null. The rows below still reach the listener
                    // after detachView.
                    view.onGameBoardLoaded(res.hasBoard() ? res.getBoard() : null);
                }
                List<c_2> items = new ArrayList<>();
                for (GameBoardData.RankedGame game : res.getGamesList()) {
                    items.add(new GameBoardRankItem(game));
                }
                listener.a(items);
            }

            @Override
            public void onFailure(RequestResult result) {
                listener.a();
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        };
        // If the request cannot be sent, the listener gets the no-argument call, the same as a
        // failed reply.
        if (!GameBoardRequest.requestHistoryDetail(id, new RequestCallbackWrapper(callback, view.getPageContext()))) {
            listener.a();
        }
    }
}
