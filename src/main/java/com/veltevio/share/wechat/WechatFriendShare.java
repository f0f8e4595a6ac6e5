package com.veltevio.share.wechat;

import com.veltevio.share.result.ShareHandler;

/**
 * Shares to WeChat's chat through its app.
 */
public class WechatFriendShare extends ShareHandler {

    public WechatFriendShare() {
        super("com.tencent.mm");
    }
}
