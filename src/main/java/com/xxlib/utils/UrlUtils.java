package com.xxlib.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the URLs of web pages opened inside the app.
 */
public class UrlUtils {

    /**
     * Appends the signed-in user's parameters to url as a query: uin, login_key and app_id
     * (a number or a string), then urlParam and extraParams, both already in "a=1&b=2" form and
     * left out when empty.
     */
    public static String appendLoginParams(String url, String uin, String loginKey, Object appId,
                                           String urlParam, String extraParams) {
        StringBuilder sb = new StringBuilder(url);
        // Uses '&' when url already has a query, e.g. "a?x=1" becomes "a?x=1&uin=...".
        sb.append(url.contains("?") ? '&' : '?')
                .append("uin=").append(encode(uin))
                .append("&login_key=").append(encode(loginKey))
                .append("&app_id=").append(encode(String.valueOf(appId)));
        if (!TextUtils.isEmpty(urlParam)) {
            // Appended as given, without encoding, because it is already in query form.
            sb.append('&').append(urlParam);
        }
        if (!TextUtils.isEmpty(extraParams)) {
            sb.append('&').append(extraParams);
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty parameter, e.g. "uin=".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}
