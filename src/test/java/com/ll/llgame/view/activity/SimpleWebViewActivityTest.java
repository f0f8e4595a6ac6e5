/*
 * Checks the in-app web page activity and the ways it is opened, under Robolectric. Navigation
 * tests start from a plain Activity and take the Intent it tried to start from its shadow. They
 * then rebuild the target with launch, so the header title and the WebView's last loaded URL can
 * be read. The JavaScript bridge is fetched from the WebView shadow by its interface name and
 * called directly, as page script would call it. ExWebView.handleUrl is tested on its own for web
 * links, app-scheme links and other schemes.
 */
package com.ll.llgame.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.module.game_detail.view.activity.QuestionAndAnswerWebActivity;
import com.ll.llgame.view.widget.ExWebView;
import com.xxlib.widget.BaseJsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import config.PageIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleWebViewActivityTest {

    @Before
    public void setUp() throws Exception {
        // Only the side effect of starting the shared test server is needed here; the returned
        // server is not kept.
        TestServer.get();
    }

    /**
     * A created but unresumed activity is enough to act as a Context and as a starter whose
     * started intents its shadow records.
     */
    private static Activity anyActivity() {
        return Robolectric.buildActivity(Activity.class).create().get();
    }

    /**
     * Copies the captured intent so its extras are kept, and setClass points the copy at the
     * requested type. This lets a subclass such as QuestionAndAnswerWebActivity be launched with
     * the same extras. setup() resumes the activity before any assertion reads its views.
     */
    private static <T extends SimpleWebViewActivity> T launch(Class<T> type, Intent started) {
        Intent intent = new Intent(started).setClass(anyActivity(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String title(SimpleWebViewActivity activity) {
        return ((TextView) activity.findViewById(R.id.mid_title)).getText().toString();
    }

    private static String loaded(SimpleWebViewActivity activity) {
        // Robolectric's WebView shadow records each loadUrl call; this returns the last URL
        // passed, which can also be a script the page was asked to run.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void jumpToWebPageOpensThePageWithItsTitleAndUrl() {
        Activity from = anyActivity();
        // Navigator builds the Intent; the test checks the target class first, then that the title
        // and URL extras reach the opened page.
        Navigator.jumpToWebPage(from, "拿去玩", PageIds.creditPage);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), started.getComponent().getClassName());

        SimpleWebViewActivity page = launch(SimpleWebViewActivity.class, started);
        assertEquals("拿去玩", title(page));
        assertEquals(PageIds.creditPage, loaded(page));
    }

    @Test
    public void withoutATitleThePageTitleShows() {
        Activity from = anyActivity();
        // With an empty title the header is left to the page. The test fires onReceivedTitle on
        // the installed WebChromeClient, as the WebView would, and expects "VIP" in the header.
        // The false and package-name arguments are passed but not checked here.
        Navigator.jumpToWebPage(from, "", PageIds.VIP, false, "com.example.game");
        SimpleWebViewActivity page = launch(SimpleWebViewActivity.class, shadowOf(from).getNextStartedActivity());
        WebView webView = page.findViewById(R.id.webview);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "VIP");
        assertEquals("VIP", title(page));
    }

    @Test
    public void theBridgeOpensLinksInANewPage() {
        SimpleWebViewActivity page = launch(SimpleWebViewActivity.class,
                new Intent().putExtra(SimpleWebViewActivity.INTENT_KEY_URL, PageIds.VIP));
        BaseJsBridge bridge = (BaseJsBridge) shadowOf((WebView) page.findViewById(R.id.webview))
                .getJavascriptInterface(BaseJsBridge.JS_INTERFACE_NAME);
        // openUrl takes a JSON string with a url key, and null as its second argument; the
        // assertions show that it starts a new SimpleWebViewActivity carrying that URL.
        bridge.openUrl("{\"url\":\"" + PageIds.ZONE + "\"}", null);

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PageIds.ZONE, started.getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));
    }

    @Test
    public void theQuestionPageOpensItsNotice() {
        QuestionAndAnswerWebActivity page = launch(QuestionAndAnswerWebActivity.class,
                new Intent().putExtra(SimpleWebViewActivity.INTENT_KEY_URL, PageIds.VIP));
        // Clicking the right_img_two view in the question page starts a SimpleWebViewActivity;
        // launching that intent shows the notice title and PageIds.QA_NOTICE.
        page.findViewById(R.id.right_img_two).performClick();

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), started.getComponent().getClassName());
        SimpleWebViewActivity notice = launch(SimpleWebViewActivity.class, started);
        assertEquals("问答须知", title(notice));
        assertEquals(PageIds.QA_NOTICE, loaded(notice));
    }

    @Test
    public void theBridgeOpensTheQuestionPageAndThePickerWhosePathGoesToThePage() throws Exception {
        SimpleWebViewActivity page = launch(SimpleWebViewActivity.class,
                new Intent().putExtra(SimpleWebViewActivity.INTENT_KEY_URL, PageIds.VIP));
        WebView webView = page.findViewById(R.id.webview);
        BaseJsBridge bridge = (BaseJsBridge) shadowOf(webView).getJavascriptInterface(BaseJsBridge.JS_INTERFACE_NAME);
        // An empty JSON object is enough for jumpToMyQuestionAndAnswer to start
        // QuestionAndAnswerWebActivity.
        bridge.jumpToMyQuestionAndAnswer("{}", null);
        assertEquals(QuestionAndAnswerWebActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // jumpToChoosePic is given the callback name "onPicked" and starts an ACTION_GET_CONTENT
        // request for a result; the test answers that request with the URI of a temp file.
        bridge.jumpToChoosePic("{}", "onPicked");
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        File picked = File.createTempFile("pic", ".png");
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The pick is reported back through the WebView's last loaded URL, a call to onPicked.
        // Escaped slashes "\/" are turned back into "/" before checking for a path under the cache
        // directory that starts with "picked_". The js string is the assertion message, so a
        // failure shows it.
        String js = shadowOf(webView).getLastLoadedUrl().replace("\\/", "/");
        assertTrue(js, js.contains("onPicked(\"" + page.getCacheDir() + "/picked_"));
    }

    @Test
    public void handleUrlLeavesWebLinksToThePageAndOpensTheAppsOwn() {
        Activity from = anyActivity();
        ExWebView webView = new ExWebView(from);
        // An ordinary https link returns false and starts nothing, which leaves it to the WebView.
        assertFalse(webView.handleUrl("https://example.com/a"));
        assertNull(shadowOf(from).getNextStartedActivity());

        assertTrue(webView.handleUrl("llgame://page?name=webview&params="
                + Uri.encode("{\"url\":\"" + PageIds.VIP + "\",\"title\":\"VIP\"}")));
        Intent connect = shadowOf(from).getNextStartedActivity();
        // Creating ConnectActivity from the captured intent runs its dispatch. It starts the web
        // page with the decoded url and title extras and finishes itself, as the three assertions
        // check.
        Activity trampoline = Robolectric.buildActivity(ConnectActivity.class, connect).create().get();
        Intent started = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(PageIds.VIP, started.getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));
        assertEquals("VIP", started.getStringExtra(SimpleWebViewActivity.INTENT_KEY_TITLE));
        assertTrue(trampoline.isFinishing());

        // A page the app does not have opens nothing; other schemes go to the system.
        assertTrue(webView.handleUrl("llgame://page?name=nowhere"));
        assertNull(shadowOf(from).getNextStartedActivity());
        // A tel: link is not an app page, so it goes to the system as an ACTION_VIEW intent and
        // still counts as handled.
        assertTrue(webView.handleUrl("tel:10086"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(from).getNextStartedActivity().getAction());
    }
}
