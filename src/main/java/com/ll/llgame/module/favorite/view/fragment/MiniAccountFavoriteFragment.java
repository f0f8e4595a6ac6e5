/*
 * Small account favorites tab: type 2 filters which change events refresh the list, and
 * MiniAccountFavoritePresenter supplies its paged data.
 */
package com.ll.llgame.module.favorite.view.fragment;

import com.ll.llgame.module.favorite.contract.FavoriteContract;
import com.ll.llgame.module.favorite.presenter.MiniAccountFavoritePresenter;

/**
 * 我的收藏-小号
 */
public class MiniAccountFavoriteFragment extends BaseMyFavoriteFragment {

    @Override
    protected int getFavoriteType() {
        return 2;
    }

    @Override
    protected FavoriteContract.FavoritePresenter createPresenter() {
        return new MiniAccountFavoritePresenter(this);
    }

}
