/*
 * Adds a 60dp square icon ahead of the base title and content, then fills the icon, the title (app
 * name) and the content (package name) from the game's base info in setSoftData.
 */
package com.ll.llgame.module.game_detail.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.proto.model.GameProtos;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.xxlib.utils.DensityUtils;

/**
 * The head of the detail page: the game's icon, name and package.
 */
public class GameIntroWidget extends BaseDetailWidget {

    private final CommonImageView iconView;

    public GameIntroWidget(Context context) {
        super(context);
        iconView = new CommonImageView(context);
        int size = DensityUtils.dip2px(context, 60);
        // Index 0 puts the icon before the title and content that the base constructor already
        // added.
        addView(iconView, 0, new LinearLayout.LayoutParams(size, size));
    }

    @Override
    public void setSoftData(GameProtos.GoodsInfo goodsInfo) {
        iconView.setImage(goodsInfo.getBase().getIcon().getUrl());
        titleView.setText(goodsInfo.getBase().getAppName());
        contentView.setText(goodsInfo.getBase().getPackageName());
    }
}
