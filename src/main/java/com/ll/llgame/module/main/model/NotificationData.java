/*
 * Holds the notices of a mine reply for one ticker row; MinePresenterImpl adds it only when the
 * reply has at least one notice.
 */
package com.ll.llgame.module.main.model;

import com.game.proto.NoticeProto;
import java.util.List;

/**
 * The mine tab's notice ticker row.
 */
public class NotificationData extends MainItemData {

    public static final int TYPE = 102;

    /**
     * Null until setNoticeList runs.
     */
    private List<NoticeProto.Notice> noticeList;

    public List<NoticeProto.Notice> getNoticeList() {
        return noticeList;
    }

    public NotificationData setNoticeList(List<NoticeProto.Notice> noticeList) {
        this.noticeList = noticeList;
        return this;
    }

    @Override
    public int g() {
        return TYPE;
    }
}
