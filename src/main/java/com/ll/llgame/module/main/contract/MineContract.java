package com.ll.llgame.module.main.contract;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.protocol.message.request.ActivityView;

/**
 * The mine tab.
 */
public interface MineContract {

    interface MineView {
        void scrollToTop();

        /**
         * The owner passed with the tab's requests.
         */
        ActivityView getPresenterView();
    }

    interface MinePresenter {
        void attachView(MineView view);

        /** Forgets requests still on their way; their replies are dropped. */
        void reset();

        /** Loads all the rows of the tab into callback. */
        void requestMineData(e_2<c_2> callback);
    }
}
