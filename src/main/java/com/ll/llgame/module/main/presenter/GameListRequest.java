package com.ll.llgame.module.main.presenter;

import com.chad.library.a.a.e_2;
import com.game.proto.MainTabProto;
import com.ll.llgame.module.main.model.GameItemData;
import com.ll.llgame.net.BaseRequest;
import com.proto.model.GameProtos;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.ActivityView;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;

import java.util.ArrayList;
import java.util.List;

import config.PageIds;

/**
 * Sends a request whose reply is a game list and hands the games, as rows, to a list's result
 * handle; a failure or a request that could not be sent ends the list's loading with an error.
 */
class GameListRequest {

    /**
     * On success callback gets a(items). On failure, or when the request cannot be sent, it gets
     * a(). owner may be null.
     */
    static void send(int cmd, byte[] body, ActivityView owner, final e_2 callback) {
        RequestCallback requestCallback = new RequestCallback() {
            // The unchecked warning comes from the raw e_2 receiving a List of GameItemData.
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(RequestResult result) {
                // Any other reply type, including null data, is handled as a failure.
                if (!(result.data instanceof MainTabProto.GameListRes)) {
                    onFailure(result);
                    return;
                }
                List<GameItemData> items = new ArrayList<>();
                for (GameProtos.GoodsInfo info : ((MainTabProto.GameListRes) result.data).getGamesList()) {
                    items.add(new GameItemData(info));
                }
                // An empty games list is passed on as an empty list, not as a failure.
                callback.a(items);
            }

            @Override
            public void onFailure(RequestResult result) {
                callback.a();
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        };
        boolean sent = PbRequestManager.getInstance().sendRequest(PageIds.MAIN_SERVER,
                BaseRequest.createPacket(cmd, body).toByteArray(), new RequestCallbackWrapper(requestCallback, owner));
        if (!sent) {
            // When the request cannot be sent, a() is called at once, before send returns.
            callback.a();
        }
    }
}
