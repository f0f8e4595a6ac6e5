package com.ll.llgame.module.game_detail.presenter;

import com.chad.library.a.a.e_2;
import com.ll.llgame.module.game_detail.adapter.item.HighlightItem;
import com.ll.llgame.module.game_detail.contract.HighlightContract;
import com.ll.llgame.module.game_detail.factory.HeadTabItemFactory;
import com.proto.model.GameProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the game's highlights. When a later page finds the list shorter than what was already
 * shown, the list changed on the server, and the view starts again from the top.
 */
public class GameDetailHighlightPresenter extends GameDetailTabPresenter<HighlightContract.HighlightView>
        implements HighlightContract.Presenter {

    public GameDetailHighlightPresenter() {
        super(HeadTabItemFactory.TAB_HIGHLIGHT);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPageLoaded(int startIndex, GameProtos.GameTabListRes res, e_2 action) {
        // For example, 20 items already shown (startIndex 20) and a total of 15 now: the view
        // reloads and this page is not handed to the list.
        if (startIndex > 0 && res.getTotal() < startIndex) {
            view.resetData();
            return;
        }
        List<HighlightItem> items = new ArrayList<>();
        for (GameProtos.Highlight highlight : res.getHighlightsList()) {
            items.add(new HighlightItem(highlight));
        }
        action.a(items);
    }
}
