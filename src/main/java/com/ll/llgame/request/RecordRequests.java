/*
 * Builds the four bill-record commands and sends each through PbRequestManager to PageIds.RECORD.
 * The two list requests share page, which serialises a RecordPageReq holding start and count. The
 * two clear requests send an empty body. Every body is wrapped by BaseRequest.createPacket before
 * it is sent.
 */
package com.ll.llgame.request;

import com.base.core.OrderInfoProto;
import com.ll.llgame.net.BaseRequest;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.RequestCallbackWrapper;

import config.PageIds;

/**
 * The bill record requests: pages of the signed-in user's recharge and consume records, and
 * clearing them. Each returns false when nothing was sent; the reply is a ResponseProto.Response.
 */
public class RecordRequests {

    public static final int CMD_RECHARGE_RECORDS = 6601;
    public static final int CMD_CONSUME_RECORDS = 6602;
    public static final int CMD_CLEAR_RECHARGE_RECORDS = 6603;
    public static final int CMD_CLEAR_CONSUME_RECORDS = 6604;

    public static boolean requestRechargeRecords(int start, int count, RequestCallbackWrapper callback) {
        return send(CMD_RECHARGE_RECORDS, page(start, count), callback);
    }

    public static boolean requestConsumeRecords(int start, int count, RequestCallbackWrapper callback) {
        return send(CMD_CONSUME_RECORDS, page(start, count), callback);
    }

    public static boolean clearRechargeRecords(RequestCallbackWrapper callback) {
        // An empty body: a clear command carries nothing but its cmd and the BaseInfo that
        // createPacket adds.
        return send(CMD_CLEAR_RECHARGE_RECORDS, new byte[0], callback);
    }

    public static boolean clearConsumeRecords(RequestCallbackWrapper callback) {
        return send(CMD_CLEAR_CONSUME_RECORDS, new byte[0], callback);
    }

    /**
     * start and count are copied into the request unchanged; this code does no range check.
     */
    private static byte[] page(int start, int count) {
        return OrderInfoProto.RecordPageReq.newBuilder().setStart(start).setCount(count).build().toByteArray();
    }

    /**
     * Sends every command to the same page, PageIds.RECORD, and returns sendRequest's boolean
     * unchanged.
     */
    private static boolean send(int cmd, byte[] body, RequestCallbackWrapper callback) {
        return PbRequestManager.getInstance().sendRequest(PageIds.RECORD,
                BaseRequest.createPacket(cmd, body).toByteArray(), callback);
    }
}
