package com.veltevio.share.result;

/**
 * Receives the outcome of a share.
 */
public interface ShareCallback {
    void onResult(ShareResult result);
}
