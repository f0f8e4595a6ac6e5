/*
 * Hosts a web page in an ExWebView. The URL comes from the activity config, with a fixed page as
 * the fallback, and gets login parameters while the user is logged in. onLazyLoad builds the URL,
 * creates the state manager and the refresh button handler, then installs the web clients. The
 * first pre-draw of the WebView starts the first load. reloadPage, onReceivedError and
 * onPageFinished share the loadError flag, which decides whether a finished page is shown. The
 * fragment is a login listener for the lifetime of its view, and it rebuilds the URL and reloads
 * on login or logout.
 */
package com.ll.llgame.module.main.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.d.a_2;
import com.chad.library.a.a.d.b_2;
import com.ll.llgame.R;
import com.ll.llgame.common.config.AppConstants;
import com.ll.llgame.core.login.LoginListener;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.b.user.AccountManager;
import com.ll.llgame.b.user.AdManager;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.b.user.WebViewJSManager;
import com.ll.llgame.module.common.view.fragment.BaseFragment;
import com.ll.llgame.view.widget.ExWebView;
import com.xxlib.utils.NetworkUtils;
import com.xxlib.utils.UrlUtils;
import com.xxlib.utils.log.Logger;
import com.xxlib.widget.WebChromeHelper;
import config.AppInfo;
import config.PageIds;

public class MainActivityFragment extends BaseFragment implements WebViewJSManager.WebViewCallback, LoginListener {

    private static final String TAG = "MainActivityFragment";

