/*
 * Handles a list row that has no bound data. Its click listener, set once in the constructor,
 * posts ClickVipTipsEvent on the default EventBus and reports a statistics event. The response to
 * the click is left to the subscribers of that event.
 */
package com.ll.llgame.module.exchange.view.widget.holder;

import android.view.View;

import com.chad.library.a.a.d_2;
import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.exchange.model.ExchangeBannerModel;

import org.greenrobot.eventbus.EventBus;

public class ExchangeBannerHolder extends d_2<ExchangeBannerModel> {

    public ExchangeBannerHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CommonEvents.ClickVipTipsEvent());
                // statistics id of this click
                StatisticsManager.getInstance().newEvent().report(2936);
            }
        });
    }

}
