package com.ll.llgame.module.reservation.request;

import com.ll.llgame.net.BaseRequest;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.RequestCallback;
import com.server.proto.ReservationProto;

import java.util.List;

import config.PageIds;

/**
 * Requests about the user's reservation reminders. Both replies are a plain ResponseProto.Response
 * (the list in its remind_list).
 */
public class ReservationApi {

    public static final int CMD_REMIND_LIST = 302;
    public static final int CMD_MARK_REMIND_READ = 303;

    /** Asks for the unread reminders; false when nothing was sent. */
    public static boolean requestRemindList(RequestCallback callback) {
        // The request carries no fields.
        byte[] body = ReservationProto.RemindListReq.getDefaultInstance().toByteArray();
        return send(CMD_REMIND_LIST, body, callback);
    }

    /** Marks the reminders of these ids read, or all of them; false when nothing was sent. */
    public static boolean markRemindRead(boolean all, List<Long> ids, RequestCallback callback) {
        // The flag and the ids are sent as given. addAllIds throws on a null list.
        byte[] body = ReservationProto.MarkRemindReadReq.newBuilder().setAll(all).addAllIds(ids).build().toByteArray();
        return send(CMD_MARK_REMIND_READ, body, callback);
    }

    private static boolean send(int cmd, byte[] body, RequestCallback callback) {
        // Both requests go to the main server. The result is whether the packet was sent.
        return PbRequestManager.getInstance().sendRequest(PageIds.MAIN_SERVER,
                BaseRequest.createPacket(cmd, body).toByteArray(), callback);
    }
}
