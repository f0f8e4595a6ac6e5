package com.veltevio.share.qq;

import com.veltevio.share.result.ShareHandler;

/**
 * Shares to QQ's chat through its app.
 */
public class QQFriendShare extends ShareHandler {

    /**
     * The QQ app serves both this and QZoneShare, so both channels send identical intents.
     */
    public QQFriendShare() {
        super("com.tencent.mobileqq");
    }
}
