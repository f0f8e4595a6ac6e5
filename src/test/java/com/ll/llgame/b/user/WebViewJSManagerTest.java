/*
 * Exercises WebViewJSManager the way a page does, through the instance SimpleWebViewActivity
 * registers on its WebView under the bridge's interface name. Each entry is called directly with
 * JSON arguments and a callback name. Answers are read back from the last url loaded into the
 * shadow WebView, which arg unwraps from its javascript:void wrapper. setUp opens the activity on
 * the activity page with a package extra, reports Wi-Fi and subscribes an EventBus catcher.
 * tearDown unsubscribes and logs out so user state does not carry into the next test. Dialogs,
 * started intents and events show the effects on the app side.
 */
package com.ll.llgame.b.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.my_income.stats.WithdrawManager;
import com.ll.llgame.module.reservation.data.ReservationRemindStore;
import com.ll.llgame.view.activity.SimpleWebViewActivity;
import com.proto.model.GameProtos;
import com.xxlib.widget.BaseJsBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import config.AppInfo;
import config.PageIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page's side of the bridge: each test calls the entries a page calls and reads the
 * javascript: urls that reach the WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewJSManagerTest {

    private SimpleWebViewActivity page;
    private WebView webView;
    private WebViewJSManager bridge;
    private final List<Object> events = new ArrayList<>();

    /**
     * Subscribed in setUp; both handlers append to the shared events list, so a test can check the
     * order of events, such as reservation first and refresh second.
     */
    public class EventCatcher {
        @Subscribe
        public void onReservationSuccessEvent(CommonEvents.ReservationSuccessEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onRefreshUserDataEvent(CommonEvents.RefreshUserDataEvent event) {
            events.add(event);
        }
    }

    private final EventCatcher catcher = new EventCatcher();

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        Intent intent = new Intent().putExtra(SimpleWebViewActivity.INTENT_KEY_URL, PageIds.ACTIVITY_PAGE)
                .putExtra(SimpleWebViewActivity.INTENT_KEY_PACKAGE_NAME, "com.example.starquest");
        page = Robolectric.buildActivity(SimpleWebViewActivity.class, intent).setup().get();
        webView = page.findViewById(R.id.webview);
        // The cast fails if the WebView carries another bridge type under that name.
        bridge = (WebViewJSManager) shadowOf(webView).getJavascriptInterface(BaseJsBridge.JS_INTERFACE_NAME);
        // Starts on Wi-Fi, so download_pkg sends at once unless a test switches to mobile data.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        EventBus.getDefault().register(catcher);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(catcher);
        // Clears the user that login installed, so the next test starts logged out.
        UserInfoManager.logout();
    }

    private String js() {
        // Only the latest load is visible, so each check must read it before the next entry
        // replaces it.
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The arguments the page's callback got in the last javascript: url. */
    private String arg(String callback) {
        String js = js();
        // For callback onUser the url must be javascript:void((function(){onUser(ARGS)})()), and
        // ARGS is returned. Any other shape fails, with the whole url as the message.
        String prefix = "javascript:void((function(){" + callback + "(";
        assertTrue(js, js.startsWith(prefix) && js.endsWith(")})())"));
        return js.substring(prefix.length(), js.length() - ")})())".length());
    }

    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected one of the given type; download_pkg acts
        // differently on TYPE_MOBILE and TYPE_WIFI.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void login() {
        UserInfo user = new UserInfo();
        user.setUin(4242);
        user.setLoginKey("key-1");
        // The nickname holds a single quote so the test can check it arrives escaped as \' inside
        // the single-quoted object sent to the page.
        user.setNickName("小'明");
        user.setVipLevel(3);
        UserInfoManager.setUserInfo(user);
    }

    /** The login params as the page's server reads them (the secret key is empty here). */
    private static String decrypt(String params) throws Exception {
        // The AES key is the MD5 digest of the secret's bytes, and no bytes are passed here. The
        // params are Base64 without line wraps and AES/ECB/PKCS5Padding, and they are decoded back
        // to UTF-8 text.
        byte[] key = MessageDigest.getInstance("MD5").digest(new byte[0]);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.decode(params, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static Dialog commonDialogWith(String content) {
        // Returns the first showing dialog whose common_dialog_txt_2 view holds exactly this
        // content. It returns null when none matches, which the Wi-Fi download check relies on.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.common_dialog_txt_2);
            if (dialog.isShowing() && text != null && content.equals(text.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void userInfoAndLoginParamsGoBackToThePage() throws Exception {
        login();
        bridge.authorize("{}", "onUser");
        String user = arg("onUser");
        // authorize answers with 200 and a single-quoted object literal rather than JSON, so its
        // fields are checked by substring.
        assertTrue(user, user.startsWith("200,{login_Key:'key-1',uuid:'"));
        assertTrue(user, user.contains("uin:'4242'") && user.contains("packageName:'com.example.starquest'")
                && user.contains("nick_name:'小\\'明'") && user.contains("vip_level:'3'")
                && user.contains("channelID:'" + AppInfo.channel.getId() + "'"));

        bridge.query("{}", "onParams");
        String params = new JSONObject(arg("onParams")).getString("params");
        // query answers with JSON whose params field decrypts to a query string that starts with
        // uin, login key, channel id 1 and then a time value.
        assertTrue(decrypt(params).startsWith("uin=4242&login_key=key-1&channel_id=1&time="));
    }

    @Test
    public void loginAndBindAnswerWhenTheirScreensReport() {
        bridge.jumpToLogin("{}", "onLogin");
        // Nothing is sent back before login: the last load is still the page url itself.
        assertEquals(PageIds.ACTIVITY_PAGE, js());
        login();
        // The login result notification is what answers the pending onLogin callback with the
        // login params.
        LoginNavigator.notifyLoginResult(page, LoginNavigator.RESULT_SUCCESS);
        assertTrue(arg("onLogin").startsWith("{\"params\":"));

        bridge.openBindPhoneView("{}", "onBind");
        // For openBindPhoneView, result 0 answers {"result":1} and result 2 answers {"result":0}.
        LoginNavigator.getInstance().notifyResult(0);
        assertEquals("{\"result\":1}", arg("onBind"));
        bridge.openBindPhoneView("{}", "onBind");
        LoginNavigator.getInstance().notifyResult(2);
        assertEquals("{\"result\":0}", arg("onBind"));

        // Binding from the page always answers with the login params.
        bridge.jumpToBindPhone("{}", "onBound");
        LoginNavigator.getInstance().notifyResult(2);
        assertTrue(arg("onBound").startsWith("{\"params\":"));
    }

    @Test
    public void showConfirmAnswersOneOrZero() {
        bridge.showConfirm("{\"title\":\"确认\",\"content\":\"领取奖励？\"}", "onConfirm");
        // The positive button answers the quoted string '1' and the negative button answers '0'.
        commonDialogWith("领取奖励？").findViewById(R.id.common_dialog_btn).performClick();
        assertEquals("'1'", arg("onConfirm"));

        bridge.showConfirm("{\"title\":\"确认\",\"content\":\"放弃奖励？\"}", "onConfirm");
        commonDialogWith("放弃奖励？").findViewById(R.id.common_dialog_btn_negative).performClick();
        assertEquals("'0'", arg("onConfirm"));
    }

    @Test
    public void downloadAsksOnMobileDataAndAnswersWithTheGamesLink() throws Exception {
        String noWifi = page.getString(R.string.gp_game_download_download_no_wifi_confirm);
        // On mobile data, download_pkg asks for confirmation first and sends nothing until the
        // positive button is pressed.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        bridge.download_pkg("{\"pkg\":\"com.example.starquest\",\"appName\":\"星际远征\"}", "onDl");
        assertEquals(PageIds.ACTIVITY_PAGE, js());
        commonDialogWith(noWifi).findViewById(R.id.common_dialog_btn).performClick();
        // After the confirmation the game lookup goes to the server. waitFor runs the looper until
        // a javascript: url replaces the page url, and the known package answers result 2.
        TestServer.waitFor(() -> js().startsWith("javascript:"));
        assertEquals("{\"result\":2}", arg("onDl"));

        // On Wi-Fi the request goes at once; a game without a package or an unknown one answers 0.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        bridge.download_pkg("{\"pkg\":\"com.example.nopackage\",\"appName\":\"\"}", "onNoPkg");
        assertNull(commonDialogWith(noWifi));
        TestServer.waitFor(() -> js().contains("onNoPkg"));
        assertEquals("{\"result\":0}", arg("onNoPkg"));

        bridge.download_pkg("{\"pkg\":\"com.example.unknown\",\"appName\":\"\"}", "onUnknown");
        TestServer.waitFor(() -> js().contains("onUnknown"));
        assertEquals("{\"result\":0}", arg("onUnknown"));
        // The last packet the server got is the game detail request, whose body carries the
        // unknown package name.
        assertEquals("com.example.unknown", GameProtos.GameReq
                .parseFrom(TestServer.get().getLastPacket().getBody()).getGameDetailReq().getPkgName());
    }

    @Test
    public void shareOpensTheSheetAndAnswersWithTheResult() throws Exception {
        bridge.share("{\"shareIcon\":\"\",\"shareTitle\":\"活动\",\"shareContent\":\"\",\"shareUrl\":\""
                + PageIds.ACTIVITY_PAGE + "\"}", "onShare");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Tapping the WeChat friend entry starts the share that the callback then reports.
        sheet.findViewById(R.id.share_wechat_friend).performClick();

        // WeChat is not installed here: the share fails on channel 2.
        TestServer.waitFor(() -> js().contains("onShare"));
        // The answer is JSON with a result and the channel the share was tried on.
        JSONObject result = new JSONObject(arg("onShare"));
        assertEquals(0, result.getInt("result"));
        assertEquals(2, result.getInt("channel"));
    }

    @Test
    public void pageRequestsOpenTheirScreens() {
        // No callback is given: these entries only start activities, which are taken in order from
        // the shadow's queue of started activities.
        bridge.openGame("{\"package\":\"com.example.starquest\",\"gameName\":\"星际远征\"}", null);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals("module.game_detail.GameDetailActivity", detail.getComponent().getClassName());
        assertEquals("com.example.starquest", detail.getStringExtra("INTENT_KEY_PKG_NAME"));

        bridge.jumpToAppDetailPage("{\"softDataId\":101}", null);
        assertEquals(101L, shadowOf(page).getNextStartedActivity().getLongExtra("INTENT_KEY_ID", 0));

        // YES values become boolean extras. Full screen becomes true, while landscape and a hidden
        // share button are both stored as false under their keys.
        bridge.openWebView("{\"url\":\"" + PageIds.VIP + "\",\"isFullScreen\":\"YES\",\"orientations\":\"landscape\","
                + "\"hiddenShareButton\":\"YES\"}", null);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(PageIds.VIP, web.getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));
        assertTrue(web.getBooleanExtra(SimpleWebViewActivity.INTENT_KEY_IS_FULL_SCREEN, false));
        assertFalse(web.getBooleanExtra(SimpleWebViewActivity.INTENT_KEY_ORIENTATION, true));
        assertFalse(web.getBooleanExtra(SimpleWebViewActivity.INTENT_KEY_NEED_SHOW_SHARE, true));

        bridge.jumpToMyIncome("{}", "onIncome");
        assertTrue(shadowOf(page).getNextStartedActivity().getComponent().getClassName().endsWith("MyIncomeActivity"));
        // jumpToMyIncome keeps the callback until WithdrawManager reports; result 1 is passed on
        // as {"result":1}.
        WithdrawManager.Companion.getInstance().notifyWithdrawResult(1);
        assertEquals("{\"result\":1}", arg("onIncome"));
    }

    @Test
    public void reservationLogoutAndRefreshReachTheApp() throws Exception {
        bridge.makeReservationSucc("{\"id\":\"55\"}", null);
        // The id 55 arrives as a string and is stored and posted as the number 55.
        assertTrue(ReservationRemindStore.getInstance().isReserved(55));
        assertEquals(55, ((CommonEvents.ReservationSuccessEvent) events.get(0)).id);

        login();
        bridge.refreshUserData("{}", "onRefresh");
        // refreshUserData answers only after a server round trip, so the test waits for the
        // callback name to appear in the url.
        TestServer.waitFor(() -> js().contains("onRefresh("));
        assertTrue(arg("onRefresh").startsWith("200,{login_Key:'key-1'"));
        assertTrue(arg("onRefresh").contains("channelID:'" + AppInfo.channel.getId() + "'"));
        assertTrue(events.get(1) instanceof CommonEvents.RefreshUserDataEvent);

        bridge.logout("{\"from\":\"page\"}", "onLogout");
        assertFalse(UserInfoManager.getUserInfo().isLogined());
        // logout clears the login and echoes its JSON argument back to the callback unchanged.
        assertEquals("{\"from\":\"page\"}", arg("onLogout"));
    }

    @Test
    public void titleCloseAndResponsesActOnTheHostPage() {
        bridge.setWebViewTitle("{\"title\":\"新标题\"}", null);
        assertEquals("新标题", ((TextView) page.findViewById(R.id.mid_title)).getText().toString());

        // sendResponse passes its third argument to the named callback as it is.
        bridge.sendResponse(webView, "onResponse", "{\"ok\":true}");
        assertEquals("{\"ok\":true}", arg("onResponse"));

        bridge.closeWebView("{}", null);
        // closeWebView finishes the host activity.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aSavedPictureSetsTheTitle() throws Exception {
        // The url asks the test server for its page, with a query ending in a.png. After the
        // confirm dialog's positive button, the title should start with the save-success text once
        // the background save completes.
        bridge.saveImageToLocal("{\"url\":\"" + PageIds.ACTIVITY_PAGE + "?a.png\"}", null);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn).performClick();
        TextView title = page.findViewById(R.id.mid_title);
        TestServer.waitFor(() -> title.getText().toString().startsWith(page.getString(R.string.gp_game_sdk_fv_text_save_image_success)));
    }
}
