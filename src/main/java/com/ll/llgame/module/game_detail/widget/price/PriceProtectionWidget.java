/*
 * Shows the title and one of three texts for the current game: no protection, joined, or
 * supported, the last two with the formatted protection type. setSoftData stores the game and
 * redraws. HasJoinPriceProtectionEvent redraws from the same stored game, so the joined text
 * appears after a join made elsewhere on the page. Event subscriptions last only while the view is
 * attached to a window.
 */
package com.ll.llgame.module.game_detail.widget.price;

import android.content.Context;

import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.common.utils.DiscountTypeFormatter;
import com.ll.llgame.module.game_detail.helper.PriceProtectionHelper;
import com.ll.llgame.module.game_detail.widget.BaseDetailWidget;
import com.proto.model.GameProtos;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The price protection of the game and whether the user has joined it.
 */
public class PriceProtectionWidget extends BaseDetailWidget {

    private GameProtos.GoodsInfo goodsInfo;

    public PriceProtectionWidget(Context context) {
        super(context);
        titleView.setText("价格保护");
    }

    @Override
    public void setSoftData(GameProtos.GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
        update();
    }

    private void update() {
        // A null game and a type that PriceProtectionHelper rejects both give the no-protection
        // text, so the joined check runs only for a supported type.
        if (goodsInfo == null || !PriceProtectionHelper.isProtectType(goodsInfo.getPriceProtection().getType())) {
            contentView.setText("本游戏暂无价格保护");
        } else if (PriceProtectionHelper.hasJoined(goodsInfo)) {
            contentView.setText("已参与价格保护（" + DiscountTypeFormatter.format(goodsInfo.getPriceProtection().getType()) + "）");
        } else {
            contentView.setText("支持价格保护（" + DiscountTypeFormatter.format(goodsInfo.getPriceProtection().getType()) + "）");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHasJoinPriceProtectionEvent(CommonEvents.HasJoinPriceProtectionEvent event) {
        // Re-reads the join state through update; before setSoftData this still shows the
        // no-protection text.
        update();
    }

    /** Draws attention to the block with a short pulse. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPriceAnimationViewEvent(CommonEvents.ShowPriceAnimationViewEvent event) {
        // Drops to 30% opacity, then fades back to full over 300 ms.
        setAlpha(0.3f);
        animate().alpha(1f).setDuration(300);
    }
}
