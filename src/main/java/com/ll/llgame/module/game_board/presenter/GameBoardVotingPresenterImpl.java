/*
 * Pages the comments of the board open for voting through one private method that serves both the
 * first and the later pages. Every reply of the expected type yields comment rows for the
 * listener. Only the first-page reply also sends the board and the leading games to the view.
 * Failures, wrong reply types and unsent requests all end in the listener's no-argument call.
 */
package com.ll.llgame.module.game_board.presenter;

import com.app.common.GameBoardData;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.ll.llgame.module.game_board.adapter.item.GameBoardCommentItem;
import com.ll.llgame.module.game_board.contract.GameBoardVotingContract;
import com.ll.llgame.module.game_board.model.ShareableComment;
import com.ll.llgame.module.game_board.model.VotingGameBoardItem;
import com.ll.llgame.module.game_board.request.GameBoardRequest;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the voting board's comments page by page; the first page also brings the board and its
 * leading games.
 */
public class GameBoardVotingPresenterImpl implements GameBoardVotingContract.GameBoardVotingPresenter {

    private GameBoardVotingContract.GameBoardVotingView view;

    @Override
    public void attachView(GameBoardVotingContract.GameBoardVotingView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void requestFirstPage(e_2<c_2> listener) {
        // The first page always starts at index 0, with PAGE_SIZE as its count.
        request(0, com.chad.library.a.a.c_2.PAGE_SIZE, true, listener);
    }

    @Override
    public void requestNextPage(int start, int count, e_2<c_2> listener) {
        request(start, count, false, listener);
    }

    /**
     * Each callback captures its own firstPage value. So the board and leaders are applied only
     * from the first-page reply, even if a later page's reply arrives first.
     */
    private void request(int start, int count, final boolean firstPage, final e_2<c_2> listener) {
        if (view == null) {
            return;
        }
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                if (!(result.data instanceof GameBoardData.VotingBoardRes)) {
                    listener.a();
                    return;
                }
                GameBoardData.VotingBoardRes res = (GameBoardData.VotingBoardRes) result.data;
                // The view is checked only for the board and leaders. After detachView, the
                // comments still reach the listener while the board and leaders are dropped.
                if (firstPage && view != null) {
                    // A reply without a board passes null.
                    view.setGameBoard(res.hasBoard() ? res.getBoard() : null);
                    List<VotingGameBoardItem> leaders = new ArrayList<>();
                    for (GameBoardData.RankedGame game : res.getLeadersList()) {
                        leaders.add(new VotingGameBoardItem(game));
                    }
                    view.setBottomData(leaders);
                }
                List<c_2> items = new ArrayList<>();
                for (GameBoardData.BoardComment comment : res.getCommentsList()) {
                    // Each comment is wrapped in a ShareableComment before it becomes a row, and
                    // rows keep the reply's order.
                    items.add(new GameBoardCommentItem(new ShareableComment(comment)));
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
        // If the request is not sent, the listener gets the no-argument call straight away.
        if (!GameBoardRequest.requestVotingBoard(start, count, new RequestCallbackWrapper(callback, view.getHostActivity()))) {
            listener.a();
        }
    }
}
