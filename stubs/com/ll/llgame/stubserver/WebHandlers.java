// Stand-in for the game server's game detail command as the web pages' JS bridge uses it.
package com.ll.llgame.stubserver;

import com.app.proto.ResponseProto;
import com.proto.model.BaseProto;
import com.proto.model.GameProtos;
import com.protocol.pb.GameDetailProtoc;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Command 1501 (GameReq cmd 7): the game asked for by id or package name, from the seed's
 * "web_games"; a game that is not there gives an empty list.
 */
final class WebHandlers {

    static final int CMD_GAME = 1501;

    private WebHandlers() {
    }

    static void register(StubServer server) {
        server.register(CMD_GAME, WebHandlers::gameDetail);
    }

    private static ResponseProto.Response gameDetail(BaseProto.Packet packet, StubStore store) throws Exception {
        GameProtos.GameDetailReq req = GameProtos.GameReq.parseFrom(packet.getBody()).getGameDetailReq();
        GameDetailProtoc.AppList.Builder list = GameDetailProtoc.AppList.newBuilder();
        JSONArray games = store.data().optJSONArray("web_games");
        for (int i = 0; games != null && i < games.length(); i++) {
            JSONObject game = games.getJSONObject(i);
            boolean match = req.getKeyCase() == GameProtos.GameDetailReq.KeyCase.SOFT_ID
                    ? game.getLong("id") == req.getSoftId()
                    : game.getString("package_name").equals(req.getPkgName());
            if (match) {
                list.addGoods(GameProtos.GoodsInfo.newBuilder()
                        .setId(game.getLong("id"))
                        .setBase(GameProtos.GoodsBase.newBuilder()
                                .setAppName(game.getString("app_name"))
                                .setPackageName(game.getString("package_name"))
                                .setPackageFile(GameProtos.PackageFile.newBuilder()
                                        .setUrl(game.getString("package_file_url")))));
            }
        }
        return StubServer.ok(GameDetailProtoc.GetDetailResp.newBuilder().setResult(0).setAppList(list).build());
    }
}
