package com.ll.llgame.module.favorite.contract;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.protocol.message.request.ActivityView;

/**
 * The favourite lists: a list page and the presenter that loads its pages.
 */
public interface FavoriteContract {

    interface FavoriteContractView {
        /** The owner of the list requests. */
        ActivityView getFragmentHost();
    }

    interface FavoritePresenter {
        /** Loads {@code count} favourites from index {@code start} and answers through {@code callback}. */
        void requestData(int start, int count, e_2<c_2> callback);
    }
}
