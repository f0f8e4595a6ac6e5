package com.protocol.message.request;

/**
 * Marks the owner of a request: an Activity or a Fragment whose screen shows the reply.
 * {@link RequestCallbackWrapper} drops a reply once its owner is gone.
 */
public interface ActivityView {
}
