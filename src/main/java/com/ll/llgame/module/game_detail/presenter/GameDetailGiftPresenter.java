/*
 * Turns each page of the tab reply into gift items and hands them to the list through the base
 * class's loadData flow. Only the first page (startIndex 0) decides whether the view shows or
 * hides its no-data title. Later pages leave the title as it was, so an empty last page after
 * earlier gifts does not bring the title back.
 */
package com.ll.llgame.module.game_detail.presenter;

import com.chad.library.a.a.e_2;
import com.ll.llgame.module.game_detail.adapter.item.GiftItem;
import com.ll.llgame.module.game_detail.contract.GiftContract;
import com.ll.llgame.module.game_detail.factory.HeadTabItemFactory;
import com.proto.model.GameProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the game's gifts; with none, the view shows its no-data title.
 */
public class GameDetailGiftPresenter extends GameDetailTabPresenter<GiftContract.GiftView>
        implements GiftContract.Presenter {

    public GameDetailGiftPresenter() {
        super(HeadTabItemFactory.TAB_GIFT);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPageLoaded(int startIndex, GameProtos.GameTabListRes res, e_2 action) {
        List<GiftItem> items = new ArrayList<>();
        for (GameProtos.GiftData gift : res.getGiftsList()) {
            items.add(new GiftItem(gift));
        }
        if (startIndex == 0) {
            if (items.isEmpty()) {
                view.showNoDataTitle();
            } else {
                view.hideNoDataTitle();
            }
        }
        action.a(items);
    }
}
