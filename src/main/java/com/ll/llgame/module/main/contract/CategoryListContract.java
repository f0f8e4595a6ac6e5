package com.ll.llgame.module.main.contract;

import com.chad.library.a.a.e_2;
import com.protocol.message.request.ActivityView;

/**
 * A category's game list of the discover tab.
 */
public interface CategoryListContract {

    interface View {
        /** The owner of the requests; replies are dropped once it is gone. */
        ActivityView getActivityView();
    }

    interface Presenter {
        /**
         * Attach before loading. With no view attached, requests go out with no owner.
         */
        void attachView(View view);

        /** Loads pageSize games of the category from index page into callback. */
        void loadCategoryData(long categoryId, int page, int pageSize, e_2 callback);
    }
}
