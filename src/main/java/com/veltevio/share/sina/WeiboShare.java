package com.veltevio.share.sina;

import com.veltevio.share.result.ShareHandler;

/**
 * Shares to Weibo through its app.
 */
public class WeiboShare extends ShareHandler {

    public WeiboShare() {
        super("com.sina.weibo");
    }
}
