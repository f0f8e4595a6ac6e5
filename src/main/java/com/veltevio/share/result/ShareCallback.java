package com.veltevio.share.result;

/**
 * Hears how a share ended.
 */
public interface ShareCallback {
    /**
     * ShareHandler posts this to the main thread after the app launch is attempted.
     */
    void onResult(ShareResult result);
}
