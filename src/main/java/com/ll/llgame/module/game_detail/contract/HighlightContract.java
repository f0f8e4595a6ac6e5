package com.ll.llgame.module.game_detail.contract;

import com.chad.library.a.a.e_2;
import com.proto.model.GameProtos;

/**
 * The highlight tab of the detail page.
 */
public class HighlightContract {

    public interface HighlightView {
        /** The list changed on the server while paging: clear it and load it again from the top. */
        void resetData();
    }

    public interface Presenter {
        void attachView(HighlightView view);

        void setSoftData(GameProtos.GoodsInfo goodsInfo);

        /**
         * The list is paged by start index and count. action is a raw e_2, as in the other detail
         * tabs.
         */
        void loadData(int startIndex, int count, e_2 action);

        void detach();
    }
}
