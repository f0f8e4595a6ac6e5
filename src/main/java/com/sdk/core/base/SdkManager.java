package com.sdk.core.base;

import com.xxlib.utils.log.Logger;

/**
 * The SDKs the app starts (sign-in, share, pay); they are stand-ins here and hold nothing to let go.
 */
public class SdkManager {

    /** Lets the SDKs go when the app exits. */
    public static void release() {
        // This only logs; nothing is held here to release.
        Logger.i("SdkManager", "release");
    }
}
