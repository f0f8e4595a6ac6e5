/*
 * Sends the recommend request as command CMD_RECOMMEND, built from the serialized default
 * RecommendReq with no fields set, and hands the reply to the caller's callback. The view is kept
 * only between attachView and detachView.
 */
package com.ll.llgame.module.main.presenter;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.game.proto.MainTabProto;
import com.ll.llgame.module.main.contract.RecommendContract;

/**
 * Loads the discover tab's recommend page, all of it at once.
 */
public class RecommendPresenter implements RecommendContract.Presenter {

    public static final int CMD_RECOMMEND = 306;

    private RecommendContract.View view;

    @Override
    public void attachView(RecommendContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData(e_2<c_2> callback) {
        // When loadData runs with no view attached, for example after detachView, null is passed
        // for the activity view.
        GameListRequest.send(CMD_RECOMMEND, MainTabProto.RecommendReq.getDefaultInstance().toByteArray(),
                view == null ? null : view.getActivityView(), callback);
    }

    @Override
    public void detachView() {
        view = null;
    }
}
