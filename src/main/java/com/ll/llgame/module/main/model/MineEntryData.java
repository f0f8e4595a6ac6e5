package com.ll.llgame.module.main.model;

/**
 * A row of a mine sub-list: a title that opens a page.
 */
public class MineEntryData extends MainItemData {

    /**
     * The mine tab's rows use 101 to 106. This one is the entry inside a sub-list row.
     */
    public static final int TYPE = 105;

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    /**
     * The setters return this for chaining. title and url stay null until set.
     */
    public MineEntryData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public MineEntryData setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public int g() {
        return TYPE;
    }
}
