package com.ll.llgame.module.game_detail.contract;

import com.chad.library.a.a.e_2;
import com.proto.model.GameProtos;

/**
 * The activity tab of the detail page: the game's activity notices.
 */
public class ActivityContract {

    public interface ActivityView {
        /** The game has no activity notice. */
        void onDataEmpty();
    }

    public interface Presenter {
        /**
         * action is a raw e_2, without a type argument, so rows reach it unchecked.
         */
        void loadData(int startIndex, int count, e_2 action);

        void setSoftData(GameProtos.GoodsInfo goodsInfo);
    }
}
