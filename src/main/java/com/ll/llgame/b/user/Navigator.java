package com.ll.llgame.b.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ll.llgame.module.account.view.activity.AccountLoginActivity;
import com.ll.llgame.module.account.view.activity.PhoneVerifyCodeLoginActivity;
import com.ll.llgame.module.account.view.activity.VerifiedActivity;
import com.ll.llgame.biz.login.RealPersonCallback;
import com.ll.llgame.common.config.AppConstants;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.module.favorite.view.activity.MyFavoriteActivity;
import com.ll.llgame.module.game_detail.view.activity.QuestionAndAnswerWebActivity;
import com.ll.llgame.module.game_board.view.activity.GameBoardHistoryDetailActivity;
import com.ll.llgame.module.game_board.view.activity.GameBoardHistoryListActivity;
import com.ll.llgame.module.game_board.view.activity.GameBoardVotingDetailActivity;
import com.ll.llgame.module.my_income.view.activity.MyIncomeActivity;
import com.ll.llgame.module.my_income.view.activity.WithdrawActivity;
import com.ll.llgame.module.task.view.activity.TryPlayTaskActivity;
import com.ll.llgame.module.pay.api.GPPayResult;
import com.ll.llgame.module.pay.api.IGPPayObsv;
import com.ll.llgame.module.search.view.activity.SearchMainActivity;
import com.ll.llgame.module.settings.view.activity.ServerAndHelpActivity;
import com.ll.llgame.module.settings.view.activity.SettingActivity;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.activity.SimpleWebViewActivity;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.StringUtils;
import com.xxlib.utils.UrlUtils;

import java.util.Locale;

import config.AppInfo;
import config.PageIds;
import module.feedback.FeedbackActivity;
import module.game_detail.GameDetailActivity;

/**
 * Opens the app's screens. A target this program holds starts its screen; a target of the larger
 * app opens its page in {@link SimpleWebViewActivity} at a {@link PageIds} url.
 */
public class Navigator {

    // ---- web pages and the screens the JS bridge opens ----

    private static final String MAIN_ACTIVITY = "com.ll.llgame.module.main.view.activity.LLMainActivity";

    /** The main screen's tab of the home page. */
    private static final int HOME_TAB_POSITION = 0;

    /** Opens a web page with its title; the share button is hidden. */
    public static void jumpToWebPage(Context context, String title, String url) {
        // Defaults: no share button, an empty package name, and the title bar shown.
        jumpToWebPage(context, title, url, false, "", false);
    }

    /**
     * Opens a web page for a game's package (given to the page's JS bridge), with or without the
     * share button.
     */
    public static void jumpToWebPage(Activity activity, String title, String url, boolean showShare, String packageName) {
        // Same as the six-argument form with fullScreen false.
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
        // A url starting with "/" is a page of the app's server.
        if (url != null && url.startsWith("/")) {
            // A path such as "/x" becomes PageIds.BASE followed by "/x". Full urls and null pass
            // through unchanged.
            url = PageIds.BASE + url;
        }
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra(SimpleWebViewActivity.INTENT_KEY_TITLE, title);
        intent.putExtra(SimpleWebViewActivity.INTENT_KEY_URL, url);
        intent.putExtra(SimpleWebViewActivity.INTENT_KEY_NEED_SHOW_SHARE, showShare);
        intent.putExtra(SimpleWebViewActivity.INTENT_KEY_PACKAGE_NAME, packageName);
        intent.putExtra(SimpleWebViewActivity.INTENT_KEY_IS_FULL_SCREEN, fullScreen);
        // start adds NEW_TASK when the context is not an Activity, such as the application
        // context.
        start(context, intent);
    }

    /** Opens a game's detail page, by its id when positive, else by its package name. */
    public static void openGameDetail(Context context, String name, String pkg, long softId) {
        Intent intent = new Intent(context, GameDetailActivity.class);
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
        // The page opens first. The observer then hears ERR_NOT_PAID at once, before the user can
        // act on the page.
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
        // A null context makes start use the top activity, then the application.
        start(null, mainIntent());
    }

    public static void openHomePage() {
        // Tab 0 is the home tab. With CLEAR_TOP and SINGLE_TOP an existing main screen is reused
        // and gets this extra through onNewIntent.
        start(null, mainIntent().putExtra("tab_pos", HOME_TAB_POSITION));
    }

    /** Opens the real-name screen; the callback hears its result. */
    public static void openRealPersonView(RealPersonCallback callback) {
        // The callback is set before the screen starts, so even a result reported at once reaches
        // it.
        LoginNavigator.getInstance().setRealPersonCallback(callback);
        start(null, new Intent(AppContext.getContext(), VerifiedActivity.class));
    }

    public static void openTaskList(long gameId) {
        // A gameId of 0 or less opens the plain list; 42 appends "?game_id=42".
        jumpToWebPage(AppContext.getContext(), "", gameId > 0 ? PageIds.TASK_LIST + "?game_id=" + gameId : PageIds.TASK_LIST);
    }

