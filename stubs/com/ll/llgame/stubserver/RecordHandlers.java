// Stand-in for the game server's bill-record and voucher commands: the signed-in user's
// recharge and consume records, the vouchers of each game and the 果币卡 a user holds.
package com.ll.llgame.stubserver;

import com.app.proto.ResponseProto;
import com.base.core.OrderInfoProto;
import com.game.proto.VoucherProto;
import com.proto.model.BaseProto;
import com.protocol.message.ProtoMessages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the commands of com.ll.llgame.request.RecordRequests and com.ll.llgame.net.ProtoRequest
 * from the store's "records" data:
 * <pre>
 * records.&lt;uin&gt; = {vip_level, recharge[], consume[], received[voucher ids],
 *                    cards{&lt;voucher id&gt;: {balance, records[]}}, income{...} (IncomeHandlers)}
 * games[].vouchers = [{id, voucher_id, voucher_name, service_type, vip_level,
 *                      vip_level_limit, amount, condition, stock}]
 * </pre>
 * A request that is not from a logged-in user (uin and login key, checked as AccountHandlers does)
 * answers 1001 (login expired); a user without records yet gets empty ones.
 */
public class RecordHandlers {

    public static final int RESULT_LOGIN_EXPIRED = 1001;

    static void register(StubServer server) {
        server.register(6601, (packet, store) -> {
            JSONObject user = user(packet, store);
            if (user == null) {
                return expired();
            }
            OrderInfoProto.RecordPageReq req = OrderInfoProto.RecordPageReq.parseFrom(packet.getBody());
            OrderInfoProto.RechargeRecordRes.Builder res = OrderInfoProto.RechargeRecordRes.newBuilder();
            JSONArray records = user.getJSONArray("recharge");
            for (int i = req.getStart(); i < records.length() && i < req.getStart() + req.getCount(); i++) {
                JSONObject r = records.getJSONObject(i);
                res.addRechargeRecords(OrderInfoProto.RechargeInfo.newBuilder()
                        .setChannel(r.getString("channel"))
                        .setTime(r.getLong("time"))
                        .setAmount((float) r.getDouble("amount")));
            }
            return ResponseProto.Response.newBuilder().setRechargeRecordRes(res).build();
        });
        server.register(6602, (packet, store) -> {
            JSONObject user = user(packet, store);
            if (user == null) {
                return expired();
            }
            OrderInfoProto.RecordPageReq req = OrderInfoProto.RecordPageReq.parseFrom(packet.getBody());
            OrderInfoProto.ConsumeRecordRes.Builder res = OrderInfoProto.ConsumeRecordRes.newBuilder();
            JSONArray records = user.getJSONArray("consume");
            for (int i = req.getStart(); i < records.length() && i < req.getStart() + req.getCount(); i++) {
                JSONObject r = records.getJSONObject(i);
                res.addConsumeRecords(OrderInfoProto.ConsumeInfo.newBuilder()
                        .setName(r.getString("name"))
                        .setAmount((float) r.getDouble("amount"))
                        .setPayTime(r.getLong("pay_time"))
                        .setVoucherAmount((float) r.optDouble("voucher_amount", 0))
                        .setBalanceAmount((float) r.optDouble("balance_amount", 0))
                        .setRechargeThirdAmount((float) r.optDouble("recharge_third_amount", 0))
                        .setDiscountAmount((float) r.optDouble("discount_amount", 0))
                        .setFinancialAmount((float) r.optDouble("financial_amount", 0))
                        .setThirdPayName(r.optString("third_pay_name", "")));
            }
            return ResponseProto.Response.newBuilder().setConsumeRecordRes(res).build();
        });
        server.register(6603, (packet, store) -> clear(packet, store, "recharge"));
        server.register(6604, (packet, store) -> clear(packet, store, "consume"));
        server.register(6611, RecordHandlers::gameVouchers);
        server.register(6612, RecordHandlers::receiveVoucher);
        server.register(6613, RecordHandlers::cardRecords);
    }

    private static ResponseProto.Response clear(BaseProto.Packet packet, StubStore store, String key)
            throws JSONException {
        JSONObject user = user(packet, store);
        if (user == null) {
            return expired();
        }
        user.put(key, new JSONArray());
        return StubServer.ok();
    }

    private static ResponseProto.Response gameVouchers(BaseProto.Packet packet, StubStore store) throws Exception {
        VoucherProto.VoucherListReq req = VoucherProto.VoucherListReq.parseFrom(packet.getBody());
        // Anyone may look; the states are the signed-in user's, or a guest's.
        JSONObject user = user(packet, store);
        JSONObject game = store.game(req.getGameId());
        JSONArray vouchers = game == null ? null : game.optJSONArray("vouchers");
        VoucherProto.VoucherListRes.Builder res = VoucherProto.VoucherListRes.newBuilder();
        for (int i = req.getStart(); vouchers != null && i < vouchers.length()
                && i < req.getStart() + req.getCount(); i++) {
            JSONObject v = vouchers.getJSONObject(i);
            res.addVouchers(voucherInfo(v).setServiceStatus(serviceStatus(v, user)));
        }
        return ResponseProto.Response.newBuilder().setVoucherListRes(res).build();
    }

