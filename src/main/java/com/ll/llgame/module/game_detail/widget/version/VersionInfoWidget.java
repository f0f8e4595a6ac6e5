package com.ll.llgame.module.game_detail.widget.version;

import android.content.Context;

import com.ll.llgame.module.game_detail.widget.BaseDetailWidget;
import com.proto.model.GameProtos;

/**
 * The version block of the detail page: the package the game installs as.
 */
public class VersionInfoWidget extends BaseDetailWidget {

    public VersionInfoWidget(Context context) {
        super(context);
        titleView.setText("版本信息");
    }

    @Override
    public void setSoftData(GameProtos.GoodsInfo goodsInfo) {
        // The package name is shown as the server sends it, after the label.
        contentView.setText("包名：" + goodsInfo.getBase().getPackageName());
    }
}
