package com.ll.llgame.module.exchange.model;

/**
 * An intro section of an account listing: a title and an optional body.
 */
public class AccountIntroModel {

    private final String title;
    private final String content;

    /**
     * content may be null for a section without a body; nothing here checks it.
     */
    public AccountIntroModel(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
