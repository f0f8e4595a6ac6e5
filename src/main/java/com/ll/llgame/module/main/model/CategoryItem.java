package com.ll.llgame.module.main.model;

/**
 * A game category: a tab of the discover tab.
 */
public class CategoryItem {

    private final long id;
    private final String name;

    /**
     * The id and name are fixed at construction.
     */
    public CategoryItem(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
