/*
 * Each request builds a protobuf body, wraps it in a packet for the main server and sends it
 * through the private send helper. That helper's callback turns the reply into rows or view
 * updates. The search key and sort order are read from the ExchangeDataManager singleton at the
 * moment of each list request, so a change there affects the next page load, not one already in
 * flight. The view may be detached at any time, and every callback checks it for null before
 * touching it.
 */
package com.ll.llgame.module.main.presenter;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.game.proto.MainTabProto;
import com.game.proto.RecommendProtos;
import com.ll.llgame.module.main.contract.ExchangeContract;
import com.ll.llgame.module.main.model.ExchangeGoodsData;
import com.ll.llgame.module.main.model.data.ExchangeDataManager;
import com.ll.llgame.net.BaseRequest;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;

import java.util.ArrayList;
import java.util.List;

import config.PageIds;

/**
 * Loads the exchange tab: the goods list page by page, with the search key and sort order of
 * ExchangeDataManager, and the official recommend header.
 */
public class ExchangePresenterImpl implements ExchangeContract.ExchangePresenter {

    public static final int CMD_EXCHANGE_GOODS = 307;
    public static final int CMD_OFFICIAL_RECOMMEND = 308;

    private ExchangeContract.ExchangeView view;

    @Override
    public void attachView(ExchangeContract.ExchangeView view) {
        this.view = view;
        // Shows the stored search key as soon as a view attaches, so the search box matches the
        // key the list will be loaded with.
        view.setSearchKey(ExchangeDataManager.getInstance().getSearchKey());
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void requestExchangeList(int startPage, int pageCount, final e_2<c_2> callback) {
        ExchangeDataManager data = ExchangeDataManager.getInstance();
        byte[] body = MainTabProto.ExchangeGoodsReq.newBuilder().setStart(startPage).setCount(pageCount)
                .setSearchKey(data.getSearchKey()).setSortType(data.getSortType()).build().toByteArray();
        send(CMD_EXCHANGE_GOODS, body, new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                // A reply of any other type is handled exactly like a network failure.
                if (!(result.data instanceof MainTabProto.ExchangeGoodsRes)) {
                    onFailure(result);
                    return;
                }
                List<c_2> rows = new ArrayList<>();
                for (RecommendProtos.RecommendGoods goods : ((MainTabProto.ExchangeGoodsRes) result.data).getGoodsList()) {
                    rows.add(new ExchangeGoodsData(goods));
                }
                // Loading is hidden on success and failure alike.
                if (view != null) {
                    view.hideLoading();
                }
                // A null callback is allowed; the rows are then built but go nowhere.
                if (callback != null) {
                    callback.a(rows);
                }
            }

            @Override
            public void onFailure(RequestResult result) {
                if (view != null) {
                    view.hideLoading();
                }
                if (callback != null) {
                    callback.a();
                }
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        });
    }

    @Override
    public void requestOfficialRecommend() {
        send(CMD_OFFICIAL_RECOMMEND, MainTabProto.OfficialRecommendReq.getDefaultInstance().toByteArray(), new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                // A reply with zero items counts as a failure, so the recommend header is hidden
                // rather than shown empty.
                if (!(result.data instanceof MainTabProto.OfficialRecommendRes)
                        || ((MainTabProto.OfficialRecommendRes) result.data).getItemsCount() == 0) {
                    onFailure(result);
                    return;
                }
                if (view != null) {
                    view.showOfficialRecommend(((MainTabProto.OfficialRecommendRes) result.data).getItemsList());
                }
            }

            @Override
            public void onFailure(RequestResult result) {
                if (view != null) {
                    view.hideOfficialRecommend();
                }
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        });
    }

    /** Sends the request; one that cannot be sent fails at once. */
    private void send(int cmd, byte[] body, RequestCallback callback) {
        // The view's ActivityView is taken at send time as the wrapper's owner; it is null when no
        // view is attached.
        boolean sent = PbRequestManager.getInstance().sendRequest(PageIds.MAIN_SERVER,
                BaseRequest.createPacket(cmd, body).toByteArray(),
                new RequestCallbackWrapper(callback, view == null ? null : view.getPresenterView()));
        // When the manager refuses the request, the callback's onFailure runs at once with
        // ERROR_NETWORK, before send returns, so callers see one failure path for both cases.
        if (!sent) {
            callback.onFailure(new RequestResult(PbRequestManager.ERROR_NETWORK, null));
        }
    }
}
