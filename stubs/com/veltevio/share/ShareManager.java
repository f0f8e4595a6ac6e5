// Temporary stand-in for the first-commit com.veltevio.share.ShareManager, which issue 11 brings in
// (still excluded on this branch): only the channel names the game detail page reports. Delete this
// file when the real class compiles.
package com.veltevio.share;

public class ShareManager {

    /** 1 WeChat moments, 2 WeChat friend, 3 QZone, 4 QQ friend, 5 Weibo; anything else is unknown. */
    public static String getChannelName(int platform) {
        switch (platform) {
            case 1:
                return "朋友圈";
            case 2:
                return "微信好友";
            case 3:
                return "QQ空间";
            case 4:
                return "QQ好友";
            case 5:
                return "新浪微博";
            default:
                return "未知";
        }
    }
}
