package com.ll.llgame.module.game_detail.widget;

import android.content.Context;

import com.proto.model.GameProtos;

/**
 * The reservation note of a game that is not out yet.
 */
public class ReservationWidget extends BaseDetailWidget {

    public ReservationWidget(Context context) {
        super(context);
        titleView.setText("预约");
    }

    @Override
    public void setSoftData(GameProtos.GoodsInfo goodsInfo) {
        // Shows the reservation note as given.
        contentView.setText(goodsInfo.getReservation());
    }
}
