package com.ll.llgame.module.game_detail.contract;

import android.app.Activity;

import com.proto.model.GameProtos;

/**
 * The game detail page and the presenter that loads its game.
 */
public class GameDetailContract {

    /**
     * The two error calls keep an unsent request apart from a failed one.
     */
    public interface DetailView {
        Activity getActivity();

        void refresh();

        void onGameDetailLoaded(GameProtos.GoodsInfo goodsInfo);

        /** The request could not be sent. */
        void showNetworkError();

        /** The request was sent but failed. */
        void showRequestError();

        void showContent();
    }

    /**
     * The package name and soft id are set before requestGameDetail.
     */
    public interface DetailPresenter {
        void requestGameDetail();

        void setPkgName(String pkgName);

        void setSoftId(long softId);
    }
}