    private Unbinder unbinder;
    private a_2 stateManager;
    @BindView(R.id.webview_layout)
    FrameLayout mWebViewLayout;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.refresh)
    ImageView mRefresh;//刷新按钮
    @BindView(R.id.webview)
    ExWebView mWebView;//页面显示的内容
    private String url;
    /**
     * Cleared before each load and set on a load error or when no network is available. Because
     * onPageFinished still fires after an error, this flag keeps the failed page hidden.
     */
    private boolean loadError = false;//打开页面是否出错

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and removed in onDestroyView, so login changes reach this fragment only
        // while its view exists.
        LoginNavigator.getInstance().addLoginListener(this);
        return view;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();

        initUrl();
        initListeners();
        setupWebView();
    }

    private void initUrl() {
        // The configured URL is used only when a config exists and its URL is non-empty.
        if(AdManager.activityConfig != null && !TextUtils.isEmpty(AdManager.activityConfig.getUrl())) {
            url = AdManager.activityConfig.getUrl();
        } else {
            url = PageIds.ACTIVITY_PAGE;
        }

        // Login parameters are added when logged in; a login change builds the url again.
        if (UserInfoManager.getUserInfo().isLogined()) {
            url = UrlUtils.appendLoginParams(url,
                    UserInfoManager.getUserInfo().getUin() + "",
                    UserInfoManager.getUserInfo().getLoginKey(),
                    AppConstants.APP_ID, AppInfo.instance.getUrlParam(),
                    "");
        }
    }

    private void initListeners() {
        // reloadPage does nothing while stateManager is null, so no load can happen before this
        // point.
        stateManager = new a_2();
        stateManager.a(mWebViewLayout, mWebView);
        stateManager.a(new b_2.a_2() {
            @Override
            public void a(int state) {
                // States 3 and 4 trigger a reload. 3 is the same value that this fragment sets on
                // a load error or when no network is available.
                if (state == 3 ||
                        state == 4) {
                    reloadPage();
                }
            }
        });

        mWebView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so the initial load runs once. Returning false
                // skips drawing that one frame.
                mWebView.getViewTreeObserver().removeOnPreDrawListener(this);
                reloadPage();
                return false;
            }
        });

        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });
    }

    protected void setupWebView() {
        try {
            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    Logger.e(TAG, "webview onReceivedError failingUrl " + stripQuery(failingUrl));
                    // Hides the WebView and sets the flag, so the onPageFinished that follows the
                    // error leaves the page hidden.
                    stateManager.a(3);
                    if (mWebView != null) {
                        mWebView.setVisibility(View.GONE);
                    }
                    loadError = true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Logger.log(TAG, "onPageFinished url " + stripQuery(url) + " " + System.currentTimeMillis());
                    // A page is shown and its title copied only when no error was reported since
                    // the last reloadPage.
                    if (!loadError) {
                        stateManager.a();
                        if (mWebView != null) {
                            mWebView.setVisibility(View.VISIBLE);
                            updateTitle();
                        }
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Logger.log(TAG, "shouldOverrideUrlLoading url " + stripQuery(url));
                    // URLs that ExWebView handles are consumed here and not loaded by the WebView.
                    if (mWebView.handleUrl(url)) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            };

            WebChromeHelper.ChromeClient chromeClient = new WebChromeHelper.ChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    Logger.log(TAG, "onReceivedTitle title = " + title + " " + System.currentTimeMillis());
                    updateTitle();
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    Logger.log(TAG, "onProgressChanged-----newProgress=" + newProgress);
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public View getVideoLoadingProgressView() {
                    // An empty full-size frame serves as the video loading view.
                    FrameLayout frameLayout = new FrameLayout(getContext());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    frameLayout.setLayoutParams(params);
                    return frameLayout;
                }
            };

            mWebView.setWebChromeClient(chromeClient);
            mWebView.setWebViewClient(webViewClient);

            // Passes this fragment as the callback, so title changes from the page arrive in
            // onTitleChanged.
            WebViewJSManager webViewJSManager = new WebViewJSManager(this, getActivity(), null);
            webViewJSManager.bindWebView(mWebView);
        } catch (Exception e) {
            // Any setup exception is printed and not rethrown, so the fragment stays usable.
            e.printStackTrace();
        }
    }

    // Urls may carry login parameters in their query, so only the part before it is logged
    private static String stripQuery(String url) {
        // Null stays null. For example, "a/b?k=v" becomes "a/b", and a URL without '?' is returned
        // unchanged.
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index >= 0 ? url.substring(0, index) : url;
    }

    protected void reloadPage() {
        // Does nothing until the state manager exists and the view is bound.
        if (stateManager != null && mWebView != null) {
            // When offline, state 3 is set and the error flag raised without calling loadUrl.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                stateManager.a(3);
                loadError = true;
                return;
            }
            // Clears the WebView cache, disk files included, so each reload fetches the page
            // again.
            mWebView.clearCache(true);
            loadError = false;
            stateManager.a(1);
            mWebView.loadUrl(url);
        }
    }

    private void updateTitle(){
        // Takes the title from the WebView, not from the title passed to the chrome callback.
        mTitle.setText(mWebView.getTitle());
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mWebView != null) {
            // Forwards the pause and resume lifecycle calls to the WebView.
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LoginNavigator.getInstance().removeLoginListener(this);

        try {
            if (mWebView != null) {
                if (mWebViewLayout != null) {
                    // The WebView is detached from its parent before destroy, and any error during
                    // teardown is printed and ignored.
                    mWebViewLayout.removeView(mWebView);
                }

                mWebView.removeAllViews();
                mWebView.destroy();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        if(unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override
    public void onNavigate(String target, String data) {

    }

    @Override
    public void onTitleChanged(String title) {
        // Empty titles from the page are ignored, so the last title is kept.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
    }

    @Override
    public void onMessage(String data) {
    }

    @Override
    public void onLoginStateChanged(int action) {
        // Other actions are ignored. Before the lazy load, the URL is still rebuilt, but
        // reloadPage returns early.
        if (action == LoginNavigator.STATE_LOGIN ||
                action == LoginNavigator.STATE_LOGOUT) {
            initUrl();
            reloadPage();
        }
    }

    @Override
    public void scrollToTop() {
        if (mWebView != null) {
            // Jumps straight to the top, with no scroll animation.
            mWebView.scrollTo(0, 0);
        }
    }

}
