/*
 * Binds one GameItemData row. The goods info's icon, app name and package name fill the three
 * views, and a click listener set on each bind opens that game's detail through Navigator with its
 * name, package and id.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.module.main.model.GameItemData;
import com.proto.model.GameProtos;
import com.veltevio.basic_lib.util.ImageOptions;
import com.veltevio.basic_lib.widget.CommonImageView;

/**
 * A game row: icon and name; a tap opens the game's detail.
 */
public class GameItemHolder extends d_2<GameItemData> {

    private final CommonImageView iconView;
    private final TextView nameView;
    private final TextView packageView;

    public GameItemHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.holder_game_item_icon);
        nameView = itemView.findViewById(R.id.holder_game_item_name);
        packageView = itemView.findViewById(R.id.holder_game_item_package);
    }

    @Override
    public void a(GameItemData data) {
        super.a(data);
        final GameProtos.GoodsInfo info = data.getGoodsInfo();
        iconView.setImage(info.getBase().getIcon().getUrl(), ImageOptions.getGameIconOptions());
        nameView.setText(info.getBase().getAppName());
        packageView.setText(info.getBase().getPackageName());
        // The listener is replaced on each bind, so a recycled row opens the game it now shows,
        // not one bound to it earlier.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // r_3 goes to Navigator as its first argument, followed by the name, package and
                // goods id of the info captured at this bind.
                Navigator.openGameDetail(r_3, info.getBase().getAppName(), info.getBase().getPackageName(), info.getId());
            }
        });
    }
}
