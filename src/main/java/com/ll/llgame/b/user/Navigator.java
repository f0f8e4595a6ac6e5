package com.ll.llgame.b.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ll.llgame.biz.login.RealPersonCallback;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.module.pay.api.GPPayResult;
import com.ll.llgame.module.pay.api.IGPPayObsv;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.activity.SimpleWebViewActivity;
import com.xxlib.utils.AppContext;

import config.PageIds;

/**
 * Opens the app's screens. A target this program holds starts its screen; a target of the larger
 * app opens its page in {@link SimpleWebViewActivity} at a {@link PageIds} url.
 */
public class Navigator {

    // ---- web pages and the screens the JS bridge opens ----

    private static final String MAIN_ACTIVITY = "com.ll.llgame.module.main.view.activity.LLMainActivity";
    private static final String GAME_DETAIL_ACTIVITY = "module.game_detail.GameDetailActivity";
    private static final String MY_INCOME_ACTIVITY = "com.ll.llgame.module.my_income.view.activity.MyIncomeActivity";
    private static final String VERIFIED_ACTIVITY = "com.ll.llgame.module.account.view.activity.VerifiedActivity";

    /** The main screen's tab of the home page. */
    private static final int HOME_TAB_POSITION = 0;

    /** Opens a web page with its title; the share button is hidden. */
    public static void jumpToWebPage(Context context, String title, String url) {
        jumpToWebPage(context, title, url, false, "", false);
    }

    /**
     * Opens a web page for a game's package (given to the page's JS bridge), with or without the
     * share button.
     */
    public static void jumpToWebPage(Activity activity, String title, String url, boolean showShare, String packageName) {
        jumpToWebPage(activity, title, url, showShare, packageName, false);
    }

    /**
     * Opens a web page.
     *
     * @param showShare   whether the title bar shows the share button
     * @param packageName the game package the page's JS bridge reports, may be empty
     * @param fullScreen  whether the page fills the screen without the title bar
     */
    public static void jumpToWebPage(Context context, String title, String url, boolean showShare,
                                     String packageName, boolean fullScreen) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra(SimpleWebViewActivity.INTENT_KEY_TITLE, title);
        intent.putExtra(SimpleWebViewActivity.INTENT_KEY_URL, url);
        intent.putExtra(SimpleWebViewActivity.INTENT_KEY_NEED_SHOW_SHARE, showShare);
        intent.putExtra(SimpleWebViewActivity.INTENT_KEY_PACKAGE_NAME, packageName);
        intent.putExtra(SimpleWebViewActivity.INTENT_KEY_IS_FULL_SCREEN, fullScreen);
        start(context, intent);
    }

    /** Opens a game's detail page, by its id when positive, else by its package name. */
    public static void openGameDetail(Context context, String name, String pkg, long softId) {
        Intent intent = new Intent().setClassName(AppContext.getPackageName(), GAME_DETAIL_ACTIVITY);
        intent.putExtra("INTENT_KEY_ID", softId);
        intent.putExtra("INTENT_KEY_PKG_NAME", pkg);
        intent.putExtra("INTENT_KEY_APP_NAME", name);
        start(context, intent);
    }

    /**
     * Opens the charge page. The pay SDK is not part of this program, so the observer hears at
     * once that nothing was paid ({@link GPPayResult#ERR_NOT_PAID}).
     */
    public static void openCharge(Activity activity, IGPPayObsv observer) {
        jumpToWebPage(activity, "", PageIds.CHARGE);
        if (observer != null) {
            GPPayResult result = new GPPayResult();
            result.mErrCode = GPPayResult.ERR_NOT_PAID;
            observer.onPayFinish(result);
        }
    }

    public static void openMainPage(Activity activity) {
        start(activity, mainIntent());
    }

    public static void openMainTab() {
        start(null, mainIntent());
    }

    public static void openHomePage() {
        start(null, mainIntent().putExtra("tab_pos", HOME_TAB_POSITION));
    }

    /** Opens the real-name screen; the callback hears its result. */
    public static void openRealPersonView(RealPersonCallback callback) {
        LoginNavigator.getInstance().setRealPersonCallback(callback);
        start(null, new Intent().setClassName(AppContext.getPackageName(), VERIFIED_ACTIVITY));
    }

    public static void openTaskList(long gameId) {
        jumpToWebPage(AppContext.getContext(), "", gameId > 0 ? PageIds.TASK_LIST + "?game_id=" + gameId : PageIds.TASK_LIST);
    }

    public static void openMyAppPage(Activity activity) {
        jumpToWebPage(activity, "", PageIds.MY_APP);
    }

    public static void openZone(Context context) {
        jumpToWebPage(context, "", PageIds.ZONE);
    }

    public static void openMyIncome() {
        start(null, new Intent().setClassName(AppContext.getPackageName(), MY_INCOME_ACTIVITY));
    }

    /** Closes the QR code page: the top screen when it is a web page. */
    public static void closeQrCode() {
        Activity top = ActivityStack.getCurrentActivity();
        if (top instanceof SimpleWebViewActivity) {
            top.finish();
        }
    }

    private static Intent mainIntent() {
        return new Intent().setClassName(AppContext.getPackageName(), MAIN_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /** Starts from the given context, else from the top activity, else from the application. */
    private static void start(Context context, Intent intent) {
        if (context == null) {
            context = ActivityStack.getCurrentActivity();
        }
        if (context == null) {
            context = AppContext.getContext();
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
