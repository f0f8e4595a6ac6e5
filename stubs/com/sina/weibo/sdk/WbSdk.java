// Stand-in for the Weibo SDK 4.x entry class com.sina.weibo.sdk.WbSdk (the SDK is not served by any
// registry). Only the member the app calls is here.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo authInfo;

    /**
     * Registers the app key; later shares would read it. Nothing is sent anywhere.
     */
    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
