package com.veltevio.share.result;

/**
 * Hears how a share ended. Its {@code onResult(ShareResult)} comes with the share module (issue
 * 11), which builds ShareResult; the game-board share passes no callback.
 */
public interface ShareCallback {
}
