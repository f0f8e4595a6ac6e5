package com.ll.llgame.view.widget;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ll.llgame.view.activity.ConnectActivity;
import com.xxlib.utils.log.Logger;

/**
 * The app's WebView. Pages load http(s) urls themselves; {@link #handleUrl} takes the other
 * links: the app's own {@value #APP_SCHEME}:// links open a screen of the app, and other schemes
 * (tel:, mailto:, market:, other apps) go to the system.
 */
public class ExWebView extends WebView {

    private static final String TAG = "ExWebView";

    /** llgame://page?name=page_name&params={json} opens a screen through ConnectActivity. */
    public static final String APP_SCHEME = "llgame";

    public ExWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public ExWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        // Every page gets JavaScript and DOM storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * Handles a link the page is about to open. Returns false for http(s) and empty urls, which
     * the WebView loads; true when the link was handed to a screen or to the system (or nothing
     * could open it), so the page does not load it.
     */
    public boolean handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // Schemes are compared in lower case. A url with no scheme goes to the system below.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https")) {
            return false;
        }
        Intent intent;
        if (scheme.equals(APP_SCHEME)) {
            // An unknown page name gives a null intent. The link is then dropped, not loaded.
            intent = ConnectActivity.createIntent(getContext(), uri.getQueryParameter("name"),
                    uri.getQueryParameter("params"));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        if (intent == null) {
            Logger.log(TAG, "no screen for " + url);
            return true;
        }
        // Starting an activity from a non-activity context needs a new task.
        if (!(getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The link is still reported as handled, so the page does not try to load it.
            Logger.log(TAG, "no app for " + scheme);
        }
        return true;
    }
}
