package com.ll.llgame.module.game_detail.widget;

import android.content.Context;

import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.module.common.event.CommonEvents;
import com.proto.model.GameProtos;

import org.greenrobot.eventbus.EventBus;

/**
 * The game board the game is ranked on; it tells the page's other widgets the board is known. A
 * tap opens the voting board.
 */
public class GameBoardWidget extends BaseDetailWidget {

    public GameBoardWidget(Context context) {
        super(context);
        // The tap opens the voting board whatever game is set.
        setOnClickListener(v -> Navigator.jumpToGameBoardVoting());
    }

    @Override
    public void setSoftData(GameProtos.GoodsInfo goodsInfo) {
        titleView.setText(goodsInfo.getBase().getBoardName());
        contentView.setText(goodsInfo.getBase().getBoardInfo().getTitle());
        // Posted on every setSoftData, so listeners get the board of the latest game.
        EventBus.getDefault().post(new CommonEvents.GameBoardInfoReadyEvent()
                .setBoardInfo(goodsInfo.getBase().getBoardInfo()));
    }
}