    public static void openMyAppPage(Activity activity) {
        jumpToWebPage(activity, "", PageIds.MY_APP);
    }

    public static void openZone(Context context) {
        jumpToWebPage(context, "", PageIds.ZONE);
    }

    public static void openMyIncome() {
        start(null, new Intent(AppContext.getContext(), MyIncomeActivity.class));
    }

    /** Closes the QR code page: the top screen when it is a web page. */
    public static void closeQrCode() {
        Activity top = ActivityStack.getCurrentActivity();
        // Any web page on top is closed, not only the QR code page; with another screen on top
        // this does nothing.
        if (top instanceof SimpleWebViewActivity) {
            top.finish();
        }
    }

    // ---- game boards ----

    public static void jumpToGameBoardHistoryList() {
        start(null, new Intent(AppContext.getContext(), GameBoardHistoryListActivity.class));
    }

    public static void jumpToGameBoardHistoryDetail(long boardId) {
        Intent intent = new Intent(AppContext.getContext(), GameBoardHistoryDetailActivity.class);
        intent.putExtra("INTENT_KEY_OF_GAME_BOARD_HISTORY_DETAIL_ID", boardId);
        start(null, intent);
    }

    public static void jumpToGameBoardVoting() {
        start(null, new Intent(AppContext.getContext(), GameBoardVotingDetailActivity.class));
    }

    /**
     * The page where the user votes for a game of a board by commenting on it. commentId, when
     * given, opens it on an existing comment; content is not used by the page.
     */
    public static void jumpToCommentVote(long boardId, long gameId, String boardName, String commentId, String content) {
        String url = StringUtils.format(PageIds.GAME_BOARD_COMMENT_VOTE_URL, boardId, gameId);
        if (commentId != null) {
            // An empty commentId still adds "&comment="; only null leaves it out.
            url += "&comment=" + commentId;
        }
        Activity top = ActivityStack.getCurrentActivity();
        // The top activity is preferred so the page opens in the current task; the application
        // context is the fallback.
        jumpToWebPage(top != null ? top : AppContext.getContext(), boardName, url);
    }

    // ---- game detail ----

    /** The try-play tasks of a game. */
    public static void jumpToTryPlay(long goodsId) {
        Intent intent = new Intent(AppContext.getContext(), TryPlayTaskActivity.class);
        intent.putExtra("INTENT_KEY_OF_TRY_PLAY_TASK_INFO_ID", goodsId);
        // Always started from the application context, so NEW_TASK is always added.
        start(AppContext.getContext(), intent);
    }

    /** Customer service, told which page the user came from. */
    public static void jumpToCustomerService(Context context, String source) {
        // appendQueryParameter encodes source as the "from" parameter.
        jumpToWebPage(context, "", Uri.parse(PageIds.CUSTOMER_SERVICE).buildUpon()
                .appendQueryParameter("from", source).build().toString());
    }

    public static void jumpToMyGift(Context context) {
        jumpToWebPage(context, "我的礼包", PageIds.MY_GIFT);
    }

    /** Selling a small account of a game. */
    public static void startSellAccount(long softId) {
        // softId is appended as it is after "?game=".
        jumpToWebPage(AppContext.getContext(), "卖号", PageIds.SELL_ACCOUNT + "?game=" + softId);
    }

    /** Recycling a small account of a game. */
    public static void startRecycleAccount(long softId) {
        jumpToWebPage(AppContext.getContext(), "小号回收", PageIds.RECYCLE_ACCOUNT + "?game=" + softId);
    }

    // ---- account ----

    /** The phone and SMS code login. */
    public static void openPhoneLogin(boolean fromAuth) {
        // startFromApp always starts from the application context with NEW_TASK, even when an
        // activity is on top.
        startFromApp(new Intent(AppContext.getContext(), PhoneVerifyCodeLoginActivity.class), fromAuth);
    }

    /** The account and password login. */
    public static void startAccountLogin(boolean fromAuth) {
        startFromApp(new Intent(AppContext.getContext(), AccountLoginActivity.class), fromAuth);
    }

    /** The find-password page, for a user who cannot log in. */
    public static void openFindPassword(Context context) {
        jumpToWebPage(context, "", PageIds.FIND_PASSWORD, false, "", false);
    }

    public static void openQuestionPage(Context context, String title) {
        jumpToWebPage(context, title, PageIds.LOGIN_HELP, false, "", false);
    }

    public static void startUserAgreement(Context context) {
        jumpToWebPage(context, "", PageIds.USER_AGREEMENT, false, "", false);
    }

    // ---- main screen: pages of the larger app ----

    public static void openGoodsDetail(long goodsId) {
        // Locale.US keeps the id's digits ASCII whatever the device locale is.
        jumpToWebPage(AppContext.getContext(), "", String.format(Locale.US, PageIds.GOODS_DETAIL_PAGE, goodsId));
    }

