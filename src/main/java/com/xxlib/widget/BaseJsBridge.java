/*
 * Exposes one object to page script and turns each script call into a main-thread call of an
 * overridable method. An entry of a listed name first checks that getJsMethodNames contains it;
 * runOnMain then either runs the task at once or posts it to the main looper's handler. Every task
 * reads the shared webView field when it runs, not when the page called, and that field is set by
 * bindWebView. Arguments arrive as one string, which param either unpacks from a JSON object or
 * passes on whole. Replies travel back as javascript: urls that callbackJs builds and loadJs
 * loads.
 */
package com.xxlib.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.xxlib.utils.ToastUtils;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * The JavaScript bridge of the app's web pages. {@link #bindWebView} adds it to a WebView under
 * {@link #JS_INTERFACE_NAME}; a page calls an entry as
 * {@code LLJsBridge.<name>(json, callbackName)}, where json holds the arguments and callbackName
 * names the page's function that receives the result.
 *
 * <p>The entries run on the WebView's JavaBridge thread; each one hands its work to the main thread
 * and calls a protected hook there. Entries named in {@link #getJsMethodNames()} are answered only
 * when the subclass lists them; the others (page navigation and the host's messages) are always
 * answered. Hooks do nothing unless overridden. Results go back to the page through
 * {@link #callbackJs}, {@link #sendJsResult} or {@link #loadJs}.
 */
public abstract class BaseJsBridge {

    /**
     * Page script sees the bridge under this global name, so bindWebView and every page must use
     * the same spelling.
     */
    public static final String JS_INTERFACE_NAME = "LLJsBridge";

    /**
     * Bound to the main looper when the bridge is constructed, so the bridge may be built on any
     * thread and its posted tasks still run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until bindWebView runs; tasks then hand null to their hooks, and loadJs drops anything
     * aimed at a null view.
     */
    private WebView webView;

    /** Adds this bridge to the WebView and turns JavaScript on. */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void bindWebView(WebView webView) {
        // Stored before the interface is added, so every task posted after this point reads this
        // view.
        this.webView = webView;
        // Without script enabled, the page could not reach the interface at all.
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this instance; the page can reach only the methods that carry
        // @JavascriptInterface.
        webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
    }

    /** The names of the listed entries the subclass answers. */
    protected String[] getJsMethodNames() {
        // With no names returned, every listed entry is ignored until a subclass names the ones it
        // serves. listed reads this array afresh on each call, so an override may change its
        // answer at run time.
        return new String[0];
    }

    // ---- results to the page ----

    /** Calls the page's function {@code jsCallback} with json as its argument. */
    protected void callbackJs(WebView webview, String jsCallback, String json) {
        // With no function name there is nothing to call, so no url is built.
        if (TextUtils.isEmpty(jsCallback)) {
            return;
        }
        // The immediately run function inside void(...) makes the url evaluate to undefined, so
        // loading it does not replace the page. For jsCallback onDone and json {"ok":1} the url is
        // javascript:void((function(){onDone({"ok":1})})()), and an empty json yields onDone().
        // json goes in as script text, so it must be a valid expression.
        loadJs(String.format("javascript:void((function(){%s(%s)})())", jsCallback,
                TextUtils.isEmpty(json) ? "" : json), webview);
    }

    /**
     * Calls the page's function {@code jsCallback} with a result value, as a string when asString
     * is set and as a bare value otherwise. Nothing is sent once the activity, if given, is finishing.
     */
    protected void sendJsResult(Activity activity, String jsCallback, String result, boolean asString, WebView webview) {
        // Once an activity is finishing, no result is sent to it; a null activity skips this check
        // and the result is always sent.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        // With asString set, the result is wrapped in single quotes, so abc gives onDone('abc').
        // Otherwise it goes in as script text, so 42 or {"a":1} arrives as a number or an object.
        callbackJs(webview, jsCallback, asString ? "'" + result + "'" : result);
    }

    /** Runs a {@code javascript:} url in the WebView, on the main thread. */
    protected void loadJs(final String js, final WebView webview) {
        // With a null view or an empty url, nothing is posted.
        if (webview == null || TextUtils.isEmpty(js)) {
            return;
        }
        // loadUrl has to run on the UI thread, but entries call this from the JavaBridge thread.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl(js);
            }
        });
    }

    // ---- hooks ----

    protected void downloadPkg(String json, String jsCallback, WebView webview) {
    }

    /**
     * Receives a url that saveImageToLocal has already unpacked with param and checked is not
     * empty.
     */
    protected void saveImage(String url) {
    }

    /**
     * Receives a url unpacked by param and never empty, from the openUrl entry, which is always
     * answered.
     */
    protected void openUrl(String url) {
    }

    /**
     * Like most three-argument hooks, receives the page's json and callback name untouched; the
     * override parses them and replies through callbackJs if needed.
     */
    protected void showConfirm(String json, String jsCallback, WebView webview) {
    }

    /**
     * Gets param(json, "title"), which is null when the page sends an object without a title.
     */
    protected void setWebViewTitle(String title) {
    }

    /**
     * Fed the same way as setWebViewTitle, but from an entry that is always answered.
     */
    protected void updateTitle(String title) {
    }

    /**
     * Serves both query and getAuthentication, which pass it the same arguments, so it cannot tell
     * from its parameters which entry called it.
     */
    protected void sendParams(WebView webview, String jsCallback, String json) {
    }

    /**
     * Receives no json, because authorize drops the page's arguments.
     */
    protected void sendUserInfo(WebView webview, String jsCallback) {
    }

    protected void jumpToLogin(String json, String jsCallback, WebView webview) {
    }

    protected void jumpToBindPhone(String json, String jsCallback, WebView webview) {
    }

    /**
     * Has no WebView parameter; it is reached from openGame, which is always answered.
     */
    protected void openGameDetail(String json, String jsCallback) {
    }

    protected void openCharge(String json, String jsCallback, WebView webview) {
    }

    protected void jumpToPage(String json, String jsCallback, WebView webview) {
    }

    protected void logout(String json, String jsCallback, WebView webview) {
    }

    protected void openApplication(String json, String jsCallback, WebView webview) {
    }

    /**
     * Reached from makeReservationSucc with the json only, so it cannot reply to the page.
     */
    protected void reserveGame(String json) {
    }

    protected void share(String json, String jsCallback, WebView webView) {
    }

    /**
     * Reached from the page's openRealPersonView entry, whose name differs from this hook's.
     */
    protected void jumpToRealPersonView(String json, String jsCallback, WebView webView) {
    }

    protected void openBindPhoneView(String json, String jsCallback, WebView webView) {
    }

    /**
     * Reached from the page's openBrowser entry.
     */
    protected void openInBrowser(String json, String jsCallback, WebView webView) {
    }

    /**
     * Reached from the page's jumpToAppDetailPage entry.
     */
    protected void jumpToGameDetail(String json, String jsCallback, WebView webView) {
    }

    /**
     * Reached from jumpToTaskList with the json only.
     */
    protected void jumpToTaskList(String json) {
    }

    protected void jumpToMyAppPage(String json, String jsCallback, WebView webView) {
    }

    protected void openWebView(String json, String jsCallback, WebView webView) {
    }

    /**
     * Takes no arguments; the closeWebView entry drops what the page sent.
     */
    protected void closeWebView() {
    }

    protected void openMainPage() {
    }

    /** A request the bridge has no hook of its own for; the host decides. */
    protected void navigateTo(String target, String data, WebView webview) {
    }

    /**
     * Takes no arguments; the closeActivity entry, always answered, drops the page's json and
     * callback.
     */
    protected void closeActivity() {
    }

    protected void openMainTab() {
    }

    /**
     * Receives the callback name but not the page's json.
     */
    protected void refreshUserData(WebView webview, String jsCallback) {
    }

    /**
     * Its arguments come in a different order from the other hooks, view first and then json, and
     * it does not get the callback name.
     */
    protected void closeQrCodeWebView(WebView webview, String json) {
    }

    /**
     * Reached from the page's jumpToHomePage entry.
     */
    protected void openHomePage(String json, String jsCallback, WebView webview) {
    }

    protected void jumpToZone(String json, String jsCallback, WebView webview) {
    }

    /**
     * Reached from jumpToMyIncome, an entry that is always answered even though its neighbours are
     * listed entries.
     */
    protected void jumpToMyIncome(String json, String jsCallback, WebView webview) {
    }

    /**
     * Receives the raw message from postMessage.
     */
    protected void forwardToCallback(String json) {
    }

    // ---- entries of the listed names ----

    @JavascriptInterface
    public void query(final String json, final String callback) {
        // The call is dropped silently unless "query" is listed; if it is, the hook sees the raw
        // json.
        listed("query", new Runnable() {
            @Override
            public void run() {
                sendParams(webView, callback, json);
            }
        });
    }

    /**
     * Has the same effect as query, since both end in sendParams with the same arguments.
     */
    @JavascriptInterface
    public void getAuthentication(final String json, final String callback) {
        listed("getAuthentication", new Runnable() {
            @Override
            public void run() {
                sendParams(webView, callback, json);
            }
        });
    }

    /**
     * The page's json is ignored, and only the callback name reaches sendUserInfo.
     */
    @JavascriptInterface
    public void authorize(final String json, final String callback) {
        listed("authorize", new Runnable() {
            @Override
            public void run() {
                sendUserInfo(webView, callback);
            }
        });
    }

    @JavascriptInterface
    public void jumpToZone(final String json, final String callback) {
        listed("jumpToZone", new Runnable() {
            @Override
            public void run() {
                // The three-argument call resolves by its arity to the hook, not back to this
                // two-argument entry; the same holds for every entry that shares a hook's name.
                jumpToZone(json, callback, webView);
            }
        });
    }

    @JavascriptInterface
    public void jumpToLogin(final String json, final String callback) {
        listed("jumpToLogin", new Runnable() {
            @Override
            public void run() {
                jumpToLogin(json, callback, webView);
            }
        });
    }

    @JavascriptInterface
    public void jumpToBindPhone(final String json, final String callback) {
        listed("jumpToBindPhone", new Runnable() {
            @Override
            public void run() {
                jumpToBindPhone(json, callback, webView);
            }
        });
    }

    /** json: {"content": text}, or the text itself. */
    @JavascriptInterface
    public void showToast(final String json, final String callback) {
        listed("showToast", new Runnable() {
            @Override
            public void run() {
                // Both {"content":"Saved"} and plain Saved show Saved; a missing or empty content
                // shows no toast.
                String text = param(json, "content");
                if (!TextUtils.isEmpty(text)) {
                    ToastUtils.show(text);
                }
            }
        });
    }

    /** json: {"title": title}, or the title itself. */
    @JavascriptInterface
    public void setWebViewTitle(final String json, final String callback) {
        listed("setWebViewTitle", new Runnable() {
            @Override
            public void run() {
                // The one-argument call resolves to the hook.
                setWebViewTitle(param(json, "title"));
            }
        });
    }

    @JavascriptInterface
    public void openWebView(final String json, final String callback) {
        listed("openWebView", new Runnable() {
            @Override
            public void run() {
                openWebView(json, callback, webView);
            }
        });
    }

    @JavascriptInterface
    public void showConfirm(final String json, final String callback) {
        listed("showConfirm", new Runnable() {
            @Override
            public void run() {
                showConfirm(json, callback, webView);
            }
        });
    }

    /** json: {"url": image url}, or the url itself. */
    @JavascriptInterface
    public void saveImageToLocal(final String json, final String callback) {
        listed("saveImageToLocal", new Runnable() {
            @Override
            public void run() {
                // {"url":"u"} and plain u both give u, and an object without url gives null, which
                // the check below stops.
                String url = param(json, "url");
                if (!TextUtils.isEmpty(url)) {
                    saveImage(url);
                }
            }
        });
    }

    /**
     * The page calls this underscore name; the hook it reaches is downloadPkg.
     */
    @JavascriptInterface
    public void download_pkg(final String json, final String callback) {
        listed("download_pkg", new Runnable() {
            @Override
            public void run() {
                downloadPkg(json, callback, webView);
            }
        });
    }

    @JavascriptInterface
    public void openCharge(final String json, final String callback) {
        listed("openCharge", new Runnable() {
            @Override
            public void run() {
                openCharge(json, callback, webView);
            }
        });
    }

    @JavascriptInterface
    public void jumpToPage(final String json, final String callback) {
        listed("jumpToPage", new Runnable() {
            @Override
            public void run() {
                jumpToPage(json, callback, webView);
            }
        });
    }

    @JavascriptInterface
    public void logout(final String json, final String callback) {
        listed("logout", new Runnable() {
            @Override
            public void run() {
                logout(json, callback, webView);
            }
        });
    }

    @JavascriptInterface
    public void openApplication(final String json, final String callback) {
        listed("openApplication", new Runnable() {
            @Override
            public void run() {
                openApplication(json, callback, webView);
            }
        });
    }

    @JavascriptInterface
    public void closeQrCodeWebView(final String json, final String callback) {
        listed("closeQrCodeWebView", new Runnable() {
            @Override
            public void run() {
                // The callback name is dropped here.
                closeQrCodeWebView(webView, json);
            }
        });
    }

    @JavascriptInterface
    public void share(final String json, final String callback) {
        listed("share", new Runnable() {
            @Override
            public void run() {
                share(json, callback, webView);
            }
        });
    }

    @JavascriptInterface
    public void makeReservationSucc(final String json, final String callback) {
        listed("makeReservationSucc", new Runnable() {
            @Override
            public void run() {
                // The page reports a finished reservation, and the hook gets only the json.
                reserveGame(json);
            }
        });
    }

    @JavascriptInterface
    public void openBindPhoneView(final String json, final String callback) {
        listed("openBindPhoneView", new Runnable() {
            @Override
            public void run() {
                openBindPhoneView(json, callback, webView);
            }
        });
    }

    @JavascriptInterface
    public void jumpToTaskList(final String json, final String callback) {
        listed("jumpToTaskList", new Runnable() {
            @Override
            public void run() {
                jumpToTaskList(json);
            }
        });
    }

    @JavascriptInterface
    public void jumpToMyAppPage(final String json, final String callback) {
        listed("jumpToMyAppPage", new Runnable() {
            @Override
            public void run() {
                jumpToMyAppPage(json, callback, webView);
            }
        });
    }

    @JavascriptInterface
    public void openRealPersonView(final String json, final String callback) {
        listed("openRealPersonView", new Runnable() {
            @Override
            public void run() {
                // The entry and hook names differ, so searching for one name will not find both.
                jumpToRealPersonView(json, callback, webView);
            }
        });
    }

    @JavascriptInterface
    public void jumpToAppDetailPage(final String json, final String callback) {
        listed("jumpToAppDetailPage", new Runnable() {
            @Override
            public void run() {
                // Leads to jumpToGameDetail; the hook named openGameDetail is reached from
                // openGame instead.
                jumpToGameDetail(json, callback, webView);
            }
        });
    }

    @JavascriptInterface
    public void openBrowser(final String json, final String callback) {
        listed("openBrowser", new Runnable() {
            @Override
            public void run() {
                openInBrowser(json, callback, webView);
            }
        });
    }

    @JavascriptInterface
    public void jumpToHomePage(final String json, final String callback) {
        listed("jumpToHomePage", new Runnable() {
            @Override
            public void run() {
                openHomePage(json, callback, webView);
            }
        });
    }

    /**
     * No picker of its own: handed to the host through {@link #navigateTo}, with the name of the
     * page's function that receives the picked file's path as the data.
     */
    @JavascriptInterface
    public void jumpToChoosePic(final String json, final String callback) {
        listed("jumpToChoosePic", new Runnable() {
            @Override
            public void run() {
                // The callback name goes where navigateTo usually gets its data, so the host can
                // later answer the page through callbackJs under that name.
                navigateTo("jumpToChoosePic", callback, webView);
            }
        });
    }

    @JavascriptInterface
    public void refreshUserData(final String json, final String callback) {
        listed("refreshUserData", new Runnable() {
            @Override
            public void run() {
                refreshUserData(webView, callback);
            }
        });
    }

    /** No screen of its own: handed to the host through {@link #navigateTo}. */
    @JavascriptInterface
    public void jumpToMyQuestionAndAnswer(final String json, final String callback) {
        listed("jumpToMyQuestionAndAnswer", new Runnable() {
            @Override
            public void run() {
                // Unlike jumpToChoosePic, this passes the json as the data and drops the callback.
                navigateTo("jumpToMyQuestionAndAnswer", json, webView);
            }
        });
    }

    // ---- entries always answered ----

    /** json: {"url": url}, or the url itself. */
    @JavascriptInterface
    public void openUrl(final String json, final String callback) {
        // Not checked against getJsMethodNames, so this runs even when the subclass lists nothing.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                String url = param(json, "url");
                if (!TextUtils.isEmpty(url)) {
                    openUrl(url);
                }
            }
        });
    }

    /** json: {"title": title}, or the title itself. */
    @JavascriptInterface
    public void updateTitle(final String json, final String callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                updateTitle(param(json, "title"));
            }
        });
    }

    /** json: {"package": package name, "gameName": name}; the hook has the entry's own shape. */
    @JavascriptInterface
    public void openGame(final String json, final String callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Both the json and the callback name go on as the page sent them.
                openGameDetail(json, callback);
            }
        });
    }

    @JavascriptInterface
    public void closeWebView(final String json, final String callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                closeWebView();
            }
        });
    }

    @JavascriptInterface
    public void openMainPage(final String json, final String callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                openMainPage();
            }
        });
    }

    /** json: {"target": target, "data": data}. */
    @JavascriptInterface
    public void navigateTo(final String json, final String callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // target goes through param, data through optString.
                // {"target":"pay","data":{"id":3}} gives target pay and data {"id":3}. Plain pay
                // gives target pay and data null, because pay does not parse as JSON.
                navigateTo(param(json, "target"), optString(json, "data"), webView);
            }
        });
    }

    @JavascriptInterface
    public void closeActivity(final String json, final String callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                closeActivity();
            }
        });
    }

    @JavascriptInterface
    public void openMainTab(final String json, final String callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                openMainTab();
            }
        });
    }

    @JavascriptInterface
    public void jumpToMyIncome(final String json, final String callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                jumpToMyIncome(json, callback, webView);
            }
        });
    }

    /** Hands the page's message to the host. */
    @JavascriptInterface
    public void postMessage(final String json, final String callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The host receives the message on the main thread and decides how to use it.
                forwardToCallback(json);
            }
        });
    }

    // ---- helpers ----

    private void listed(String name, Runnable hook) {
        // Builds a list from the names on every call and compares them with equals. An unlisted
        // name drops the call with no reply, so the page's callback never fires.
        if (Arrays.asList(getJsMethodNames()).contains(name)) {
            runOnMain(hook);
        }
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the task runs at once, in step with the caller; from any other thread
        // it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // Tasks posted without delay run in the order they were posted, so two entries from
            // the page reach their hooks in call order.
            mainHandler.post(runnable);
        }
    }

    /** The string under key when json is a JSON object, else json itself. */
    private static String param(String json, String key) {
        // Only a leading { after trimming selects JSON parsing. A plain url or title passes
        // through untouched and null stays null: param("{\"title\":\"Home\"}", "title") and
        // param("Home", "title") both give Home.
        if (json != null && json.trim().startsWith("{")) {
            return optString(json, key);
        }
        return json;
    }

    private static String optString(String json, String key) {
        try {
            // Parsing throws on null or malformed text, and the catch turns every such failure
            // into null.
            JSONObject object = new JSONObject(json);
            // A value that is not a string comes back as its toString, so {"data":5} gives 5 and a
            // nested object gives its JSON text. A missing key gives null, not an empty string.
            return object.has(key) ? object.get(key).toString() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
