/*
 * Wraps one highlight as a detail-tab row, using its title and content directly. Unlike the
 * activity and gift items, it has no getter for the message.
 */
package com.ll.llgame.module.game_detail.adapter.item;

import com.proto.model.GameProtos;

/**
 * A highlight of the game.
 */
public class HighlightItem extends GameDetailSubItem {

    private final GameProtos.Highlight highlight;

    public HighlightItem(GameProtos.Highlight highlight) {
        this.highlight = highlight;
    }

    @Override
    public String getTitle() {
        return highlight.getTitle();
    }

    @Override
    public String getDesc() {
        return highlight.getContent();
    }

    @Override
    public int g() {
        // Returns 3, the same number as HeadTabItemFactory.TAB_HIGHLIGHT.
        return 3;
    }
}
