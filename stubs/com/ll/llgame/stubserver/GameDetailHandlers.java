// Stand-in server handlers for the game detail page: command 1501, the game request, with
// cmd 7 (one game's detail) and cmd 8 (a page of one detail tab), answered from the store's games.
package com.ll.llgame.stubserver;

import com.app.proto.ResponseProto;
import com.proto.model.BaseProto;
import com.proto.model.GameProtos;
import com.protocol.pb.GameDetailProtoc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The games are the store's one games table ({@code games}), each with its detail fields, its tab
 * lists ({@code notices}, {@code gifts}, {@code highlights}, {@code accounts}) and its try-play tasks.
 */
class GameDetailHandlers {

    static final int CMD_GAME = 1501;
    static final int RESULT_NO_GAME = 2001;

    static void register(StubServer server) {
        server.register(CMD_GAME, GameDetailHandlers::handle);
    }

    private static ResponseProto.Response handle(BaseProto.Packet packet, StubStore store) throws Exception {
        GameProtos.GameReq req = GameProtos.GameReq.parseFrom(packet.getBody());
        switch (req.getCmd()) {
            case 7:
                return detail(req.getGameDetailReq(), store);
            case 8:
                return tabList(req.getTabListReq(), !packet.getBaseInfo().getUin().isEmpty(), store);
            default:
                return StubServer.fail(StubServer.RESULT_UNKNOWN_COMMAND, "unknown game cmd " + req.getCmd());
        }
    }

    private static ResponseProto.Response detail(GameProtos.GameDetailReq req, StubStore store) throws JSONException {
        JSONArray games = store.data().getJSONArray("games");
        for (int i = 0; i < games.length(); i++) {
            JSONObject game = games.getJSONObject(i);
            boolean match = req.getSoftId() > 0
                    ? game.getLong("id") == req.getSoftId()
                    : !req.getPkgName().isEmpty() && req.getPkgName().equals(game.getString("pkg"));
            if (match) {
                return StubServer.ok(GameDetailProtoc.GetDetailResp.newBuilder()
                        .setAppList(GameDetailProtoc.AppList.newBuilder().addGoods(goods(game))).build());
            }
        }
        return StubServer.fail(RESULT_NO_GAME, "no such game");
    }

    private static ResponseProto.Response tabList(GameProtos.GameTabListReq req, boolean loggedIn, StubStore store) throws JSONException {
        JSONObject game = store.game(req.getSoftId());
        if (game == null) {
            return StubServer.fail(RESULT_NO_GAME, "no such game");
        }
        String[] keys = {"notices", "gifts", "highlights", "accounts"};
        if (req.getTab() < 1 || req.getTab() > keys.length) {
            return StubServer.fail(StubServer.RESULT_SERVER_ERROR, "no such tab " + req.getTab());
        }
        JSONArray list = game.optJSONArray(keys[req.getTab() - 1]);
        if (list == null) {
            list = new JSONArray();
        }
        GameProtos.GameTabListRes.Builder res = GameProtos.GameTabListRes.newBuilder()
                .setTotal(list.length())
                .setCanSell(game.optBoolean("can_sell"))
                .setCanRecycle(game.optBoolean("can_recycle"));
        int end = Math.min(list.length(), req.getStartIndex() + req.getCount());
        for (int i = Math.max(0, req.getStartIndex()); i < end; i++) {
            JSONObject item = list.getJSONObject(i);
            switch (req.getTab()) {
                case 1:
                    res.addNotices(GameProtos.Notice.newBuilder().setId(item.getLong("id"))
                            .setTitle(item.getString("title")).setUrl(item.getString("url")));
                    break;
                case 2:
                    res.addGifts(GameProtos.GiftData.newBuilder().setId(item.getLong("id"))
                            .setName(item.getString("name")).setContent(item.getString("content"))
                            .setCanReceive(loggedIn));
                    break;
                case 3:
                    res.addHighlights(GameProtos.Highlight.newBuilder().setId(item.getLong("id"))
                            .setTitle(item.getString("title")).setContent(item.getString("content")));
                    break;
                default:
                    res.addAccounts(GameProtos.SmallAccount.newBuilder().setId(item.getLong("id"))
                            .setTitle(item.getString("title")).setPrice(item.getLong("price")));
                    break;
            }
        }
        return StubServer.ok(res.build());
    }

    /** The GoodsInfo of a stored game; absent keys leave their fields unset. */
    private static GameProtos.GoodsInfo goods(JSONObject game) throws JSONException {
        GameProtos.GoodsBase.Builder base = GameProtos.GoodsBase.newBuilder()
                .setAppName(game.getString("name"))
                .setPackageName(game.getString("pkg"))
                .setIcon(GameProtos.IconInfo.newBuilder().setUrl(game.optString("icon")))
                .setPackageFile(GameProtos.PackageFile.newBuilder().setUrl(game.optString("package_file")))
                .setBoardName(game.optString("board_name"))
                .setBoardId(game.optLong("board_id"));
        if (game.has("board_title")) {
            base.setBoardInfo(GameProtos.BoardInfo.newBuilder().setTitle(game.getString("board_title")));
        }
        GameProtos.GoodsInfo.Builder goods = GameProtos.GoodsInfo.newBuilder()
                .setId(game.getLong("id"))
                .setBase(base)
                .setGiftInfo(GameProtos.GiftInfo.newBuilder().setType(game.optInt("gift_type")))
                .setReservation(game.optString("reservation"));
        JSONArray tryPlay = game.optJSONArray("try_play_tasks");
        for (int i = 0; tryPlay != null && i < tryPlay.length(); i++) {
            JSONObject task = tryPlay.getJSONObject(i);
            goods.addTryPlay(GameProtos.TryPlayInfo.newBuilder().setId(task.getLong("id"))
                    .setTitle(task.getString("title")));
        }
        JSONObject share = game.optJSONObject("share");
        if (share != null) {
            goods.setShareInfo(GameProtos.ShareInfo.newBuilder().setTitle(share.getString("title"))
                    .setUrl(share.getString("url")).setContent(share.getString("content"))
                    .setIcon(share.getString("icon")));
        }
        if (game.has("rebate")) {
            goods.setRebate(GameProtos.RebateInfo.newBuilder().setContent(game.getString("rebate")));
        }
        JSONObject protection = game.optJSONObject("price_protection");
        if (protection != null) {
            goods.setPriceProtection(GameProtos.PriceProtection.newBuilder()
                    .setType(protection.getInt("type")).setSubType(protection.getInt("sub_type")));
        }
        if (game.has("recycle_ratio")) {
            goods.setRecycleInfo(GameProtos.RecycleInfo.newBuilder()
                    .setRatio((float) game.getDouble("recycle_ratio")));
        }
        return goods.build();
    }
}
