package com.ll.llgame.module.search.adapter.item;

import com.chad.library.a.a.c.c_2;

/**
 * A search key: a word searched before or a popular one; a tap searches it.
 */
public class SearchKeyItem extends c_2 {

    /**
     * Differs from SearchKeyTitleItem.TYPE (1) and SearchFuzzyItem.TYPE (3), since key rows sit
     * under title rows.
     */
    public static final int TYPE = 2;

    private final String key;

    public SearchKeyItem(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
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
