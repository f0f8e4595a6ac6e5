package com.protocol.message.request;

/**
 * Receives the outcome of a request sent through PbRequestManager, on the main thread.
 */
public interface RequestCallback {

    /**
     * The wrapper forwards offset and amount unchanged, and only while the owner is alive.
     */
    void onSuccess(RequestResult result);

    void onFailure(RequestResult result);

    void onProgress(int offset, int amount);
}
