package com.veltevio.share.qq;

import com.veltevio.share.result.ShareHandler;

/**
 * Shares to QQ's Qzone through its app.
 */
public class QZoneShare extends ShareHandler {

    /**
     * Same app package as QQFriendShare, so both channels send identical intents.
     */
    public QZoneShare() {
        super("com.tencent.mobileqq");
    }
}
