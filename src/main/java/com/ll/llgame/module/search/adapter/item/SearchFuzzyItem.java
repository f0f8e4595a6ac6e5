package com.ll.llgame.module.search.adapter.item;

import com.chad.library.a.a.c.c_2;

/**
 * A suggestion while typing: the name of a game that matches; a tap searches it.
 */
public class SearchFuzzyItem extends c_2 {

    /**
     * Differs from SearchKeyTitleItem.TYPE (1) and SearchKeyItem.TYPE (2), the other search rows.
     */
    public static final int TYPE = 3;

    private final String name;

    public SearchFuzzyItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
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
        return TYPE;
    }
}
