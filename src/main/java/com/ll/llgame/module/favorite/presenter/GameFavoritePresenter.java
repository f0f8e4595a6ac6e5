/*
 * Fixes the base presenter's favourite type to 1, so requestData loads pages of that type. The
 * view goes straight to the base.
 */
package com.ll.llgame.module.favorite.presenter;

import com.ll.llgame.module.favorite.contract.FavoriteContract;

/**
 * Loads the favourite games (type 1).
 */
public class GameFavoritePresenter extends BaseFavoritePresenter {

    public GameFavoritePresenter(FavoriteContract.FavoriteContractView view) {
        super(view);
    }

    @Override
    protected int getType() {
        return 1;
    }
}
