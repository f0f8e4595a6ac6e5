package config;

import com.ll.llgame.config.DebugConfig;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.prefs.PrefsUtils;

/**
 * The server addresses: the request URLs handed to PbRequestManager.sendRequest and the web pages
 * the app opens. All are built from one base URL, chosen once when this class is first used:
 * <ul>
 *   <li>the system property {@value #SERVER_PROPERTY} (default {@value #DEFAULT_SERVER}), or</li>
 *   <li>the system property {@value #TEST_SERVER_PROPERTY} (default {@value #DEFAULT_TEST_SERVER})
 *   when the settings' server switch (pref {@value #KEY_TEST_SWITCH_URL}, default
 *   {@link DebugConfig#isTestUrl}) picks the test server.</li>
 * </ul>
 * The switch restarts the process, so reading once is enough. Tests set the property before the
 * first use of this class.
 */
public class PageIds {

    /**
     * These are compile-time constants, so chooseBase can read them while this class is still
     * being initialized.
     */
    public static final String SERVER_PROPERTY = "llgame.server";
    public static final String TEST_SERVER_PROPERTY = "llgame.testServer";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";
    public static final String DEFAULT_TEST_SERVER = "http://127.0.0.1:8081";
    public static final String KEY_TEST_SWITCH_URL = "KEY_TEST_SWITCH_URL";

    /**
     * Must stay above every URL below it. Static fields initialize in text order, so a URL
     * declared earlier would read "null/api/...".
     */
    public static final String BASE = chooseBase();

    // Request URLs; the server tells the commands apart by the packet's cmd.
    public static final String ACCOUNT_SERVER = BASE + "/api/account";
    public static final String UID_SERVER = BASE + "/api/uid";
    public static final String GAME_DETAIL = BASE + "/api/game";
    public static final String SEARCH = BASE + "/api/search";
    public static final String INCOME = BASE + "/api/income";
    public static final String WITHDRAW = BASE + "/api/withdraw";
    /** Update check, help list and feedback. */
    public static final String APP_SERVER = BASE + "/api/app";
    public static final String UPLOAD_SERVER = BASE + "/api/upload";
    public static final String FAVORITE = BASE + "/api/favorite";
    public static final String GAME_BOARD = BASE + "/api/game_board";
    /** The main screen: ads, reminders, discover, exchange and mine tabs. */
    public static final String MAIN_SERVER = BASE + "/api/main";
    public static final String TRY_PLAY_TASK = BASE + "/api/task";
    public static final String RECORD = BASE + "/api/record";
    public static final String VOUCHER = BASE + "/api/voucher";

    // Web pages.
    public static final String FIND_ACCOUNT = BASE + "/page/find_account";
    public static final String FIND_PASSWORD = BASE + "/page/find_password";
    public static final String QA_NOTICE = BASE + "/page/qa_notice";
    public static final String ACTIVITY_PAGE = BASE + "/page/activity";
    public static final String creditPage = BASE + "/page/credit";
    public static final String MY_INCOME_TIPS = BASE + "/page/my_income_tips";
    public static final String WITHDRAW_RULE = BASE + "/page/withdraw_rule";
    public static final String WITHDRAW_UPGRADE_TIPS = BASE + "/page/withdraw_upgrade_tips";
    public static final String TRY_PLAY_TASK_HELP = BASE + "/page/try_play_task_help";
    public static final String VIP = BASE + "/page/vip";
    public static final String CUSTOMER_SERVICE = BASE + "/page/customer_service";
    // Pages of the larger app that the JS bridge opens.
    public static final String CHARGE = BASE + "/page/charge";
    public static final String TASK_LIST = BASE + "/page/task_list";
    public static final String MY_APP = BASE + "/page/my_app";
    public static final String ZONE = BASE + "/page/zone";
    public static final String LOGIN_HELP = BASE + "/page/login_help";
    public static final String USER_AGREEMENT = BASE + "/page/user_agreement";
    // Pages of the larger app the main screen leads to (Navigator).
    public static final String USER_CENTER = BASE + "/page/user_center";
    public static final String MY_VOUCHER = BASE + "/page/my_voucher";
    public static final String MY_GIFT = BASE + "/page/my_gift";
    public static final String MY_RESERVATION = BASE + "/page/my_reservation";
    public static final String MY_WALLET = BASE + "/page/my_wallet";
    public static final String MY_MESSAGE = BASE + "/page/my_message";
    public static final String MY_COMMENT = BASE + "/page/my_comment";
    public static final String GAME_RIGHTS = BASE + "/page/game_rights";
    public static final String MY_QUESTION = BASE + "/page/my_question";
    public static final String WECHAT_REMIND = BASE + "/page/wechat_remind";
    /** Query argument: goods id. */
    public static final String GOODS_DETAIL_PAGE = BASE + "/page/goods_detail?id=%d";
    public static final String BIND_WECHAT = BASE + "/page/bind_wechat";
    /** Help on one topic, named by the query parameter topic. */
    public static final String HELP_TIPS = BASE + "/page/help_tips";
    /** Format arguments: board id, goods id, uin of the sharer. */
    public static final String GAME_BOARD_COMMENT_SHARE_URL = BASE + "/page/board_comment?board=%s&goods=%s&uin=%s";
    /** Format arguments: board id, game id. */
    public static final String GAME_BOARD_COMMENT_VOTE_URL = BASE + "/page/board_comment_vote?board=%s&game=%s";
    // Pages of the game detail screen.
    public static final String SELL_ACCOUNT = BASE + "/page/sell_account";
    public static final String RECYCLE_ACCOUNT = BASE + "/page/recycle_account";

    /** The base URL the stored server switch picks now. */
    public static String chooseBase() {
        // Without an application context, as in plain JVM tests, the preference is never read and
        // DebugConfig.isTestUrl decides alone.
        boolean useTest = AppContext.getContext() != null
                ? PrefsUtils.getBoolean(KEY_TEST_SWITCH_URL, DebugConfig.isTestUrl)
                : DebugConfig.isTestUrl;
        return useTest
                ? System.getProperty(TEST_SERVER_PROPERTY, DEFAULT_TEST_SERVER)
                : System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }
}
