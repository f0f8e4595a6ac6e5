package com.ll.llgame.net;

import com.game.proto.VoucherProto;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.RequestCallbackWrapper;

import config.PageIds;

/**
 * The voucher requests. Each returns false when nothing was sent; the reply is a
 * ResponseProto.Response.
 */
public class ProtoRequest {

    /**
     * These numbers are put into the packet as its cmd and must match the commands the server
     * expects.
     */
    public static final int CMD_GAME_VOUCHERS = 6611;
    public static final int CMD_RECEIVE_VOUCHER = 6612;
    public static final int CMD_VOUCHER_RECORDS = 6613;

    /** The vouchers of a game, with their state for the signed-in user. */
    public static boolean requestGameVouchers(long gameId, int start, int count, RequestCallbackWrapper callback) {
        return send(CMD_GAME_VOUCHERS, VoucherProto.VoucherListReq.newBuilder()
                .setGameId(gameId).setStart(start).setCount(count).build().toByteArray(), callback);
    }

    /** Receives a voucher; the reply carries the award. */
    public static boolean requestReceiveVoucher(long id, RequestCallbackWrapper callback) {
        return send(CMD_RECEIVE_VOUCHER, VoucherProto.ReceiveVoucherReq.newBuilder()
                .setId(id).build().toByteArray(), callback);
    }

    /** The spending records of a 果币卡 the user holds. */
    public static boolean requestVoucherRecords(long id, int start, int count, RequestCallbackWrapper callback) {
        // start and count select the page. The record provider passes its list offset as start.
        return send(CMD_VOUCHER_RECORDS, VoucherProto.VoucherRecordReq.newBuilder()
                .setId(id).setStart(start).setCount(count).build().toByteArray(), callback);
    }

    /**
     * Every voucher request goes out under the VOUCHER page id, in the shared envelope with
     * BaseInfo.
     */
    private static boolean send(int cmd, byte[] body, RequestCallbackWrapper callback) {
        return PbRequestManager.getInstance().sendRequest(PageIds.VOUCHER,
                BaseRequest.createPacket(cmd, body).toByteArray(), callback);
    }
}
