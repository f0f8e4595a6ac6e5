/*
 * Robolectric tests for MainActivityFragment, a fragment that shows a web page in an ExWebView
 * under a title. Most tests call open() to add the fragment to a bare FragmentActivity. They then
 * drive the web view through Robolectric's ShadowWebView: they read the last loaded URL, call
 * WebViewClient callbacks by hand and call the JavaScript bridge object directly. The state layer,
 * the last child of the page container, tells a loading or error state apart from a shown page.
 * AdManager.activityConfig and the logged-in user are static, so setUp clears one and tearDown
 * logs out the other, keeping each test independent.
 */
package com.ll.llgame.module.main.view.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.AdManager;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.view.widget.ExWebView;
import com.server.proto.ad.ActivityConfig;
import com.xxlib.widget.BaseJsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.PageIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityFragmentTest {

    private ActivityController<FragmentActivity> controller;
    private MainActivityFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Obtained before each test because pageTitle fetches the loaded URL over HTTP, so the
        // server must answer by then.
        TestServer.get();
        // Cleared so the fragment falls back to PageIds.ACTIVITY_PAGE unless a test sets its own
        // config, as aConfiguredUrlWinsAndALoginAddsItsParameters does.
        AdManager.activityConfig = null;
    }

    @After
    public void tearDown() {
        // login() stores the user statically, so without this logout later tests would load URLs
        // carrying login parameters.
        UserInfoManager.logout();
    }

    private void open() {
        // setup() brings the activity to resumed, and commitNow runs the transaction
        // synchronously, so mWebView exists when the next lines read it.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = new MainActivityFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // The first load waits for the first draw.
        fragment.mWebView.getViewTreeObserver().dispatchOnPreDraw();
    }

    private ShadowWebView web() {
        // The cast selects the WebView overload of shadowOf, which exposes the recorded loads, the
        // client and the registered bridge objects.
        return shadowOf((WebView) fragment.mWebView);
    }

    /** The state layer the fragment puts over the page (the last child of the page's container). */
    private View stateLayer() {
        ViewGroup layout = fragment.mWebViewLayout;
        // With an empty container the index is -1 and getChildAt returns null, so callers would
        // fail on a null view.
        return layout.getChildAt(layout.getChildCount() - 1);
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the fragment see no connection; otherwise a connected Wi-Fi
        // network is reported.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static void login() {
        UserInfo user = new UserInfo();
        // The uin 4242 and the login key "key-1" are the values the URL assertions look for.
        user.setUin(4242);
        user.setLoginKey("key-1");
        UserInfoManager.setUserInfo(user);
    }

    private static String pageTitle(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The text is decoded as UTF-8 so the non-ASCII title compares equal, and null is
            // returned when the page has no title tag.
            Matcher m = Pattern.compile("<title>(.*)</title>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return m.find() ? m.group(1) : null;
        }
    }

    @Test
    public void loadsTheActivityPageAndShowsItsTitle() throws Exception {
        open();
        assertEquals(PageIds.ACTIVITY_PAGE, web().getLastLoadedUrl());
        // The cache is cleared on the first load, and the state layer stays up until the page
        // finishes.
        assertTrue(web().wasClearCacheCalled());
        assertEquals(View.VISIBLE, stateLayer().getVisibility());

        // The stand-in server serves the page; the page reports its title through the bridge.
        String title = pageTitle(web().getLastLoadedUrl());
        assertEquals("活动", title);
        // Robolectric runs no page, so the finish callback and the bridge's updateTitle are called
        // here by hand.
        web().getWebViewClient().onPageFinished(fragment.mWebView, PageIds.ACTIVITY_PAGE);
        ((BaseJsBridge) web().getJavascriptInterface(BaseJsBridge.JS_INTERFACE_NAME)).updateTitle(title, null);

        assertEquals(View.GONE, stateLayer().getVisibility());
        assertEquals(View.VISIBLE, fragment.mWebView.getVisibility());
        assertEquals("活动", fragment.mTitle.getText().toString());
    }

    @Test
    public void aConfiguredUrlWinsAndALoginAddsItsParameters() {
        // The configured URL replaces the default page, and a login appends uin, login_key and
        // app_id to its query.
        AdManager.activityConfig = ActivityConfig.newBuilder().setUrl(PageIds.BASE + "/page/credit").build();
        login();
        open();
        String url = web().getLastLoadedUrl();
        // The app_id value is not checked, so only the prefix is compared, with the URL as the
        // failure message.
        assertTrue(url, url.startsWith(PageIds.BASE + "/page/credit?uin=4242&login_key=key-1&app_id="));
    }

    @Test
    public void noNetworkShowsTheErrorStateAndATapRetries() {
        // These are open()'s steps with the network turned off before the fragment is added, since
        // open() gives no chance to change it in between.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        setNetwork(false);
        fragment = new MainActivityFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        fragment.mWebView.getViewTreeObserver().dispatchOnPreDraw();
        // Offline, nothing is loaded and the state layer stays visible.
        assertNull(web().getLastLoadedUrl());
        assertEquals(View.VISIBLE, stateLayer().getVisibility());

        setNetwork(true);
        // Once the network is back, tapping the state layer loads the default page.
        stateLayer().performClick();
        assertEquals(PageIds.ACTIVITY_PAGE, web().getLastLoadedUrl());
    }

    @Test
    public void aLoadErrorKeepsThePageHiddenUntilAReloadSucceeds() {
        open();
        // An error reported before the page finishes must keep the web view hidden even though
        // onPageFinished still follows.
        web().getWebViewClient().onReceivedError(fragment.mWebView, -2, "down", PageIds.ACTIVITY_PAGE);
        web().getWebViewClient().onPageFinished(fragment.mWebView, PageIds.ACTIVITY_PAGE);
        assertEquals(View.GONE, fragment.mWebView.getVisibility());
        assertEquals(View.VISIBLE, stateLayer().getVisibility());

        // The refresh button reloads, and the next finish without an error shows the page and
        // hides the state layer.
        fragment.mRefresh.performClick();
        web().getWebViewClient().onPageFinished(fragment.mWebView, PageIds.ACTIVITY_PAGE);
        assertEquals(View.VISIBLE, fragment.mWebView.getVisibility());
        assertEquals(View.GONE, stateLayer().getVisibility());
    }

    @Test
    public void aLoginChangeReloadsWithTheCurrentLogin() {
        open();
        login();
        // Setting the login state triggers the reload, which now carries the stored uin.
        LoginNavigator.getInstance().setState(LoginNavigator.STATE_LOGIN);
        assertTrue(web().getLastLoadedUrl().contains("uin=4242"));

        // Logging out alone reloads the plain page with no login query.
        UserInfoManager.logout();
        assertEquals(PageIds.ACTIVITY_PAGE, web().getLastLoadedUrl());
    }

    @Test
    public void theBridgeShowsItsDialogsOnTheHostActivity() {
        open();
        ((BaseJsBridge) web().getJavascriptInterface(BaseJsBridge.JS_INTERFACE_NAME))
                .showConfirm("{\"title\":\"确认\",\"content\":\"领取奖励？\"}", "onConfirm");
        // The confirm dialog is shown on the host activity, so ShadowDialog records it as the
        // latest dialog.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPageTitleSetThroughTheBridgeGoesToTheHost() {
        open();
        ((BaseJsBridge) web().getJavascriptInterface(BaseJsBridge.JS_INTERFACE_NAME))
                .setWebViewTitle("{\"title\":\"新标题\"}", null);
        // The bridge's title goes to the host activity's title, not to mTitle.
        assertEquals("新标题", controller.get().getTitle().toString());
    }

    @Test
    public void closingTheTabDestroysTheWebViewAndStopsListening() {
        open();
        ExWebView webView = fragment.mWebView;
        // commitNow runs the fragment's teardown synchronously, so its effects are visible to the
        // asserts that follow.
        controller.get().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        assertTrue(shadowOf((WebView) webView).wasDestroyCalled());
        assertNull(webView.getParent());
        assertNull(fragment.mWebView);
        // After removal, a login change must not reload the destroyed view, so its last URL
        // carries no uin.
        LoginNavigator.getInstance().setState(LoginNavigator.STATE_LOGIN);
        assertFalse(shadowOf((WebView) webView).getLastLoadedUrl().contains("uin="));
    }
}
