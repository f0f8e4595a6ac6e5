package com.ll.llgame.module.favorite.adapter;

import com.chad.library.a.a.c.c_2;
import com.game.proto.FavoriteProtos;

/**
 * One row of a favourite list; its view type is the favourite's type (1 game, 2 mini account).
 */
public class FavoriteItem extends c_2 {

    private final FavoriteProtos.FavoriteItem favorite;

    public FavoriteItem(FavoriteProtos.FavoriteItem favorite) {
        this.favorite = favorite;
    }

    public FavoriteProtos.FavoriteItem getFavorite() {
        return favorite;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        // The proto's type passes straight through; FavoriteAdapter rejects any value other than 1
        // or 2.
        return favorite.getType();
    }
}
