package com.ll.llgame;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.ll.llgame.stubserver.StubServer;
import com.ll.llgame.view.activity.ConnectActivity;
import com.ll.llgame.view.activity.SimpleWebViewActivity;
import com.xxlib.widget.BaseJsBridge;

import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestResult;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.PageIds;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: one stand-in server per test JVM (class loader), which config.PageIds points at,
 * a wait that runs the main looper while background work finishes, a click on a web page's link,
 * and a request sent through the app's code and waited for.
 */
public final class TestServer {

    /**
     * Static, so there is one server per class loader. It is started on first use and never
     * stopped.
     */
    private static StubServer server;

    private TestServer() {
    }

    /** The running server with its store back at the seed. */
    public static synchronized StubServer get() throws IOException {
        // The property is set only on the first start. App code that reads PageIds after this sees
        // the server's base URL.
        if (server == null) {
            server = new StubServer();
            server.start();
            System.setProperty(PageIds.SERVER_PROPERTY, server.getBaseUrl());
        }
        // Every caller gets HTTP errors off and the store back at its seed, so one test's changes
        // never reach the next.
        server.setHttpError(0);
        server.getStore().reset();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Uses a wall-clock deadline. Each round idles the main looper so callbacks posted from
        // background threads run, then sleeps 10 ms to let those threads progress.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Opens the web page the intent names, clicks its link with that text as the page's script
     * would (the bridge's jumpToPage, then ConnectActivity) and returns the intent of the screen
     * it opens.
     */
    public static Intent follow(Intent page, String text) throws IOException {
        SimpleWebViewActivity web = Robolectric.buildActivity(SimpleWebViewActivity.class, page).setup().get();
        WebView webView = web.findViewById(com.ll.llgame.R.id.webview);
        String html;
        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Matches markup such as jumpToPage('x','')">text< and captures 'x'. The link text is
        // quoted, so regex characters in it match literally. Only the first match is used.
        Matcher link = Pattern.compile("jumpToPage\\('([^']*)',''\\)\">" + Pattern.quote(text) + "<").matcher(html);
        if (!link.find()) {
            throw new AssertionError("no link " + text + " in " + html);
        }
        ((BaseJsBridge) shadowOf(webView).getJavascriptInterface(BaseJsBridge.JS_INTERFACE_NAME))
                .jumpToPage(link.group(1).replace("&quot;", "\""), "");
        // The bridge call posts the start of ConnectActivity. Idling runs it so it shows up as the
        // next started activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent connect = shadowOf(web).getNextStartedActivity();
        // Returns what ConnectActivity starts, or null if it starts nothing.
        return shadowOf(Robolectric.buildActivity(ConnectActivity.class, connect).setup().get()).getNextStartedActivity();
    }

    /** Sends a request with the app's sender (false: nothing sent) and waits for its result. */
    public static RequestResult ask(Predicate<RequestCallback> send) throws InterruptedException {
        // A one-slot array lets the anonymous callback hand its result out.
        RequestResult[] answer = new RequestResult[1];
        boolean sent = send.test(new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                answer[0] = result;
            }

            @Override
            public void onFailure(RequestResult result) {
                answer[0] = result;
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        });
        // If send returns false, this waits the full five seconds and fails with "timed out". The
        // wait ends on the first result set, whether from onSuccess or from onFailure.
        waitFor(() -> sent && answer[0] != null);
        return answer[0];
    }
}
