package com.veltevio.share.wechat;

import com.veltevio.share.result.ShareHandler;

/**
 * Shares to WeChat's moments through its app.
 */
public class WechatMomentsShare extends ShareHandler {

    public WechatMomentsShare() {
        super("com.tencent.mm");
    }
}