    private static ResponseProto.Response receiveVoucher(BaseProto.Packet packet, StubStore store) throws Exception {
        VoucherProto.ReceiveVoucherReq req = VoucherProto.ReceiveVoucherReq.parseFrom(packet.getBody());
        JSONObject user = user(packet, store);
        if (user == null) {
            return expired();
        }
        JSONObject v = findVoucher(store, req.getId());
        if (v == null) {
            return StubServer.fail(1, "代金券不存在");
        }
        switch (serviceStatus(v, user)) {
            case 3:
                return StubServer.fail(2, "已领取过该代金券");
            case 4:
                return StubServer.fail(3, "代金券已被抢光");
            case 5:
                return StubServer.fail(4, "VIP等级不足");
            default:
                break;
        }
        user.getJSONArray("received").put(req.getId());
        v.put("stock", v.getInt("stock") - 1);
        if (v.optInt("service_type") == 2) {
            user.getJSONObject("cards").put(String.valueOf(req.getId()),
                    new JSONObject().put("balance", v.getDouble("amount")).put("records", new JSONArray()));
        }
        return ResponseProto.Response.newBuilder().setAwardInfo(ProtoMessages.AwardInfo.newBuilder()
                .setName(v.getString("voucher_name"))
                .setAmount((float) v.getDouble("amount"))).build();
    }

    private static ResponseProto.Response cardRecords(BaseProto.Packet packet, StubStore store) throws Exception {
        VoucherProto.VoucherRecordReq req = VoucherProto.VoucherRecordReq.parseFrom(packet.getBody());
        JSONObject user = user(packet, store);
        if (user == null) {
            return expired();
        }
        JSONObject card = user.getJSONObject("cards").optJSONObject(String.valueOf(req.getId()));
        JSONObject v = findVoucher(store, req.getId());
        if (card == null || v == null) {
            return StubServer.fail(5, "未持有该果币卡");
        }
        double balance = card.getDouble("balance");
        VoucherProto.VoucherRecordRes.Builder res = VoucherProto.VoucherRecordRes.newBuilder()
                .setVoucher(voucherInfo(v).setServiceStatus(3).setUserStatus(balance > 0 ? 1 : 3)
                        .setBalance((float) balance));
        JSONArray records = card.getJSONArray("records");
        for (int i = req.getStart(); i < records.length() && i < req.getStart() + req.getCount(); i++) {
            JSONObject r = records.getJSONObject(i);
            res.addRecords(VoucherProto.VoucherRecord.newBuilder()
                    .setTitle(r.getString("title"))
                    .setAmount((float) r.getDouble("amount"))
                    .setTime(r.getLong("time")));
        }
        return ResponseProto.Response.newBuilder().setVoucherRecordRes(res).build();
    }

    /** 3 received, 4 all taken, 5 the user's VIP level is too low, else 1 receivable. */
    private static int serviceStatus(JSONObject voucher, JSONObject user) throws JSONException {
        if (user != null) {
            JSONArray received = user.getJSONArray("received");
            for (int i = 0; i < received.length(); i++) {
                if (received.getLong(i) == voucher.getLong("id")) {
                    return 3;
                }
            }
        }
        if (voucher.getInt("stock") <= 0) {
            return 4;
        }
        int vipLevel = user == null ? 0 : user.optInt("vip_level");
        if (vipLevel < voucher.optInt("vip_level_limit")) {
            return 5;
        }
        return 1;
    }

    private static VoucherProto.VoucherInfo.Builder voucherInfo(JSONObject v) throws JSONException {
        return VoucherProto.VoucherInfo.newBuilder()
                .setId(v.getLong("id"))
                .setVoucherId(v.getLong("voucher_id"))
                .setVoucherName(v.getString("voucher_name"))
                .setServiceType(v.optInt("service_type", 1))
                .setVipLevel(v.optInt("vip_level"))
                .setVipLevelLimit(v.optInt("vip_level_limit"))
                .setAmount((float) v.getDouble("amount"))
                .setCondition(v.optString("condition", ""));
    }

    static JSONObject findVoucher(StubStore store, long id) throws JSONException {
        JSONArray games = store.data().getJSONArray("games");
        for (int g = 0; g < games.length(); g++) {
            JSONArray vouchers = games.getJSONObject(g).optJSONArray("vouchers");
            for (int i = 0; vouchers != null && i < vouchers.length(); i++) {
                if (vouchers.getJSONObject(i).getLong("id") == id) {
                    return vouchers.getJSONObject(i);
                }
            }
        }
        return null;
    }

    /**
     * The records of the request's logged-in user, or null when the request is not from one (no uin,
     * or a token that is not the user's login key).
     */
    static JSONObject user(BaseProto.Packet packet, StubStore store) throws JSONException {
        if (AccountHandlers.caller(packet, store) == null) {
            return null;
        }
        String uin = packet.getBaseInfo().getUin();
        JSONObject users = records(store);
        JSONObject user = users.optJSONObject(uin);
        if (user == null) {
            JSONObject income = new JSONObject().put("total_income", 0).put("balance", 0).put("withdrawn", 0)
                    .put("phone_bound", false).put("wechat_bound", false).put("wechat_nickname", "")
                    .put("income_records", new JSONArray()).put("withdraw_records", new JSONArray());
            user = new JSONObject().put("vip_level", 0)
                    .put("recharge", new JSONArray()).put("consume", new JSONArray())
                    .put("received", new JSONArray()).put("cards", new JSONObject()).put("income", income);
            users.put(uin, user);
        }
        return user;
    }

    private static JSONObject records(StubStore store) throws JSONException {
        return store.data().getJSONObject("records");
    }

    private static ResponseProto.Response expired() {
        return StubServer.fail(RESULT_LOGIN_EXPIRED, "登录已失效，请重新登录");
    }
}
