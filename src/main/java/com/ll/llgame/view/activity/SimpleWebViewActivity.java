/*
 * Shows a web page whose look and behaviour are set by intent extras. onCreate applies full screen
 * and orientation, then builds the title bar, then the web view, and only then loads the url.
 * Because of this order, the fixed-title flag is set before any page title can arrive through the
 * chrome client. The JS bridge is bound to the web view and calls back onNavigate and onMessage. A
 * picked picture's path is sent back to the page through the same bridge. Back walks the page
 * history before closing, and pause, resume and destroy are passed on to the web view.
 */
package com.ll.llgame.view.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ll.llgame.R;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.b.user.WebViewJSManager;
import com.ll.llgame.core.photo.picker.ImagePicker;
import com.ll.llgame.view.widget.ExWebView;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.share.ShareDialogFactory;
import com.veltevio.share.api.ShareRequest;
import com.xxlib.widget.WebChromeHelper;

import org.json.JSONObject;

/**
 * An in-app web page with the title bar and the JS bridge. The intent gives the url, the title (an
 * empty one is taken from the page), the game package the bridge reports, whether the share
 * button shows, and for H5 games full screen and orientation.
 */
public class SimpleWebViewActivity extends BaseActivity implements WebViewJSManager.WebViewCallback {

    public static final String INTENT_KEY_URL = "webview_url";
    public static final String INTENT_KEY_TITLE = "webview_title";
    public static final String INTENT_KEY_PACKAGE_NAME = "webview_package_name";
    public static final String INTENT_KEY_NEED_SHOW_SHARE = "WEBVIEW_NEED_SHOW_SHARE";
    public static final String INTENT_KEY_IS_FULL_SCREEN = "INTENT_KEY_H5_GAME_IS_FULL_SCREEN";
    /** true: portrait, false: landscape. */
    public static final String INTENT_KEY_ORIENTATION = "INTENT_KEY_H5_GAME_ORIENTATION";

    protected GPGameTitleBar mTitleBar;
    protected ExWebView mWebView;
    protected String mUrl;
    private boolean mHasFixedTitle;
    private WebViewJSManager mJsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_webview);
        mTitleBar = findViewById(R.id.title_bar);
        mWebView = findViewById(R.id.webview);
        mUrl = getIntent().getStringExtra(INTENT_KEY_URL);

        boolean fullScreen = getIntent().getBooleanExtra(INTENT_KEY_IS_FULL_SCREEN, false);
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Full screen drops the title bar entirely, so the title and share button are not
            // visible.
            mTitleBar.setVisibility(View.GONE);
        }
        // A missing extra means portrait; false forces landscape.
        setRequestedOrientation(getIntent().getBooleanExtra(INTENT_KEY_ORIENTATION, true)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        initTitleBar();
        initWebView();
        // A missing or empty url leaves the web view blank.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    /** Back button, the title from the intent, and the share button when asked for. */
    protected void initTitleBar() {
        mTitleBar.setLeftImage(R.drawable.ui_core_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String title = getIntent().getStringExtra(INTENT_KEY_TITLE);
        // onTitleChanged reads this flag, so a title given in the intent is never overwritten by
        // the page's title.
        mHasFixedTitle = !TextUtils.isEmpty(title);
        if (mHasFixedTitle) {
            setTitle(title);
        }
        if (getIntent().getBooleanExtra(INTENT_KEY_NEED_SHOW_SHARE, false)) {
            mTitleBar.setRightImage(R.drawable.ic_web_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before any page has loaded, getUrl can be null, so the intent url is shared
                    // instead. The shared title is whatever the bar currently shows.
                    ShareDialogFactory.create(SimpleWebViewActivity.this, ShareRequest.createWebShare(
                            mWebView.getUrl() == null ? mUrl : mWebView.getUrl(),
                            String.valueOf(mTitleBar.getMidTitle().getText()), null,
                            getString(R.string.web_share_content), null)).show();
                }
            });
        }
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When handleUrl returns true the WebView does not load the link; otherwise the
                // default handling applies.
                return mWebView.handleUrl(url) || super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeHelper.ChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Routing the title through onTitleChanged keeps the rule that an intent title
                // wins.
                onTitleChanged(title);
            }
        });
        // The package name is null when the intent lacks the extra.
        mJsManager = new WebViewJSManager(this, this, getIntent().getStringExtra(INTENT_KEY_PACKAGE_NAME));
        mJsManager.bindWebView(mWebView);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // setTitle may run before onCreate has assigned mTitleBar, so the bar is skipped in that
        // case.
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history; only at its start does it close the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** The page's title shows unless the intent gave one. */
    @Override
    public void onTitleChanged(String title) {
        if (!mHasFixedTitle && !TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    /**
     * The bridge's entries without a screen of their own: the user's Q&A page, and the picture
     * picker, whose picked file's path goes to the page's function that data names.
     */
    @Override
    public void onNavigate(String target, String data) {
        if ("jumpToMyQuestionAndAnswer".equals(target)) {
            Navigator.jumpToMyQuestion();
        } else if ("jumpToChoosePic".equals(target)) {
            // A code of 0 is treated as success, and only the first path is sent. JSONObject.quote
            // turns it into a JS string literal, so /a/b.jpg is sent as "/a/b.jpg" with its
            // quotes.
            ImagePicker.getInstance().pickImage(this, (code, paths) -> {
                if (code == 0) {
                    mJsManager.sendResponse(mWebView, data, JSONObject.quote(paths.get(0)));
                }
            }, true);
        }
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity, and mWebView must not be used after this.
        mWebView.destroy();
        super.onDestroy();
    }
}
