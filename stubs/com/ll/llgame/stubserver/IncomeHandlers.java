// Stand-in for the game server's income service (command 1527) and try-play task list (command
// 1541), answered from each user's records.<uin>.income with the shared "income" settings, and
// from each game's try_play_tasks.
package com.ll.llgame.stubserver;

import com.app.proto.ResponseProto;
import com.common.proto.IncomeDetailProto;
import com.common.proto.IncomeProto;
import com.game.proto.IncomeData;
import com.proto.model.BaseProto;
import com.proto.model.TryPlayTaskProto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Income: type 1 the header, 5 a page of income records, 7 a page of withdraw records, 9 the
 * withdraw page summary, 3 a withdrawal of the amount in fen (lowers the balance, raises the
 * withdrawn total and adds a withdraw record). Amounts are in fen. Income requests need a logged-in
 * user (uin and login key, as AccountHandlers checks them; else result 1001), and each user has their
 * own income. A withdrawal without a bound phone answers 1002, without a bound WeChat 1003, above the
 * balance 1004.
 */
final class IncomeHandlers {

    static final int CMD_INCOME = 1527;
    static final int CMD_TRY_PLAY_TASK = 1541;

    private IncomeHandlers() {
    }

    static void register(StubServer server) {
        server.register(CMD_INCOME, IncomeHandlers::income);
        server.register(CMD_TRY_PLAY_TASK, IncomeHandlers::tryPlayTasks);
    }

    private static ResponseProto.Response income(BaseProto.Packet packet, StubStore store) throws Exception {
        JSONObject user = RecordHandlers.user(packet, store);
        if (user == null) {
            return StubServer.fail(RecordHandlers.RESULT_LOGIN_EXPIRED, "登录已过期");
        }
        IncomeProto.IncomeRequest req = IncomeProto.IncomeRequest.parseFrom(packet.getBody());
        JSONObject shared = store.data().getJSONObject("income");
        JSONObject income = user.getJSONObject("income");
        IncomeData.IncomeProto.Builder reply = IncomeData.IncomeProto.newBuilder();
        switch (req.getType()) {
            case 1:
                reply.setIncomeInfo(IncomeData.IncomeInfo.newBuilder()
                        .setTotalIncome(income.getLong("total_income"))
                        .setWithdrawable(income.getLong("balance"))
                        .setPendingAmount(income.getLong("withdrawn"))
                        .setShareTips(shared.optString("share_tips")));
                break;
            case 5:
                reply.setIncomeRecordList(incomeRecords(income.getJSONArray("income_records"),
                        req.getWithdrawPageRequest().getStartIndex(), req.getWithdrawPageRequest().getCount()));
                break;
            case 7:
                reply.setWithdrawRecordList(withdrawRecords(income.getJSONArray("withdraw_records"),
                        req.getIncomeDetailPageRequest().getStartIndex(), req.getIncomeDetailPageRequest().getCount()));
                break;
            case 9:
                IncomeData.WithdrawInfo.Builder info = IncomeData.WithdrawInfo.newBuilder()
                        .setTotal(income.getLong("balance"))
                        .setTitle(shared.optString("upgrade_title"));
                JSONArray presets = shared.getJSONArray("presets");
                for (int i = 0; i < presets.length(); i++) {
                    JSONObject preset = presets.getJSONObject(i);
                    info.addItems(IncomeData.WithdrawItem.newBuilder()
                            .setAmount(preset.getLong("amount")).setText(preset.optString("text")));
                }
                reply.setWithdrawInfo(info);
                break;
            case 3:
                return withdraw(income, shared.optString("withdraw_icon"), req.getOrderDetailRequest().getId(), reply);
            default:
                return StubServer.fail(StubServer.RESULT_UNKNOWN_COMMAND, "unknown income type " + req.getType());
        }
        return StubServer.ok(reply.setResult(0).build());
    }

