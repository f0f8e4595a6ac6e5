/*
 * Turns each loaded page of the game's tab list into activity rows. It tells the view when the
 * very first page holds no notice.
 */
package com.ll.llgame.module.game_detail.presenter;

import com.chad.library.a.a.e_2;
import com.ll.llgame.module.game_detail.adapter.item.ActivityItem;
import com.ll.llgame.module.game_detail.contract.ActivityContract;
import com.ll.llgame.module.game_detail.factory.HeadTabItemFactory;
import com.proto.model.GameProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the game's activity notices.
 */
public class GameDetailActivityPresenter extends GameDetailTabPresenter<ActivityContract.ActivityView>
        implements ActivityContract.Presenter {

    /**
     * Passes TAB_ACTIVITY to the superclass and attaches the given view at once, so no separate
     * attachView call is needed.
     */
    public GameDetailActivityPresenter(ActivityContract.ActivityView view) {
        super(HeadTabItemFactory.TAB_ACTIVITY);
        attachView(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPageLoaded(int startIndex, GameProtos.GameTabListRes res, e_2 action) {
        List<ActivityItem> items = new ArrayList<>();
        for (GameProtos.Notice notice : res.getNoticesList()) {
            items.add(new ActivityItem(notice));
        }
        // Only an empty page at index 0 calls onDataEmpty, and an empty later page does not. The
        // rows, even an empty list, are passed to the action either way.
        if (startIndex == 0 && items.isEmpty()) {
            view.onDataEmpty();
        }
        action.a(items);
    }
}
