/*
 * Game favorites tab: type 1 filters which change events refresh the list, and
 * GameFavoritePresenter loads its pages.
 */
package com.ll.llgame.module.favorite.view.fragment;

import com.ll.llgame.module.favorite.contract.FavoriteContract;
import com.ll.llgame.module.favorite.presenter.GameFavoritePresenter;

/**
 * 我的收藏-游戏
 */
public class GameFavoriteFragment extends BaseMyFavoriteFragment {

    @Override
    protected int getFavoriteType() {
        return 1;
    }

    @Override
    protected FavoriteContract.FavoritePresenter createPresenter() {
        return new GameFavoritePresenter(this);
    }

}
