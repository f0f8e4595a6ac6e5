package com.xxlib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers for the web pages' JS bridge.
 */
public class CommonUtils {

    /**
     * The login parameters for a web page, encrypted: "uin=..&login_key=..&channel_id=..&time=.."
     * (time in seconds) under the cipher alg (empty means "AES/ECB/PKCS5Padding") with the MD5 of
     * secretKey as the key, Base64 encoded, and URL-encoded too when urlEncode is set. Gives ""
     * when encryption fails.
     */
    public static String getEncryptedParams(String uin, String loginKey, String secretKey,
                                            int channelId, String alg, boolean urlEncode) {
        String plain = "uin=" + uin + "&login_key=" + loginKey + "&channel_id=" + channelId
                + "&time=" + System.currentTimeMillis() / 1000;
        try {
            // The 16-byte MD5 digest makes an AES-128 key. A null secretKey is treated as an empty
            // one.
            byte[] key = HashUtils.md5().digest(
                    (secretKey == null ? "" : secretKey).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance(TextUtils.isEmpty(alg) ? "AES/ECB/PKCS5Padding" : alg);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            String encrypted = Base64.encodeToString(
                    cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            // URL encoding escapes the Base64 characters '+', '/' and '='.
            return urlEncode ? URLEncoder.encode(encrypted, "UTF-8") : encrypted;
        } catch (Exception e) {
            // Any failure, including an unknown alg, gives "" instead of an exception.
            return "";
        }
    }

    /** Opens url in the external browser. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the context may be the application context, which has no task to start
        // the activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
