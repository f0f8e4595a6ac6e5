package com.ll.llgame.module.game_detail.request;

import com.ll.llgame.net.BaseRequest;
import com.proto.model.BaseProto;
import com.proto.model.GameProtos;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.RequestCallback;

/**
 * Asks for one page of a detail tab's list (request code 1501, cmd 8). The reply payload is a
 * GameProtos.GameTabListRes.
 */
public class GameDetailTabRequest extends BaseRequest {

    /** The game request command of a tab page. */
    public static final int CMD_TAB_LIST = 8;

    /** Returns false when nothing was sent. */
    public static boolean requestTabList(long softId, int tab, int startIndex, int count,
            RequestCallback callback) {
        // startIndex and count are sent as they are, so paging is counted in items.
        GameProtos.GameTabListReq req = GameProtos.GameTabListReq.newBuilder()
                .setSoftId(softId)
                .setTab(tab)
                .setStartIndex(startIndex)
                .setCount(count)
                .build();
        // The tab request sits inside a GameReq with type 0, and those bytes become the payload of
        // a 1501 packet.
        BaseProto.Packet packet = createPacket(1501, GameProtos.GameReq.newBuilder()
                .setType(0).setCmd(CMD_TAB_LIST).setTabListReq(req).build().toByteArray());
        return PbRequestManager.getInstance().sendRequest(config.PageIds.GAME_DETAIL,
                packet.toByteArray(), callback);
    }
}
