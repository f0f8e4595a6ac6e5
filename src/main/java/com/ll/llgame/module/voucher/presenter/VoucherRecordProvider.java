/*
 * Serves pages of one card's spending records to a paged list through a(offset, count, result).
 * Each page is one request keyed by the card's id, and the answer's records become
 * ConsumerRecordItem rows. The first page also carries a fresh card row and a remaining-money row,
 * both built from the card the answer returns.
 */
package com.ll.llgame.module.voucher.presenter;

import android.content.Context;

import com.app.proto.ResponseProto;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.chad.library.a.a.f;
import com.game.proto.VoucherProto;
import com.ll.llgame.module.voucher.view.adapter.item.ConsumerRecordItem;
import com.ll.llgame.module.voucher.view.adapter.item.RemainMoneyItem;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.net.ProtoRequest;
import com.protocol.message.request.ActivityView;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the spending records of one 果币卡: the first page starts with the card as the server has
 * it now and its remaining money, then the records.
 */
public class VoucherRecordProvider implements f<c_2> {

    private final Context context;
    private final VoucherItem voucherItem;

    public VoucherRecordProvider(Context context, VoucherItem voucherItem) {
        this.context = context;
        this.voucherItem = voucherItem;
    }

    @Override
    public void a(final int offset, int count, final e_2<c_2> result) {
        // The wrapper gets an ActivityView only when the context is one; otherwise it gets null.
        boolean sent = ProtoRequest.requestVoucherRecords(voucherItem.getVoucher().getId(), offset, count,
                new RequestCallbackWrapper(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestResult realInfo) {
                        VoucherProto.VoucherRecordRes res = ((ResponseProto.Response) realInfo.data).getVoucherRecordRes();
                        List<c_2> items = new ArrayList<>();
                        // Only offset 0 adds the two header rows, so a first page of 20 records
                        // holds 22 items; the card row keeps the type of the item this provider
                        // was built with.
                        if (offset == 0) {
                            items.add(new VoucherItem(voucherItem.getType(), res.getVoucher()));
                            items.add(new RemainMoneyItem(res.getVoucher()));
                        }
                        for (VoucherProto.VoucherRecord record : res.getRecordsList()) {
                            items.add(new ConsumerRecordItem(record));
                        }
                        result.a(items);
                    }

                    @Override
                    public void onFailure(RequestResult realInfo) {
                        result.a();
                    }

                    @Override
                    public void onProgress(int offset, int amount) {
                    }
                }, context instanceof ActivityView ? (ActivityView) context : null));
        // A request that could not be sent is reported as a failure at once.
        if (!sent) {
            result.a();
        }
    }
}
