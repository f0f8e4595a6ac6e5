/*
 * Looks up the four row views once in the constructor. On each bind it fills them from the
 * RecommendGoods inside ExchangeGoodsData: the icon URL with game icon options, the title, the app
 * name and the price, both placed into string resources. The click listener is replaced on every
 * bind, so a recycled row opens the goods of its latest data.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.game.proto.RecommendProtos;
import com.ll.llgame.R;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.module.main.model.ExchangeGoodsData;
import com.ll.llgame.utils.PriceUtils;
import com.veltevio.basic_lib.util.ImageOptions;
import com.veltevio.basic_lib.widget.CommonImageView;

/**
 * A goods row of the exchange list: game icon, title, game name and price; a tap opens the goods.
 */
public class ExchangeGoodsHolder extends d_2<ExchangeGoodsData> {

    private final CommonImageView iconView;
    private final TextView titleView;
    private final TextView gameNameView;
    private final TextView priceView;

    public ExchangeGoodsHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.holder_exchange_goods_icon);
        titleView = itemView.findViewById(R.id.holder_exchange_goods_title);
        gameNameView = itemView.findViewById(R.id.holder_exchange_goods_game_name);
        priceView = itemView.findViewById(R.id.holder_exchange_goods_price);
    }

    @Override
    public void a(ExchangeGoodsData data) {
        super.a(data);
        // Final so the click listener below can capture it; the id that a tap opens comes from
        // this bind's goods.
        final RecommendProtos.RecommendGoods goods = data.getGoods();
        // The icon and app name come from the nested goods info, while the title comes from the
        // goods detail.
        iconView.setImage(goods.getGoodsInfo().getBase().getIcon().getUrl(), ImageOptions.getGameIconOptions());
        titleView.setText(goods.getDetail().getTitle());
        // The app name is placed into the goods_app_name format string rather than shown on its
        // own.
        gameNameView.setText(r_3.getString(R.string.goods_app_name, goods.getGoodsInfo().getBase().getAppName()));
        priceView.setText(r_3.getString(R.string.price_with_rmb_symbol, PriceUtils.formatPrice(goods.getPrice(), 2)));
        // A new listener on each bind replaces the previous one, so a recycled holder never opens
        // stale goods.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openGoodsDetail(goods.getGoodsId());
            }
        });
    }
}
