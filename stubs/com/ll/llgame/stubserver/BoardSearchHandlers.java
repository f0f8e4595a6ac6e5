// Stand-in for the game server's game-board and search commands, answered from the
// store's "board_search" data and its games table.
package com.ll.llgame.stubserver;

import com.app.common.GameBoardData;
import com.app.proto.ResponseProto;
import com.core.proto.SearchProto;
import com.proto.model.BaseProto;
import com.proto.model.GameProtos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Commands 901-903 (past boards, one past board's ranking, the voting board with its comments),
 * 911 (apply for a new game) and 1521 (search: 1 by ids, 3 by keyword, 5 all). Lists are cut by
 * start index and count; a count of 0 means {@link #DEFAULT_COUNT}, except for the voting board,
 * where it asks for no comments.
 */
final class BoardSearchHandlers {

    static final int DEFAULT_COUNT = 15;
    /** Leading games shown under the voting board. */
    static final int LEADERS = 3;
    static final int RESULT_BAD_REQUEST = 1;

    private BoardSearchHandlers() {
    }

    static void register(StubServer server) {
        server.register(901, BoardSearchHandlers::historyList);
        server.register(902, BoardSearchHandlers::historyDetail);
        server.register(903, BoardSearchHandlers::votingBoard);
        server.register(911, BoardSearchHandlers::applyGame);
        server.register(1521, BoardSearchHandlers::search);
    }

    private static JSONObject data(StubStore store) {
        return store.data().optJSONObject("board_search");
    }

    private static ResponseProto.Response historyList(BaseProto.Packet packet, StubStore store) throws Exception {
        GameBoardData.HistoryListReq req = GameBoardData.HistoryListReq.parseFrom(packet.getBody());
        JSONArray boards = data(store).getJSONArray("history");
        GameBoardData.HistoryListRes.Builder res = GameBoardData.HistoryListRes.newBuilder();
        int count = req.getCount() > 0 ? req.getCount() : DEFAULT_COUNT;
        for (int i = Math.max(0, req.getStartIndex()); i < boards.length() && i < req.getStartIndex() + count; i++) {
            res.addBoards(board(boards.getJSONObject(i)));
        }
        return StubServer.ok(res.build());
    }

    private static ResponseProto.Response historyDetail(BaseProto.Packet packet, StubStore store) throws Exception {
        GameBoardData.HistoryDetailReq req = GameBoardData.HistoryDetailReq.parseFrom(packet.getBody());
        JSONArray boards = data(store).getJSONArray("history");
        GameBoardData.HistoryDetailRes.Builder res = GameBoardData.HistoryDetailRes.newBuilder();
        for (int i = 0; i < boards.length(); i++) {
            JSONObject board = boards.getJSONObject(i);
            if (board.getLong("id") != req.getBoardId()) {
                continue;
            }
            res.setBoard(board(board));
            List<JSONObject> ranking = sortedByVotes(board.getJSONArray("ranking"));
            for (int rank = 0; rank < ranking.size(); rank++) {
                JSONObject entry = ranking.get(rank);
                res.addGames(GameBoardData.RankedGame.newBuilder()
                        .setRank(rank + 1)
                        .setGoods(goods(game(store, entry.getLong("game"))))
                        .setVotes(entry.getInt("votes")));
            }
        }
        return StubServer.ok(res.build());
    }

    private static ResponseProto.Response votingBoard(BaseProto.Packet packet, StubStore store) throws Exception {
        GameBoardData.VotingBoardReq req = GameBoardData.VotingBoardReq.parseFrom(packet.getBody());
        JSONObject voting = data(store).optJSONObject("voting");
        GameBoardData.VotingBoardRes.Builder res = GameBoardData.VotingBoardRes.newBuilder();
        if (voting == null) {
            return StubServer.ok(res.build());
        }
        res.setBoard(board(voting));
        JSONArray comments = voting.getJSONArray("comments");

        // A game's votes are the votes of its comments.
        Map<Long, Integer> votes = new LinkedHashMap<>();
        for (int i = 0; i < comments.length(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            votes.merge(comment.getLong("game"), comment.getInt("votes"), Integer::sum);
        }
        JSONArray totals = new JSONArray();
        for (Map.Entry<Long, Integer> entry : votes.entrySet()) {
            totals.put(new JSONObject().put("game", entry.getKey()).put("votes", entry.getValue()));
        }
        List<JSONObject> leaders = sortedByVotes(totals);
        for (int rank = 0; rank < leaders.size() && rank < LEADERS; rank++) {
            res.addLeaders(GameBoardData.RankedGame.newBuilder()
                    .setRank(rank + 1)
                    .setGoods(goods(game(store, leaders.get(rank).getLong("game"))))
                    .setVotes(leaders.get(rank).getInt("votes")));
        }

        for (int i = Math.max(0, req.getStartIndex()); i < comments.length() && i < req.getStartIndex() + req.getCount(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            res.addComments(GameBoardData.BoardComment.newBuilder()
                    .setId(comment.getLong("id"))
                    .setGoods(goods(game(store, comment.getLong("game"))))
                    .setUserName(comment.getString("user"))
                    .setContent(comment.getString("content"))
                    .setVotes(comment.getInt("votes")));
        }
        return StubServer.ok(res.build());
    }

    private static ResponseProto.Response applyGame(BaseProto.Packet packet, StubStore store) throws Exception {
        SearchProto.ApplyGameReq req = SearchProto.ApplyGameReq.parseFrom(packet.getBody());
        if (req.getGameName().trim().isEmpty()) {
            return StubServer.fail(RESULT_BAD_REQUEST, "no game name");
        }
        JSONObject data = data(store);
        if (!data.has("applications")) {
            data.put("applications", new JSONArray());
        }
        data.getJSONArray("applications").put(new JSONObject()
                .put("game_name", req.getGameName())
                .put("contact", req.getContact()));
        return StubServer.ok();
    }

    private static ResponseProto.Response search(BaseProto.Packet packet, StubStore store) throws Exception {
        SearchProto.SearchRequestProto req = SearchProto.SearchRequestProto.parseFrom(packet.getBody());
        JSONObject search = data(store).getJSONObject("search");
        JSONArray games = store.data().getJSONArray("games");
        SearchProto.SearchResponseProto.Builder res = SearchProto.SearchResponseProto.newBuilder();
        List<JSONObject> found = new ArrayList<>();
        switch (req.getSearchType()) {
            case 1: {
                SearchProto.SearchByIds ids = req.getSearchByIds();
                for (int i = 0; i < games.length(); i++) {
                    JSONObject game = games.getJSONObject(i);
                    if (ids.getGameId() > 0 ? game.getLong("id") == ids.getGameId()
                            : MainHandlers.inCategory(game, ids.getClassId())) {
                        found.add(game);
                    }
                }
                break;
            }
            case 3: {
                String keyword = req.getSearchByKeyword().getKeyword().trim().toLowerCase(Locale.ROOT);
                if (keyword.isEmpty()) {
                    return StubServer.fail(RESULT_BAD_REQUEST, "empty keyword");
                }
                for (int i = 0; i < games.length(); i++) {
                    JSONObject game = games.getJSONObject(i);
                    if (game.getString("name").toLowerCase(Locale.ROOT).contains(keyword)) {
                        found.add(game);
                    }
                }
                break;
            }
            case 5: {
                for (int i = 0; i < games.length(); i++) {
                    found.add(games.getJSONObject(i));
                }
                JSONArray hotKeys = search.getJSONArray("hot_keys");
                for (int i = 0; i < hotKeys.length(); i++) {
                    res.addHotKeys(hotKeys.getString(i));
                }
                JSONObject hint = search.optJSONObject("hint");
                if (hint != null) {
                    res.setSearchHint(SearchProto.SearchHint.newBuilder()
                            .setShowText(hint.getString("show_text"))
                            .setSearchWord(hint.getString("search_word")));
                }
                break;
            }
            default:
                return StubServer.fail(RESULT_BAD_REQUEST, "unknown search type " + req.getSearchType());
        }
        int count = req.getCount() > 0 ? req.getCount() : DEFAULT_COUNT;
        for (int i = Math.max(0, req.getStartIndex()); i < found.size() && i < req.getStartIndex() + count; i++) {
            res.addGames(goods(found.get(i)));
        }
        res.setTotal(found.size());
        return StubServer.ok(res.build());
    }

    private static GameBoardData.GameBoard board(JSONObject board) throws JSONException {
        return GameBoardData.GameBoard.newBuilder()
                .setId(board.getLong("id"))
                .setName(board.getString("name"))
                .setPeriod(board.optString("period"))
                .build();
    }

    private static JSONObject game(StubStore store, long id) throws JSONException {
        JSONObject game = store.game(id);
        if (game == null) {
            throw new JSONException("no game " + id);
        }
        return game;
    }

    private static GameProtos.GoodsInfo goods(JSONObject game) throws JSONException {
        return GameProtos.GoodsInfo.newBuilder()
                .setId(game.getLong("id"))
                .setBase(GameProtos.GoodsBase.newBuilder()
                        .setAppName(game.getString("name"))
                        .setPackageName(game.getString("pkg"))
                        .setIcon(GameProtos.IconInfo.newBuilder().setUrl(game.optString("icon"))))
                .build();
    }

    /** Entries {game, votes}, most votes first. */
    private static List<JSONObject> sortedByVotes(JSONArray entries) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            list.add(entries.getJSONObject(i));
        }
        list.sort((a, b) -> Integer.compare(b.optInt("votes"), a.optInt("votes")));
        return list;
    }
}
