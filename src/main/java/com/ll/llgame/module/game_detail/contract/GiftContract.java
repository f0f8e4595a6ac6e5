package com.ll.llgame.module.game_detail.contract;

import com.chad.library.a.a.e_2;
import com.proto.model.GameProtos;

/**
 * The gift tab of the detail page.
 */
public class GiftContract {

    public interface GiftView {
        /** The game has no gift: show the title with the my-gifts and feedback buttons. */
        void showNoDataTitle();

        void hideNoDataTitle();
    }

    public interface Presenter {
        void attachView(GiftView view);

        void setSoftData(GameProtos.GoodsInfo goodsInfo);

        /**
         * The list is paged by start index and count. action is a raw e_2, as in the other detail
         * tabs.
         */
        void loadData(int startIndex, int count, e_2 action);

        void detach();
    }
}
