/*
 * Fixes the base presenter's favourite type to 2, so requestData loads pages of that type. The
 * view goes straight to the base.
 */
package com.ll.llgame.module.favorite.presenter;

import com.ll.llgame.module.favorite.contract.FavoriteContract;

/**
 * Loads the favourite mini accounts (type 2).
 */
public class MiniAccountFavoritePresenter extends BaseFavoritePresenter {

    public MiniAccountFavoritePresenter(FavoriteContract.FavoriteContractView view) {
        super(view);
    }

    @Override
    protected int getType() {
        return 2;
    }
}
