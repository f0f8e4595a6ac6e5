package com.ll.llgame.net;

import com.game.proto.HelpData;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.RequestCallback;

import config.PageIds;

/**
 * Asks for the questions and answers of the service-and-help page.
 */
public class HelpRequest {

    public static final int CMD_HELP_LIST = 1002;

    /**
     * On success the result's data is a {@link HelpData.HelpProto}.
     *
     * @return false when nothing was sent (no network)
     */
    public static boolean requestHelpList(RequestCallback callback) {
        // The request has no fields set, so the command number alone says what is asked.
        byte[] body = HelpData.HelpListReq.newBuilder().build().toByteArray();
        return PbRequestManager.getInstance().sendRequest(PageIds.APP_SERVER,
                BaseRequest.createPacket(CMD_HELP_LIST, body).toByteArray(), callback);
    }
}
