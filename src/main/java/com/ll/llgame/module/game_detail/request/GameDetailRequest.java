package com.ll.llgame.module.game_detail.request;

import android.text.TextUtils;

import com.ll.llgame.request.BaseRequest;
import com.proto.model.GameProto;
import com.proto.model.HttpProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetManager;

/**
 * 游戏相关的请求
 */
public class GameDetailRequest extends BaseRequest {

    /**
     * Exactly one lookup key is sent: a positive softId wins and the package name is ignored; if
     * softId is 0 or negative and the name is empty, the request carries neither.
     */
    public static boolean requestGameDetail(String pkgName, long softId, NetCallback callback) {
        GameProto.GameDetailReq.Builder builder = GameProto.GameDetailReq.newBuilder();
        if (softId > 0) {
            builder.setSoftId(softId);
        } else if (!TextUtils.isEmpty(pkgName)) {
            builder.setPkgName(pkgName);
        }

        // 7: game detail request command
        HttpProto.HttpRequest request = buildRequest(1501, GameProto.GameReq.newBuilder().setType(0).setCmd(7)
                .setGameDetailReq(builder).build().toByteArray());
        // Returns whatever NetManager.post reports; the outcome of the request arrives later
        // through the callback.
        return NetManager.getInstance().post(constants.PageIds.GAME_DETAIL,
                request.toByteArray(), callback);
    }

}
