/*
 * Builds a protocol request for each game-board command and serialises it. The inherited
 * createPacket wraps it with the command number, and the packet bytes go to the shared
 * PbRequestManager under the game-board page id. The presenters treat a false return as not sent.
 */
package com.ll.llgame.module.game_board.request;

import com.app.common.GameBoardData;
import com.ll.llgame.net.BaseRequest;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.RequestCallback;

import config.PageIds;

/**
 * The game-board commands. Each returns whether the request was sent.
 */
public class GameBoardRequest extends BaseRequest {

    /**
     * Each public method sends with exactly one of these command numbers.
     */
    public static final int CMD_HISTORY_LIST = 901;
    public static final int CMD_HISTORY_DETAIL = 902;
    public static final int CMD_VOTING_BOARD = 903;

    /**
     * Start and count go into the request unchanged. For example, start 20 and count 10 ask for
     * ten boards beginning at index 20.
     */
    public static boolean requestHistoryList(int start, int count, RequestCallback callback) {
        GameBoardData.HistoryListReq req = GameBoardData.HistoryListReq.newBuilder()
                .setStartIndex(start)
                .setCount(count)
                .build();
        return send(CMD_HISTORY_LIST, req.toByteArray(), callback);
    }

    public static boolean requestHistoryDetail(long boardId, RequestCallback callback) {
        GameBoardData.HistoryDetailReq req = GameBoardData.HistoryDetailReq.newBuilder()
                .setBoardId(boardId)
                .build();
        return send(CMD_HISTORY_DETAIL, req.toByteArray(), callback);
    }

    /** count 0 asks for the board and its leaders only. */
    public static boolean requestVotingBoard(int start, int count, RequestCallback callback) {
        GameBoardData.VotingBoardReq req = GameBoardData.VotingBoardReq.newBuilder()
                .setStartIndex(start)
                .setCount(count)
                .build();
        return send(CMD_VOTING_BOARD, req.toByteArray(), callback);
    }

    /**
     * Every command passes through here, so all use the same manager and page id. The boolean is
     * the manager's answer.
     */
    private static boolean send(int cmd, byte[] body, RequestCallback callback) {
        return PbRequestManager.getInstance().sendRequest(PageIds.GAME_BOARD,
                createPacket(cmd, body).toByteArray(), callback);
    }
}
