package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;

/**
 * Base of the rows of the main screen's lists; {@link #g()} is the row type.
 */
public abstract class MainItemData extends c_2 {

    /**
     * Subclasses supply only g(). These three flags are the same for every row.
     */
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
}
