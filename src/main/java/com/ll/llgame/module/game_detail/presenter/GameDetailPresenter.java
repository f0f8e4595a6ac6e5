/*
 * Requests one game's detail and drives the view's content or error states from the reply. Callers
 * set the package name and soft id first, then call requestGameDetail. Both values go to
 * GameDetailRequest as they stand, so an unset soft id goes out as 0 and an unset package name as
 * null. The view then gets content with the first goods entry, a request error, or a network error
 * when nothing was sent.
 */
package com.ll.llgame.module.game_detail.presenter;

import com.ll.llgame.module.game_detail.contract.GameDetailContract;
import com.ll.llgame.module.game_detail.request.GameDetailRequest;
import com.proto.model.GameProtos;
import com.protocol.pb.GameDetailProtoc;
import com.protocol.message.request.ActivityView;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;

/**
 * Loads one game by its id, or by its package name when no id is known.
 */
public class GameDetailPresenter implements GameDetailContract.DetailPresenter {

    private final GameDetailContract.DetailView view;
    private String pkgName;
    private long softId;

    public GameDetailPresenter(GameDetailContract.DetailView view) {
        this.view = view;
    }

    @Override
    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    @Override
    public void setSoftId(long softId) {
        this.softId = softId;
    }

    @Override
    public void requestGameDetail() {
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                // A reply of another type, or one with an empty goods list, counts as a request
                // error, so getGoods(0) below never reads an empty list.
                if (!(result.data instanceof GameDetailProtoc.GetDetailResp)
                        || ((GameDetailProtoc.GetDetailResp) result.data).getAppList().getGoodsCount() == 0) {
                    view.showRequestError();
                    return;
                }
                view.showContent();
                view.onGameDetailLoaded(((GameDetailProtoc.GetDetailResp) result.data).getAppList().getGoods(0));
            }

            @Override
            public void onFailure(RequestResult result) {
                view.showRequestError();
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        };
        // The wrapper gets the activity only when it is an ActivityView; otherwise it gets null.
        ActivityView owner = view.getActivity() instanceof ActivityView
                ? (ActivityView) view.getActivity() : null;
        // A false return means the request was not sent, which is shown as a network error rather
        // than a request error.
        if (!GameDetailRequest.requestGameDetail(pkgName, softId,
                new RequestCallbackWrapper(callback, owner))) {
            view.showNetworkError();
        }
    }
}
