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

    public static final String SERVER_PROPERTY = "llgame.server";
    public static final String TEST_SERVER_PROPERTY = "llgame.testServer";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";
    public static final String DEFAULT_TEST_SERVER = "http://127.0.0.1:8081";
    public static final String KEY_TEST_SWITCH_URL = "KEY_TEST_SWITCH_URL";

    public static final String BASE = chooseBase();

    // Request URLs; the server tells the commands apart by the packet's cmd.
    public static final String ACCOUNT_SERVER = BASE + "/api/account";
    public static final String UID_SERVER = BASE + "/api/uid";
    public static final String GAME_DETAIL = BASE + "/api/game";
    public static final String SEARCH = BASE + "/api/search";
    public static final String INCOME = BASE + "/api/income";
    public static final String WITHDRAW = BASE + "/api/withdraw";
    public static final String RECORD = BASE + "/api/record";
    public static final String VOUCHER = BASE + "/api/voucher";

    // Web pages.
    public static final String FIND_ACCOUNT = BASE + "/page/find_account";
    public static final String QA_NOTICE = BASE + "/page/qa_notice";
    public static final String ACTIVITY_PAGE = BASE + "/page/activity";
    public static final String creditPage = BASE + "/page/credit";
    public static final String MY_INCOME_TIPS = BASE + "/page/my_income_tips";
    public static final String WITHDRAW_RULE = BASE + "/page/withdraw_rule";
    public static final String WITHDRAW_UPGRADE_TIPS = BASE + "/page/withdraw_upgrade_tips";
    public static final String TRY_PLAY_TASK_HELP = BASE + "/page/try_play_task_help";
    public static final String VIP = BASE + "/page/vip";
    // Pages of the larger app that the JS bridge opens.
    public static final String CHARGE = BASE + "/page/charge";
    public static final String TASK_LIST = BASE + "/page/task_list";
    public static final String MY_APP = BASE + "/page/my_app";
    public static final String ZONE = BASE + "/page/zone";
    /** Format arguments: board id, goods id, uin of the sharer. */
    public static final String GAME_BOARD_COMMENT_SHARE_URL = BASE + "/page/board_comment?board=%s&goods=%s&uin=%s";

    /** The base URL the stored server switch picks now. */
    public static String chooseBase() {
        boolean useTest = AppContext.getContext() != null
                ? PrefsUtils.getBoolean(KEY_TEST_SWITCH_URL, DebugConfig.isTestUrl)
                : DebugConfig.isTestUrl;
        return useTest
                ? System.getProperty(TEST_SERVER_PROPERTY, DEFAULT_TEST_SERVER)
                : System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }
}
