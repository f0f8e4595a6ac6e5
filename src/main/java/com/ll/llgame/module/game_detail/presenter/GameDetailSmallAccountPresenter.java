package com.ll.llgame.module.game_detail.presenter;

import com.chad.library.a.a.e_2;
import com.ll.llgame.module.game_detail.adapter.item.SmallAccountItem;
import com.ll.llgame.module.game_detail.contract.SmallAccountContract;
import com.ll.llgame.module.game_detail.factory.HeadTabItemFactory;
import com.proto.model.GameProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the small accounts on sale for the game. The first page also says whether the game takes
 * accounts for sale or for recycling, which the view's title offers.
 */
public class GameDetailSmallAccountPresenter extends GameDetailTabPresenter<SmallAccountContract.SmallAccountView>
        implements SmallAccountContract.Presenter {

    public GameDetailSmallAccountPresenter() {
        super(HeadTabItemFactory.TAB_SMALL_ACCOUNT);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPageLoaded(int startIndex, GameProtos.GameTabListRes res, e_2 action) {
        // Only the first page sets the title; later pages leave it alone. With neither selling nor
        // recycling, the title is hidden.
        if (startIndex == 0) {
            if (res.getCanSell() || res.getCanRecycle()) {
                // Both flags are passed, so the view can offer either one or both.
                view.updateNoDataTitle(res.getCanSell(), res.getCanRecycle());
            } else {
                view.hideNoDataTitle();
            }
        }
        List<SmallAccountItem> items = new ArrayList<>();
        for (GameProtos.SmallAccount account : res.getAccountsList()) {
            items.add(new SmallAccountItem(account));
        }
        action.a(items);
    }
}
