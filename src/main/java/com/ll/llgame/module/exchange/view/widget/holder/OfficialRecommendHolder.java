/*
 * Binds one recommended goods card from an OfficialRecommendModel through its own bind method, as
 * a plain RecyclerView.ViewHolder. It loads the goods icon asynchronously and sets the title, the
 * game name and the price. It also makes the whole card open the goods detail for that goods id. A
 * null model or null goods skips binding entirely, so the previous content and click listener stay
 * in place.
 */
package com.ll.llgame.module.exchange.view.widget.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltevio.basic_lib.util.ImageOptions;
import com.veltevio.basic_lib.util.glide.ImageLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.b.user.Navigator;
import com.xxlib.utils.ImageUtils;
import com.ll.llgame.utils.PriceUtils;
import com.ll.llgame.module.exchange.model.OfficialRecommendModel;
import com.ll.llgame.view.widget.PriceTextView;
import com.xxlib.utils.DensityUtils;

/**
 * @brief 官方自营推荐
 */
public class OfficialRecommendHolder extends RecyclerView.ViewHolder {

    private CommonImageView iconView;
    private TextView titleView;
    private TextView gameNameView;
    private PriceTextView priceView;

    /**
     * Views are looked up once here and reused for every bind.
     */
    public OfficialRecommendHolder(View itemView) {
        super(itemView);
        iconView = (CommonImageView) itemView.findViewById(R.id.holder_exchange_official_recommend_item_icon);
        titleView = (TextView) itemView.findViewById(R.id.holder_exchange_official_recommend_item_title);
        gameNameView = (TextView) itemView.findViewById(R.id.holder_exchange_official_recommend_item_game_name);
        priceView = (PriceTextView) itemView.findViewById(R.id.holder_exchange_official_recommend_item_price);
    }

    public void bind(final OfficialRecommendModel model) {
        if (model == null || model.getGoods() == null) {
            return;
        }

        // The callback ignores a null bitmap. Otherwise it reshapes the image by the icon type of
        // the model captured at bind time.
        iconView.loadImage(model.getGoods().getGoodsInfo().getBase().getIcon().getUrl(), ImageOptions.getDefault(), new ImageLoadCallback() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                if (bitmap != null) {
                    iconView.setImageBitmap(ImageUtils.transform(model.getGoods().getGoodsInfo().getIconType(),
                            bitmap));
                }
            }
        });
        titleView.setText(model.getGoods().getDetail().getTitle());
        gameNameView
                .setText(itemView.getContext().getString(R.string.goods_app_name, model.getGoods().getGoodsInfo().getBase().getAppName()));

        // The currency symbol is sized at 10dp, converted to pixels, before the price text is set.
        priceView.setRMBSymbolSize(DensityUtils.dip2px(priceView.getContext(), 10f));
        priceView.setText(itemView.getContext().getString(R.string.price_with_rmb_symbol,
                PriceUtils.formatPrice(model.getGoods().getPrice(), 2)));

        // A new listener is set on each bind and captures that bind's model, so a recycled card
        // opens the goods it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openGoodsDetail(model.getGoods().getGoodsId());
            }
        });
    }

}
