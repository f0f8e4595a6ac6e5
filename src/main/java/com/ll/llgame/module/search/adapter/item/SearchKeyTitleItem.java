package com.ll.llgame.module.search.adapter.item;

import com.chad.library.a.a.c.c_2;

/**
 * The title over a group of search keys; the history group can be cleared.
 */
public class SearchKeyTitleItem extends c_2 {

    /**
     * Differs from SearchKeyItem.TYPE (2) and SearchFuzzyItem.TYPE (3).
     */
    public static final int TYPE = 1;

    private final String title;
    private final boolean clearable;

    /**
     * buildKeys passes true for the history title and false for the popular one.
     */
    public SearchKeyTitleItem(String title, boolean clearable) {
        this.title = title;
        this.clearable = clearable;
    }

    public String getTitle() {
        return title;
    }

    /** Whether the group offers to clear it (the search history). */
    public boolean isClearable() {
        return clearable;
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
