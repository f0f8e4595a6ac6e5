/*
 * Loads one page of consume records for the bill screen and hands the page to the adapter.
 * loadRecords sends the request through RecordRequests and turns each returned ConsumeInfo into a
 * ConsumeItem. A non-empty first page also posts an IncomeOutlayEvent of type 2, which
 * BillActivity uses to show its clear action.
 */
package com.ll.llgame.module.bill.presenter;

import com.base.core.OrderInfoProto;
import com.app.proto.ResponseProto;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;
import com.chad.library.a.a.e_2;
import com.ll.llgame.b.user.AccountManager;
import com.ll.llgame.request.RecordRequests;
import com.ll.llgame.module.bill.contract.BillContract;
import com.ll.llgame.module.bill.view.adapter.item.ConsumeItem;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConsumePresenter extends BillPresenter {
    public ConsumePresenter(BillContract.BillRequest request) {
        super(request);
    }

    @Override
    public void loadRecords(final int start, final int count, final e_2 adapter) {
        boolean isSendSuc = RecordRequests.requestConsumeRecords(start, count,
                // 请求回调
                new RequestCallbackWrapper(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestResult result) {
                        // Assumes the result data is a Response; any other type throws
                        // ClassCastException.
                        ResponseProto.Response rsp = (ResponseProto.Response) result.data;
                        List itemList = new ArrayList<>();
                        List<OrderInfoProto.ConsumeInfo> consumeRecordList = rsp.getConsumeRecordRes().getConsumeRecordsList();
                        if (consumeRecordList != null) {
                            for (int i = 0; i < consumeRecordList.size(); i++) {
                                ConsumeItem item = new ConsumeItem(consumeRecordList.get(i));
                                itemList.add(item);
                            }
                        }
                        adapter.a(itemList);
                        // Only the first page counts: start 0 with 3 items posts the event, while
                        // start 20, or an empty first page, posts nothing.
                        if (start == 0 && itemList.size() > 0) {
                            EventBus.getDefault().post(
                                    new CommonEvents.IncomeOutlayEvent().setType(ConsumePresenter.this.getType())
                            );

                        }
                    }

                    @Override
                    public void onProgress(int hasRead, int total) {

                    }

                    @Override
                    public void onFailure(RequestResult result) {
                        // Error 1001 only opens the relogin dialog with the account manager's
                        // context; every other code calls the adapter's no-argument a().
                        if (result.getErrorCode() == 1001) {
                            DialogHelper.showReloginDialog(AccountManager.getInstance().getContext());
                        } else {
                            adapter.a();
                        }
                    }
                }, wrapper.getRequest())
        );

        // A false return means the request was not sent, so the adapter's no-argument a() is
        // called directly here.
        if (!isSendSuc) {
            adapter.a();
        }
    }

    /**
     * Type 2 marks consume records in IncomeOutlayEvent; RechargePresenter uses 1.
     */
    public int getType() {
        return 2;
    }
}
