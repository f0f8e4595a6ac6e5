/*
 * Binds one QuickEntranceItemData. The entrance's icon URL and name fill the views, and a click
 * opens the entrance's url as a web page through Navigator, titled with its name.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.game.proto.EntranceProto;
import com.ll.llgame.R;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.module.main.model.QuickEntranceItemData;
import com.veltevio.basic_lib.util.ImageOptions;
import com.veltevio.basic_lib.widget.CommonImageView;

/**
 * One quick entrance: icon and name; a tap opens its page.
 */
public class QuickEntranceItemHolder extends d_2<QuickEntranceItemData> {

    private final CommonImageView iconView;
    private final TextView nameView;

    public QuickEntranceItemHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.holder_quick_entrance_icon);
        nameView = itemView.findViewById(R.id.holder_quick_entrance_name);
    }

    @Override
    public void a(QuickEntranceItemData data) {
        super.a(data);
        final EntranceProto.Entrance entrance = data.getEntrance();
        // Loaded with the same image options that game icons use.
        iconView.setImage(entrance.getIconUrl(), ImageOptions.getGameIconOptions());
        nameView.setText(entrance.getName());
        // Set anew on each bind, so the listener captures the entrance this recycled row now
        // shows; r_3 is passed as Navigator's first argument.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.jumpToWebPage(r_3, entrance.getName(), entrance.getUrl());
            }
        });
    }
}
