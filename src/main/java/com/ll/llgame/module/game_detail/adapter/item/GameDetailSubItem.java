package com.ll.llgame.module.game_detail.adapter.item;

/**
 * A row of a detail tab's list: a title and a line below it.
 */
public abstract class GameDetailSubItem extends com.chad.library.a.a.c.c_2 {

    /**
     * Subclasses supply the title, the line below it, and g().
     */
    public abstract String getTitle();

    public abstract String getDesc();

    /**
     * d, e and f answer false for every sub item, unlike the board items, which answer true for d
     * and e.
     */
    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }
}
