package com.ll.llgame.module.main.contract;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.protocol.message.request.ActivityView;

/**
 * The recommend page of the discover tab.
 */
public interface RecommendContract {

    interface View {
        /**
         * The owner passed with the page's requests.
         */
        ActivityView getActivityView();
    }

    interface Presenter {
        void attachView(View view);

        /** Loads the whole page into callback. */
        void loadData(e_2<c_2> callback);

        void detachView();
    }
}
