package com.ll.llgame.module.game_detail.factory;

import android.content.Context;

import com.ll.llgame.module.game_detail.adapter.item.GameDetailTabItem;
import com.ll.llgame.module.game_detail.widget.DetailWidgetBase;
import com.proto.model.GameProtos;

import java.util.List;

/**
 * Makes the widgets and tabs of a game detail page for one game.
 */
public interface DetailViewFactory {

    DetailWidgetBase.BottomWidget createBottomWidget(Context context, GameProtos.GoodsInfo goodsInfo);

    /** The content widgets, in the order the page shows them. */
    List<DetailWidgetBase.Widget> createContentWidgets(Context context, GameProtos.GoodsInfo goodsInfo);

    /**
     * HeadTabItemFactory.create builds one such item from a tab id and the game. Ids outside 1 to
     * 4 throw.
     */
    List<GameDetailTabItem> createTabItems(GameProtos.GoodsInfo goodsInfo);
}
