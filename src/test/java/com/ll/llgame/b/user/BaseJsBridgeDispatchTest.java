/*
 * Uses reflection to check how the bridge's page-callable entries are dispatched to the protected
 * hooks a subclass overrides. HOOKS maps each @JavascriptInterface entry to the hook it must
 * reach. The first test compares the HOOKS keys with the bridge's annotated public methods. It
 * then calls each entry on a fresh Recorder that carries the manager's names list, checks that
 * exactly that hook was recorded, and checks that WebViewJSManager declares the hook. The second
 * test gives the Recorder an empty names list and expects an entry to be dropped exactly when the
 * manager's list contains it.
 */
package com.ll.llgame.b.user;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.xxlib.widget.BaseJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every entry a page can call reaches the hook WebViewJSManager overrides, and entries of the
 * names list are answered only when the bridge lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseJsBridgeDispatchTest {

    /** Entry -> hook. */
    private static final Map<String, String> HOOKS = new LinkedHashMap<>();

    static {
        // LinkedHashMap keeps insertion order, so entries are checked in this order and the first
        // failing one stops the test. Hooks are not unique: query and getAuthentication both map
        // to sendParams.
        HOOKS.put("query", "sendParams");
        HOOKS.put("getAuthentication", "sendParams");
        HOOKS.put("authorize", "sendUserInfo");
        HOOKS.put("jumpToZone", "jumpToZone");
        HOOKS.put("jumpToLogin", "jumpToLogin");
        HOOKS.put("jumpToBindPhone", "jumpToBindPhone");
        HOOKS.put("setWebViewTitle", "setWebViewTitle");
        HOOKS.put("openWebView", "openWebView");
        HOOKS.put("showConfirm", "showConfirm");
        // Entry and hook names differ in several rows, such as saveImageToLocal to saveImage and
        // download_pkg to downloadPkg. The value is the string Recorder records and the name
        // looked up among WebViewJSManager's declared methods.
        HOOKS.put("saveImageToLocal", "saveImage");
        HOOKS.put("download_pkg", "downloadPkg");
        HOOKS.put("openCharge", "openCharge");
        HOOKS.put("jumpToPage", "jumpToPage");
        HOOKS.put("logout", "logout");
        HOOKS.put("openApplication", "openApplication");
        HOOKS.put("closeQrCodeWebView", "closeQrCodeWebView");
        HOOKS.put("share", "share");
        HOOKS.put("makeReservationSucc", "reserveGame");
        HOOKS.put("openBindPhoneView", "openBindPhoneView");
        HOOKS.put("jumpToTaskList", "jumpToTaskList");
        HOOKS.put("jumpToMyAppPage", "jumpToMyAppPage");
        HOOKS.put("openRealPersonView", "jumpToRealPersonView");
        HOOKS.put("jumpToAppDetailPage", "jumpToGameDetail");
        HOOKS.put("openBrowser", "openInBrowser");
        HOOKS.put("jumpToHomePage", "openHomePage");
        // jumpToChoosePic and jumpToMyQuestionAndAnswer both reach navigateTo, the same hook the
        // navigateTo entry below reaches.
        HOOKS.put("jumpToChoosePic", "navigateTo");
        HOOKS.put("refreshUserData", "refreshUserData");
        HOOKS.put("jumpToMyQuestionAndAnswer", "navigateTo");
        // Always answered.
        HOOKS.put("openUrl", "openUrl");
        HOOKS.put("updateTitle", "updateTitle");
        HOOKS.put("openGame", "openGameDetail");
        HOOKS.put("closeWebView", "closeWebView");
        HOOKS.put("openMainPage", "openMainPage");
        HOOKS.put("navigateTo", "navigateTo");
        HOOKS.put("closeActivity", "closeActivity");
        HOOKS.put("openMainTab", "openMainTab");
        HOOKS.put("jumpToMyIncome", "jumpToMyIncome");
        HOOKS.put("postMessage", "forwardToCallback");
    }

    /** Records the hooks it is called on. */
    private static class Recorder extends BaseJsBridge {
        /**
         * Hook names in call order; a correct dispatch of one entry leaves exactly one element
         * here.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Returned by getJsMethodNames. The second test varies this list to show that entries the
         * manager lists are answered only while they are present.
         */
        final String[] names;

        Recorder(String[] names) {
            this.names = names;
        }

        /**
         * Each override only appends its own name, so the arguments are ignored and no UI is
         * touched. The recorded string must match the HOOKS value exactly.
         */
        @Override protected String[] getJsMethodNames() { return names; }
        @Override protected void downloadPkg(String j, String c, WebView w) { calls.add("downloadPkg"); }
        @Override protected void saveImage(String url) { calls.add("saveImage"); }
        @Override protected void openUrl(String url) { calls.add("openUrl"); }
        @Override protected void showConfirm(String j, String c, WebView w) { calls.add("showConfirm"); }
        @Override protected void setWebViewTitle(String t) { calls.add("setWebViewTitle"); }
        @Override protected void updateTitle(String t) { calls.add("updateTitle"); }
        @Override protected void sendParams(WebView w, String c, String j) { calls.add("sendParams"); }
        @Override protected void sendUserInfo(WebView w, String c) { calls.add("sendUserInfo"); }
        @Override protected void jumpToLogin(String j, String c, WebView w) { calls.add("jumpToLogin"); }
        @Override protected void jumpToBindPhone(String j, String c, WebView w) { calls.add("jumpToBindPhone"); }
        @Override protected void openGameDetail(String j, String c) { calls.add("openGameDetail"); }
        @Override protected void openCharge(String j, String c, WebView w) { calls.add("openCharge"); }
        @Override protected void jumpToPage(String j, String c, WebView w) { calls.add("jumpToPage"); }
        @Override protected void logout(String j, String c, WebView w) { calls.add("logout"); }
        @Override protected void openApplication(String j, String c, WebView w) { calls.add("openApplication"); }
        @Override protected void reserveGame(String j) { calls.add("reserveGame"); }
        @Override protected void share(String j, String c, WebView w) { calls.add("share"); }
        @Override protected void jumpToRealPersonView(String j, String c, WebView w) { calls.add("jumpToRealPersonView"); }
        @Override protected void openBindPhoneView(String j, String c, WebView w) { calls.add("openBindPhoneView"); }
        @Override protected void openInBrowser(String j, String c, WebView w) { calls.add("openInBrowser"); }
        @Override protected void jumpToGameDetail(String j, String c, WebView w) { calls.add("jumpToGameDetail"); }
        @Override protected void jumpToTaskList(String j) { calls.add("jumpToTaskList"); }
        @Override protected void jumpToMyAppPage(String j, String c, WebView w) { calls.add("jumpToMyAppPage"); }
        @Override protected void openWebView(String j, String c, WebView w) { calls.add("openWebView"); }
        @Override protected void closeWebView() { calls.add("closeWebView"); }
        @Override protected void openMainPage() { calls.add("openMainPage"); }
        @Override protected void navigateTo(String t, String d, WebView w) { calls.add("navigateTo"); }
        @Override protected void closeActivity() { calls.add("closeActivity"); }
        @Override protected void openMainTab() { calls.add("openMainTab"); }
        @Override protected void refreshUserData(WebView w, String c) { calls.add("refreshUserData"); }
        @Override protected void closeQrCodeWebView(WebView w, String j) { calls.add("closeQrCodeWebView"); }
        @Override protected void openHomePage(String j, String c, WebView w) { calls.add("openHomePage"); }
        @Override protected void jumpToZone(String j, String c, WebView w) { calls.add("jumpToZone"); }
        @Override protected void jumpToMyIncome(String j, String c, WebView w) { calls.add("jumpToMyIncome"); }
        @Override protected void forwardToCallback(String j) { calls.add("forwardToCallback"); }
    }

    /**
     * Builds a WebViewJSManager from three nulls only to read its names list, so that constructor
     * must accept nulls for this helper to work.
     */
    private static String[] managerNames() {
        return new WebViewJSManager(null, null, null).getJsMethodNames();
    }

    /**
     * Finds a public method named entry that takes two Strings and invokes it with a JSON argument
     * carrying url and title and the callback name cb. getMethod throws NoSuchMethodException when
     * no such signature exists, and that fails the test.
     */
    private static void call(BaseJsBridge bridge, String entry) throws Exception {
        bridge.getClass().getMethod(entry, String.class, String.class).invoke(bridge, "{\"url\":\"u\",\"title\":\"t\"}", "cb");
    }

    @Test
    public void everyEntryReachesTheHookTheManagerOverrides() throws Exception {
        Set<String> exposed = new HashSet<>();
        // getMethods includes inherited public methods, so the set holds every public annotated
        // method the bridge has.
        for (Method method : BaseJsBridge.class.getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                exposed.add(method.getName());
            }
        }
        exposed.remove("showToast"); // shown by the bridge itself
        // After showToast is removed, HOOKS must list every other annotated entry and nothing
        // more. Adding an annotated entry without a HOOKS row fails here.
        assertEquals(HOOKS.keySet(), exposed);

        for (Map.Entry<String, String> entry : HOOKS.entrySet()) {
            // A fresh Recorder per entry keeps hooks recorded for earlier entries out of this
            // comparison.
            Recorder recorder = new Recorder(managerNames());
            call(recorder, entry.getKey());
            // The entry name is the assertion message, so a failure names the entry that reached
            // the wrong hook, none, or more than one.
            assertEquals(entry.getKey(), Arrays.asList(entry.getValue()), recorder.calls);
            boolean overridden = false;
            // getDeclaredMethods sees only methods declared on WebViewJSManager itself, so a hook
            // left to the base class fails. Any method with that name counts, whatever its
            // parameters.
            for (Method method : WebViewJSManager.class.getDeclaredMethods()) {
                overridden |= method.getName().equals(entry.getValue());
            }
            assertTrue(entry.getValue(), overridden);
        }
    }

    @Test
    public void listedEntriesAreAnsweredOnlyWhenListed() throws Exception {
        // The names the manager lists; a Recorder whose own list is empty is expected to drop
        // exactly these.
        Set<String> listed = new HashSet<>(Arrays.asList(managerNames()));
        for (String entry : HOOKS.keySet()) {
            Recorder recorder = new Recorder(new String[0]);
            call(recorder, entry);
            // The recorded calls are empty exactly when the entry is listed. An unlisted entry
            // must still reach its hook, and a listed one must record nothing.
            assertEquals(entry, listed.contains(entry), recorder.calls.isEmpty());
        }
    }
}
