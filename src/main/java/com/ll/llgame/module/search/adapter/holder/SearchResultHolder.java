/*
 * Binds a SearchResultItem: the goods' app name and package name fill two text views, and a click
 * opens that game's detail through Navigator with its name, package and goods id.
 */
package com.ll.llgame.module.search.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.module.main.bean.SearchResultItem;
import com.proto.model.GameProtos;

/**
 * A game found by the search: its name and package; a tap opens the game's detail.
 */
public class SearchResultHolder extends d_2<c_2> {

    private final TextView nameView;
    private final TextView pkgView;

    public SearchResultHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.search_result_name);
        pkgView = itemView.findViewById(R.id.search_result_pkg);
    }

    @Override
    public void a(c_2 data) {
        super.a(data);
        GameProtos.GoodsInfo goods = ((SearchResultItem) data).getGoodsInfo();
        nameView.setText(goods.getBase().getAppName());
        pkgView.setText(goods.getBase().getPackageName());
        // The lambda captures this bind's goods and replaces any earlier listener, so a recycled
        // row opens the game it now shows; r_3 goes to Navigator as its first argument.
        itemView.setOnClickListener(v -> Navigator.openGameDetail(r_3, goods.getBase().getAppName(),
                goods.getBase().getPackageName(), goods.getId()));
    }
}
