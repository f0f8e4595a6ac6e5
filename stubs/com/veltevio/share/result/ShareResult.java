// Temporary stand-in for the first-commit com.veltevio.share.result.ShareResult, which issue 11
// brings in (still excluded on this branch, it needs com.veltevio.share_lib.R). Delete this file
// when the real class compiles.
package com.veltevio.share.result;

public class ShareResult {

    private int status;
    private int platform;

    public int getPlatform() {
        return platform;
    }

    /** 1 cancel, 2 success, 3 failure, 4 app not installed. */
    public int getStatus() {
        return status;
    }

    public ShareResult withStatus(int status) {
        this.status = status;
        return this;
    }

    public ShareResult withPlatform(int platform) {
        this.platform = platform;
        return this;
    }
}
