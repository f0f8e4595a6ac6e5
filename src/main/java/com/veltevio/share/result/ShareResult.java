/*
 * Carries one share outcome as a status code and a platform code, set through chained
 * with-methods, and converts them into a message from the library's string resources.
 */
package com.veltevio.share.result;

import com.veltevio.share_lib.R;
import com.xxlib.utils.AppContext;

public class ShareResult {

    private int status;
    private int platform;

    public int getPlatform() {
        return platform;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Both with-methods return this, which allows chains like the one ShareManager builds in
     * onError.
     */
    public ShareResult withStatus(int status) {
        this.status = status;
        return this;
    }

    public ShareResult withPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    /**
     * Statuses 1, 2 and 3 give the cancel, success and failure texts regardless of platform.
     * Status 4 picks the not-installed text by platform: 1 and 2 for WeChat, 3 and 4 for QQ, 5 for
     * Weibo. For example, status 4 with platform 3 gives the QQ text. Any other status, or status
     * 4 with an unknown platform, returns an empty string.
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        switch (status) {
            case 2:
                buffer.append(AppContext.getContext().getResources().getString(R.string.share_success));
                break;
            case 1:
                buffer.append(AppContext.getContext().getResources().getString(R.string.share_cancel));
                break;
            case 3:
                buffer.append(AppContext.getContext().getResources().getString(R.string.share_failed));
                break;
            case 4:
                // 未安装对应客户端
                switch (platform) {
                    case 1:
                    case 2:
                        buffer.append(AppContext.getContext().getResources().getString(R.string.share_not_install_wechat));
                        break;
                    case 3:
                    case 4:
                        buffer.append(AppContext.getContext().getResources().getString(R.string.share_not_install_qq));
                        break;
                    case 5:
                        buffer.append(AppContext.getContext().getResources().getString(R.string.share_not_install_weibo));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        return buffer.toString();
    }
}