    public static void jumpToMyReservation() {
        jumpToWebPage(AppContext.getContext(), "我的预约", PageIds.MY_RESERVATION);
    }

    public static void jumpToUserCenter() {
        jumpToWebPage(AppContext.getContext(), "个人中心", PageIds.USER_CENTER);
    }

    /** The page names the logged-in user as the Activity tab's url does. */
    public static void jumpToMyVoucher() {
        String url = PageIds.MY_VOUCHER;
        // Login parameters are added only for a logged-in user; otherwise the bare url opens.
        if (UserInfoManager.getUserInfo().isLogined()) {
            url = UrlUtils.appendLoginParams(url, UserInfoManager.getUserInfo().getUin() + "",
                    UserInfoManager.getUserInfo().getLoginKey(), AppConstants.APP_ID, AppInfo.instance.getUrlParam(), "");
        }
        jumpToWebPage(AppContext.getContext(), "我的代金券", url);
    }

    public static void jumpToMyWallet(Context context, IGPPayObsv observer) {
        jumpToWebPage(context, "我的钱包", PageIds.MY_WALLET);
    }

    public static void jumpToMyMessage() {
        jumpToWebPage(AppContext.getContext(), "我的消息", PageIds.MY_MESSAGE);
    }

    public static void jumpToMyComment() {
        jumpToWebPage(AppContext.getContext(), "我的点评", PageIds.MY_COMMENT);
    }

    public static void jumpToGameRights(Context context) {
        jumpToWebPage(context, "游戏权益", PageIds.GAME_RIGHTS);
    }

    /** The user's questions and answers, with the Q&A notice button. */
    public static void jumpToMyQuestion() {
        // Opens QuestionAndAnswerWebActivity with SimpleWebViewActivity's keys. The url is used as
        // it is, without jumpToWebPage's "/" prefixing.
        start(null, new Intent(AppContext.getContext(), QuestionAndAnswerWebActivity.class)
                .putExtra(SimpleWebViewActivity.INTENT_KEY_TITLE, "我的问答")
                .putExtra(SimpleWebViewActivity.INTENT_KEY_URL, PageIds.MY_QUESTION));
    }

    public static void jumpToVipCenter() {
        jumpToWebPage(AppContext.getContext(), "VIP", PageIds.VIP);
    }

    public static void jumpToWechatRemind() {
        jumpToWebPage(AppContext.getContext(), "微信提醒", PageIds.WECHAT_REMIND);
    }

    public static void jumpToMyFavorite() {
        start(null, new Intent(AppContext.getContext(), MyFavoriteActivity.class));
    }

    // ---- my income and try-play tasks ----

    public static void jumpToWithdraw() {
        start(null, new Intent(AppContext.getContext(), WithdrawActivity.class));
    }

    /** The help page on a topic, for example "提现". */
    public static void openTipsLink(Context context, String topic) {
        // The topic is both the page title and the encoded "topic" parameter.
        jumpToWebPage(context, topic, Uri.parse(PageIds.HELP_TIPS).buildUpon()
                .appendQueryParameter("topic", topic).build().toString());
    }

    public static void jumpToBindWeChat() {
        jumpToWebPage(AppContext.getContext(), "", PageIds.BIND_WECHAT);
    }

    // ---- settings, help and feedback ----

    /** The service-and-help page; {@code from} names the page it was opened from. */
    public static void jumpToServerAndHelp(Context context, String from) {
        Intent intent = new Intent(context, ServerAndHelpActivity.class);
        intent.putExtra("from", from);
        start(context, intent);
    }

    public static void jumpToSetting(Context context) {
        start(context, new Intent(context, SettingActivity.class));
    }

    public static void jumpToSearch(Context context) {
        start(context, new Intent(context, SearchMainActivity.class));
    }

    public static void jumpToFeedback(Context context) {
        start(context, new Intent(context, FeedbackActivity.class));
    }

    /** The customer-service page. */
    public static void jumpToCustomerService() {
        Activity top = ActivityStack.getCurrentActivity();
        jumpToWebPage(top != null ? top : AppContext.getContext(), "", PageIds.CUSTOMER_SERVICE);
    }

    private static Intent mainIntent() {
        // Names the main activity by class name. CLEAR_TOP with SINGLE_TOP reuses an existing main
        // screen and closes the screens above it.
        return new Intent().setClassName(AppContext.getPackageName(), MAIN_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /** Starts from the given context, else from the top activity, else from the application. */
    private static void start(Context context, Intent intent) {
        // Fallback order: the given context, then the top activity, then the application.
        if (context == null) {
            context = ActivityStack.getCurrentActivity();
        }
        if (context == null) {
            context = AppContext.getContext();
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void startFromApp(Intent intent, boolean fromAuth) {
        // IS_FROM_AUTH tells the login screen that an authorization request waits on its result.
        intent.putExtra("IS_FROM_AUTH", fromAuth).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }
}
