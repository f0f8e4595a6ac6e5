package com.ll.llgame.data.request;

import android.text.TextUtils;

import com.protocol.pb.RequestProtoc;
import com.xxlib.utils.prefs.PrefsUtils;

import java.util.UUID;

import config.AppInfo;

/**
 * What the client tells its web pages about itself: its device id, product, version and platform.
 */
public class RequestInfoHolder {

    private static final String KEY_UUID = "KEY_REQUEST_INFO_UUID";

    /** The key the web pages' login parameters are encrypted with; empty until the server gives one. */
    public static String secretKey = "";

    /** The device id (made once and kept), the product, version and platform. */
    public static RequestProtoc.RequestInfo getRequestInfo() {
        return RequestProtoc.RequestInfo.newBuilder()
                .setUuid(getUuid())
                .setProductId(AppInfo.platform)
                .setVersion(AppInfo.version)
                .setPlatformType(RequestProtoc.PlatformType.PT_Android)
                .build();
    }

    /**
     * Synchronized so that two first calls at the same time cannot each make and store a different
     * id.
     */
    private static synchronized String getUuid() {
        String uuid = PrefsUtils.getString(KEY_UUID, "");
        // An empty stored value counts as no id. A random UUID is made once and stored, then
        // reused for every later request.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PrefsUtils.putString(KEY_UUID, uuid);
        }
        return uuid;
    }
}
