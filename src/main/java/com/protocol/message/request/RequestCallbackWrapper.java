package com.protocol.message.request;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Forwards a request's callbacks to the wrapped callback while its owner is still on screen, and
 * drops them once the owner is gone: an Activity that is finishing or destroyed, or a Fragment that
 * is no longer added.
 */
public class RequestCallbackWrapper implements RequestCallback {

    private final RequestCallback callback;
    /**
     * Any type is accepted; only Activity and Fragment owners are ever checked for liveness.
     */
    private final ActivityView owner;

    public RequestCallbackWrapper(RequestCallback callback, ActivityView owner) {
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        if (isOwnerAlive()) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        if (isOwnerAlive()) {
            callback.onFailure(result);
        }
    }

    @Override
    public void onProgress(int offset, int amount) {
        if (isOwnerAlive()) {
            callback.onProgress(offset, amount);
        }
    }

    /**
     * A null owner, or one that is neither an Activity nor a Fragment, counts as alive, so its
     * callbacks always pass through.
     */
    private boolean isOwnerAlive() {
        if (owner instanceof Activity) {
            Activity activity = (Activity) owner;
            // A finishing Activity is not yet destroyed, but its screen is going away, so both
            // states drop the reply.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        if (owner instanceof Fragment) {
            // A Fragment that is no longer added drops the reply even while its Activity lives.
            return ((Fragment) owner).isAdded();
        }
        return true;
    }
}