    private static ResponseProto.Response withdraw(JSONObject income, String icon, long amount,
            IncomeData.IncomeProto.Builder reply) throws JSONException {
        long balance = income.getLong("balance");
        if (!income.getBoolean("phone_bound")) {
            reply.setResult(1002).setErrMsg("请先绑定手机号");
        } else if (!income.getBoolean("wechat_bound")) {
            reply.setResult(1003).setErrMsg("请先绑定微信");
        } else if (amount <= 0) {
            reply.setResult(1005).setErrMsg("提现金额有误");
        } else if (amount > balance) {
            reply.setResult(1004).setErrMsg("余额不足");
        } else {
            income.put("balance", balance - amount);
            income.put("withdrawn", income.getLong("withdrawn") + amount);
            JSONObject record = new JSONObject()
                    .put("icon", icon)
                    .put("title", "提现到微信")
                    .put("time", System.currentTimeMillis() / 1000)
                    .put("money", amount)
                    .put("remark", "审核中");
            JSONArray records = income.getJSONArray("withdraw_records");
            JSONArray newest = new JSONArray().put(record);
            for (int i = 0; i < records.length(); i++) {
                newest.put(records.get(i));
            }
            income.put("withdraw_records", newest);
            reply.setResult(0).setWithdrawResult(IncomeData.WithdrawResult.newBuilder()
                    .setTips(income.getString("wechat_nickname")));
        }
        // The result code travels in the payload, so the envelope itself succeeds.
        return StubServer.ok(reply.build());
    }

    private static IncomeData.IncomeRecordList incomeRecords(JSONArray all, int start, int count) throws JSONException {
        IncomeData.IncomeRecordList.Builder list = IncomeData.IncomeRecordList.newBuilder();
        for (int i = Math.max(0, start); i < Math.min(all.length(), start + count); i++) {
            JSONObject r = all.getJSONObject(i);
            IncomeData.IncomeRecord.Builder record = IncomeData.IncomeRecord.newBuilder()
                    .setTitle(r.optString("icon"))
                    .setDate(r.getString("title"))
                    .setAmount(r.getLong("time"))
                    .setBalance(r.getLong("money"));
            JSONObject detail = r.optJSONObject("detail");
            if (detail != null) {
                record.setType(IncomeDetailProto.DetailData.newBuilder()
                        .setStatus(detail.optInt("status"))
                        .setIncome(r.getLong("money"))
                        .setOrderInfo(IncomeDetailProto.OrderInfo.newBuilder()
                                .setName(detail.getString("name"))
                                .setCreateTime(r.getLong("time"))
                                .setAmount(detail.getLong("pay_amount"))
                                .setOriginalPrice(detail.getLong("original_price"))
                                .setDiscountPrice(detail.getLong("discount_price"))
                                .setCouponAmount(detail.getLong("coupon_amount"))
                                .setPayAmount(detail.getLong("pay_amount"))
                                .setOrderId(detail.getString("order_id"))
                                .setDiscountAmount(detail.getLong("original_price") - detail.getLong("pay_amount"))
                                .setPayStatus(1)
                                .setDiscountType(detail.getString("discount_type"))));
            }
            list.addRecords(record);
        }
        return list.build();
    }

    private static IncomeData.WithdrawRecordList withdrawRecords(JSONArray all, int start, int count) throws JSONException {
        IncomeData.WithdrawRecordList.Builder list = IncomeData.WithdrawRecordList.newBuilder();
        for (int i = Math.max(0, start); i < Math.min(all.length(), start + count); i++) {
            JSONObject r = all.getJSONObject(i);
            list.addRecords(IncomeData.WithdrawRecord.newBuilder()
                    .setTitle(r.optString("icon"))
                    .setDate(r.getString("title"))
                    .setAmount(r.getLong("time"))
                    .setBalance(r.getLong("money"))
                    .setRemark(r.getString("remark")));
        }
        return list.build();
    }

    private static ResponseProto.Response tryPlayTasks(BaseProto.Packet packet, StubStore store) throws Exception {
        TryPlayTaskProto.TryPlayTaskReq req = TryPlayTaskProto.TryPlayTaskReq.parseFrom(packet.getBody());
        JSONObject game = store.game(req.getTaskId());
        JSONArray all = game == null ? null : game.optJSONArray("try_play_tasks");
        TryPlayTaskProto.TryPlayTaskRes.Builder res = TryPlayTaskProto.TryPlayTaskRes.newBuilder();
        int end = all == null ? 0 : Math.min(all.length(), req.getStartIndex() + req.getCount());
        for (int i = Math.max(0, req.getStartIndex()); i < end; i++) {
            JSONObject t = all.getJSONObject(i);
            res.addTasks(TryPlayTaskProto.TryPlayTask.newBuilder()
                    .setId(t.getLong("id"))
                    .setTitle(t.getString("title"))
                    .setIcon(t.optString("icon"))
                    .setTag(t.optString("tag"))
                    .setAwardCoin(t.getLong("award_coin"))
                    .setAwardIncrease(t.optString("award_increase"))
                    .setExpireTime(t.getLong("expire_time"))
                    .setStatus(t.optInt("status"))
                    .setProgress(t.optInt("progress")));
        }
        return StubServer.ok(res.build());
    }
}
