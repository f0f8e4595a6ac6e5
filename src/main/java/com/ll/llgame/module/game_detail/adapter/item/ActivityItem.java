/*
 * Wraps one activity notice as a detail-tab row. The title is the notice's own title, and the
 * description is the same fixed text for every notice.
 */
package com.ll.llgame.module.game_detail.adapter.item;

import com.proto.model.GameProtos;

/**
 * An activity notice of the game.
 */
public class ActivityItem extends GameDetailSubItem {

    private final GameProtos.Notice notice;

    public ActivityItem(GameProtos.Notice notice) {
        this.notice = notice;
    }

    public GameProtos.Notice getNotice() {
        return notice;
    }

    @Override
    public String getTitle() {
        return notice.getTitle();
    }

    @Override
    public String getDesc() {
        return "查看详情";
    }

    /**
     * Returns 1, the same number as HeadTabItemFactory.TAB_ACTIVITY.
     */
    @Override
    public int g() {
        return 1;
    }
}
