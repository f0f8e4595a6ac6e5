/*
 * Builds a game detail query and hands its serialized packet to the shared request manager. The
 * query is keyed by soft id, or by package name when no usable id is given, and is wrapped in a
 * game request with type 0 and command 7 inside a 1501 packet.
 */
package com.ll.llgame.module.game_detail.request;

import android.text.TextUtils;

import com.ll.llgame.net.BaseRequest;
import com.proto.model.GameProtos;
import com.proto.model.BaseProto;
import com.protocol.message.request.RequestCallback;
import com.proto.model.net.PbRequestManager;

/**
 * 游戏相关的请求
 */
public class GameDetailRequest extends BaseRequest {

    public static boolean requestGameDetail(String pkgName, long softId, RequestCallback callback) {
        GameProtos.GameDetailReq.Builder builder = GameProtos.GameDetailReq.newBuilder();
        // A positive id always wins, so id 5 with package name set sends only the id. The name is
        // used only when the id is 0 or negative, and with neither key the query goes out empty.
        if (softId > 0) {
            builder.setSoftId(softId);
        } else if (!TextUtils.isEmpty(pkgName)) {
            builder.setPkgName(pkgName);
        }

        // 7: game detail request command
        BaseProto.Packet request = createPacket(1501, GameProtos.GameReq.newBuilder().setType(0).setCmd(7)
                .setGameDetailReq(builder).build().toByteArray());
        // Returns whatever PbRequestManager.sendRequest reports; the outcome of the request arrives later
        // through the callback.
        return PbRequestManager.getInstance().sendRequest(config.PageIds.GAME_DETAIL,
                request.toByteArray(), callback);
    }

}
