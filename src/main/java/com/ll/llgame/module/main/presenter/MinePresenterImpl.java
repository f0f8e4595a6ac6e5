/*
 * Sends one mine-data request and converts a MineDataRes into the tab's rows in a fixed order. A
 * generation counter, bumped by reset, lets the presenter ignore replies to requests made before
 * the last reset. A load started after reset therefore never receives rows from an older request.
 * The view is used only to supply the owner of each request.
 */
package com.ll.llgame.module.main.presenter;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.game.proto.MainTabProto;
import com.ll.llgame.module.main.contract.MineContract;
import com.ll.llgame.module.main.model.MineEntryData;
import com.ll.llgame.module.main.model.MineHeaderData;
import com.ll.llgame.module.main.model.MineListData;
import com.ll.llgame.module.main.model.NotificationData;
import com.ll.llgame.module.main.model.QuickEntranceData;
import com.ll.llgame.net.BaseRequest;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;

import java.util.ArrayList;
import java.util.List;

import config.PageIds;

/**
 * Loads the mine tab: the header (with the user's figures when signed in), the notice ticker, the
 * quick entrances and the sub-lists, each shown only when the reply has something for it.
 */
public class MinePresenterImpl implements MineContract.MinePresenter {

    public static final int CMD_MINE_DATA = 309;

    private MineContract.MineView view;
    /** Bumped by reset: a reply of an older generation is dropped. */
    private int generation;

    @Override
    public void attachView(MineContract.MineView view) {
        this.view = view;
    }

    @Override
    public void reset() {
        generation++;
    }

    @Override
    public void requestMineData(final e_2<c_2> callback) {
        // Captured at send time and compared with the live counter when the reply arrives.
        final int requestGeneration = generation;
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                // A stale reply is dropped without calling the callback at all, so the older load
                // simply never finishes.
                if (requestGeneration != generation) {
                    return;
                }
                if (!(result.data instanceof MainTabProto.MineDataRes)) {
                    onFailure(result);
                    return;
                }
                callback.a(toRows((MainTabProto.MineDataRes) result.data));
            }

            @Override
            public void onFailure(RequestResult result) {
                // Failures are filtered the same way; only the current generation's load is ended
                // with an error.
                if (requestGeneration == generation) {
                    callback.a();
                }
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        };
        boolean sent = PbRequestManager.getInstance().sendRequest(PageIds.MAIN_SERVER,
                BaseRequest.createPacket(CMD_MINE_DATA, MainTabProto.MineDataReq.getDefaultInstance().toByteArray()).toByteArray(),
                new RequestCallbackWrapper(requestCallback, view == null ? null : view.getPresenterView()));
        // A refused send ends the load at once; no generation check is done, since this happens
        // within the same call that captured it.
        if (!sent) {
            callback.a();
        }
    }

    private static List<c_2> toRows(MainTabProto.MineDataRes res) {
        List<c_2> rows = new ArrayList<>();
        // The header row is always first; hasUserInfo records whether the reply had a header, and
        // without one the figures stay 0.
        MineHeaderData header = new MineHeaderData().setHasUserInfo(res.hasHeader());
        if (res.hasHeader()) {
            MainTabProto.MineHeader h = res.getHeader();
            header.setVipLevel(h.getVipLevel()).setGrowthValue(h.getGrowthValue())
                    .setVoucherCount(h.getVoucherCount()).setGiftCount(h.getGiftCount())
                    .setReservationCount(h.getReservationCount()).setBalance(h.getBalance())
                    .setCreditState(h.getCreditState()).setCreditAmount(h.getCreditAmount());
        }
        rows.add(header);
        // Notice and entrance rows are added only when their lists are non-empty.
        if (res.getNoticesCount() > 0) {
            rows.add(new NotificationData().setNoticeList(res.getNoticesList()));
        }
        if (res.getEntrancesCount() > 0) {
            rows.add(new QuickEntranceData().setEntranceList(res.getEntrancesList()));
        }
        // Each sub-list becomes one row even if it has no entries. For example, a reply with no
        // header, two notices, no entrances and three sub-lists gives five rows: the header, the
        // notices, then the three lists.
        for (MainTabProto.MineSubList list : res.getListsList()) {
            List<MineEntryData> entries = new ArrayList<>();
            for (MainTabProto.MineEntry entry : list.getEntriesList()) {
                entries.add(new MineEntryData().setTitle(entry.getTitle()).setUrl(entry.getUrl()));
            }
            rows.add(new MineListData().setDataList(entries));
        }
        return rows;
    }
}
