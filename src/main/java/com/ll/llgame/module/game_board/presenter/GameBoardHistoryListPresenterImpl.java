/*
 * Turns paged requests for past boards into list rows. Each board in the reply becomes a
 * GameBoardHistoryItem for the caller's listener. A wrong reply type, a failure or an unsent
 * request ends in the listener's no-argument call instead.
 */
package com.ll.llgame.module.game_board.presenter;

import com.app.common.GameBoardData;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.ll.llgame.module.game_board.adapter.item.GameBoardHistoryItem;
import com.ll.llgame.module.game_board.contract.GameBoardHistoryListContract;
import com.ll.llgame.module.game_board.request.GameBoardRequest;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the past boards page by page.
 */
public class GameBoardHistoryListPresenterImpl implements GameBoardHistoryListContract.GameBoardHistoryListPresenter {

    /**
     * Only its host activity is used, and only when it is passed to RequestCallbackWrapper. A null
     * view stops new requests.
     */
    private GameBoardHistoryListContract.GameBoardHistoryListView view;

    @Override
    public void attachView(GameBoardHistoryListContract.GameBoardHistoryListView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void requestHistoryList(int start, int count, final e_2<c_2> listener) {
        // With no view, nothing is sent and the listener is not called, so a caller waiting on it
        // gets no answer.
        if (view == null) {
            return;
        }
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                if (!(result.data instanceof GameBoardData.HistoryListRes)) {
                    listener.a();
                    return;
                }
                List<c_2> items = new ArrayList<>();
                // Rows keep the reply's order. A reply with no boards still calls a(items) with an
                // empty list, not the no-argument call.
                for (GameBoardData.GameBoard board : ((GameBoardData.HistoryListRes) result.data).getBoardsList()) {
                    items.add(new GameBoardHistoryItem(board));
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
        // Start is a zero-based index and count a number of boards. For example, start 20 and
        // count 10 ask for the 21st to 30th board.
        if (!GameBoardRequest.requestHistoryList(start, count,
                new RequestCallbackWrapper(callback, view.getHostActivity()))) {
            listener.a();
        }
    }
}
