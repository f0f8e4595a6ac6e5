/*
 * Binds a FavoriteItem into the holder_favorite row. The constructor looks up the five views once.
 * a() then arranges the text by the favourite's type: type 2 puts the title in the name slot and
 * the name in the description slot, and shows a formatted price. Any other type shows the name and
 * description and hides the price. Last, a() passes the favourite's id and type to the
 * FavoriteBtn.
 */
package com.ll.llgame.module.favorite.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.game.proto.FavoriteProtos;
import com.ll.llgame.R;
import com.ll.llgame.module.favorite.view.FavoriteBtn;
import com.ll.llgame.utils.PriceUtils;
import com.veltevio.basic_lib.widget.CommonImageView;

/**
 * A favourite row: icon, name and description, and for a mini account its title and price; the
 * favourite button takes it off the list.
 */
public class FavoriteHolder extends d_2<FavoriteItem> {

    private final CommonImageView mIcon;
    private final TextView mName;
    private final TextView mDesc;
    private final TextView mPrice;
    private final FavoriteBtn mFavoriteBtn;

    public FavoriteHolder(View itemView) {
        super(itemView);
        mIcon = itemView.findViewById(R.id.holder_favorite_icon);
        mName = itemView.findViewById(R.id.holder_favorite_name);
        mDesc = itemView.findViewById(R.id.holder_favorite_desc);
        mPrice = itemView.findViewById(R.id.holder_favorite_price);
        mFavoriteBtn = itemView.findViewById(R.id.holder_favorite_btn);
    }

    @Override
    public void a(FavoriteItem data) {
        super.a(data);
        FavoriteProtos.FavoriteItem favorite = data.getFavorite();
        mIcon.setImage(favorite.getIcon());
        // Visibility is set in both branches because holders are reused. Otherwise a price made
        // visible for a type-2 row would stay on a later row of type 1.
        if (favorite.getType() == 2) {
            mName.setText(favorite.getTitle());
            mDesc.setText(favorite.getName());
            mPrice.setVisibility(View.VISIBLE);
            mPrice.setText(r_3.getString(R.string.favorite_price, PriceUtils.formatPrice(favorite.getPrice(), 2)));
        } else {
            mName.setText(favorite.getName());
            mDesc.setText(favorite.getDesc());
            mPrice.setVisibility(View.GONE);
        }
        // A fresh FavoriteData is built on every bind, so the button acts on this row's id and
        // type, not on a row bound earlier.
        mFavoriteBtn.setFavoriteData(new FavoriteBtn.FavoriteData().setId(favorite.getId()).setType(favorite.getType()));
    }
}
