package com.ll.llgame.module.game_detail.contract;

import com.chad.library.a.a.e_2;
import com.proto.model.GameProtos;

/**
 * The small-account trade tab of the detail page.
 */
public class SmallAccountContract {

    public interface SmallAccountView {
        /** Shows the title with the entries the game allows: selling and/or recycling accounts. */
        void updateNoDataTitle(boolean isCanSell, boolean isCanRecycle);

        void hideNoDataTitle();
    }

    public interface Presenter {
        void attachView(SmallAccountView view);

        void setSoftData(GameProtos.GoodsInfo goodsInfo);

        /**
         * The list is paged by start index and count. action is a raw e_2, as in the other detail
         * tabs.
         */
        void loadData(int startIndex, int count, e_2 action);

        void detach();
    }
}
