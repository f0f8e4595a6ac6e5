/*
 * Robolectric tests that open the app at its splash screen, follow it into the main activity's
 * fourth tab and check that page against the stub server's seeded data. Each test enters through
 * openMineTab, then waits with TestServer.waitFor until the server's data is bound, because the
 * views fill in after the first layout. Two static singletons are shared across tests:
 * AppInfo.mineTabEntranceIds and RedDotManager. A test may change either one, and tearDown puts
 * both back. The helpers value and texts read the shown page without failing on views that have
 * not been inflated yet.
 */
package com.ll.llgame.module.main.view.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.ll.llgame.module.game_detail.view.activity.QuestionAndAnswerWebActivity;
import com.ll.llgame.module.settings.view.activity.ServerAndHelpActivity;
import com.ll.llgame.module.settings.view.activity.SettingActivity;
import com.ll.llgame.view.activity.SimpleWebViewActivity;
import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.core.manager.RedDotManager;
import com.ll.llgame.core.user.UpdateManager;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.module.main.view.widget.MineInfoItem;
import com.ll.llgame.module.main.view.widget.MineTabEntranceItem;
import com.ll.llgame.module.main.view.widget.MineTopBar;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.activity.SplashActivity;
import com.veltevio.statistics.core.StatisticsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import config.AppInfo;
import config.PageIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainMineFragmentTest {

    /**
     * Keeps the array reference that AppInfo.mineTabEntranceIds holds when the class loads, so
     * tearDown can restore the field after a test assigns a new array. It restores the reference
     * only, so in-place edits to the array would not be undone.
     */
    private static final int[] ALL_ENTRANCES = AppInfo.mineTabEntranceIds;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        StatisticsManager.getInstance().flush();
        // Any activity left on ActivityStack by an earlier test is unregistered from EventBus.
        // Otherwise its subscribers would also react to the login change and the top-bar events
        // posted in this test.
        for (android.app.Activity old : ActivityStack.getActivities()) {
            if (EventBus.getDefault().isRegistered(old)) {
                EventBus.getDefault().unregister(old);
            }
        }
    }

    @After
    public void tearDown() {
        // These are static singletons that outlive a test, and the first test sets a reduced
        // entrance list and an unread count of 2.
        AppInfo.mineTabEntranceIds = ALL_ENTRANCES;
        RedDotManager.getInstance().clearUnreadMessage();
        RedDotManager.getInstance().clearRedDot(1);
    }

    /**
     * Builds LLMainActivity from the intent SplashActivity started, so the main screen receives
     * whatever extras the splash passes. It then clicks child index 3 of the tab indicator and
     * idles the main looper so the work posted by the tab switch has run. Server data may still be
     * loading when this returns.
     */
    private static LLMainActivity openMineTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        LLMainActivity activity = Robolectric.buildActivity(LLMainActivity.class, next).setup().get();
        ((ViewGroup) activity.findViewById(R.id.main_tabs_indicator)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns "" instead of failing while the item is not yet in the hierarchy, so waitFor
     * predicates can poll before the page inflates.
     */
    private static String value(LLMainActivity activity, int id) {
        View item = activity.findViewById(id);
        return item == null ? "" : ((MineInfoItem) item).getValue().toString();
    }

    /**
     * Walks the tree depth-first and appends each visible TextView's text followed by '|'. For
     * example, two adjacent rows "签到" and "活动" give "签到|活动|". Only the view's own visibility is
     * checked, not its parents'.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * The nickname asserted in the tests is set here on the local user, not taken from the server.
     */
    private static void logIn() {
        UserInfo user = new UserInfo();
        user.setUin(10001);
        user.setLoginKey("key");
        user.setNickName("玩家一号");
        UserInfoManager.setUserInfo(user);
    }

    public static class TopBarEvents {
        int count;

        @Subscribe
        public void onShowTopBarUserView(CommonEvents.ShowTopBarUserViewEvent event) {
            count++;
        }
    }

    @Test
    public void headerTickerEntrancesAndSubListsForASignedInUser() throws Exception {
        logIn();
        // Replaces the entrance list for this test only; tearDown puts back the full list.
        AppInfo.mineTabEntranceIds = new int[]{1, 2, 7};
        // Two unread messages make the message entrance's red dot visible, which is asserted
        // below.
        RedDotManager.getInstance().setUnreadMessageCount(2);
        LLMainActivity activity = openMineTab();
        // The wallet showing the server's amount marks that the header request has been answered
        // and bound, so the header assertions that follow are not racing the load.
        TestServer.waitFor(() -> "88.50".equals(value(activity, R.id.mine_wallet)));

        assertEquals("玩家一号", ((TextView) activity.findViewById(R.id.fragment_mine_user_nickname)).getText().toString());
        assertEquals("99+", value(activity, R.id.mine_voucher));
        assertEquals("5", value(activity, R.id.mine_gift));
        assertEquals("2", value(activity, R.id.mine_reservation));
        assertEquals("成长值 1.23万", ((TextView) activity.findViewById(R.id.vip_item_growth)).getText().toString());
        assertEquals("VIP3", ((TextView) activity.findViewById(R.id.mine_vip_icon)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.credit_entrance).getVisibility());
        assertEquals("500.00", ((TextView) activity.findViewById(R.id.credit_amount)).getText().toString());

        // Only the configured entrances show; the message dot follows the unread count.
        MineTabEntranceItem msg = activity.findViewById(R.id.mine_tab_entrance_msg);
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mine_tab_entrance_favorite).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mine_tab_entrance_help).getVisibility());
        assertEquals(View.VISIBLE, msg.getRedDotVisibility());
        assertEquals(View.GONE, ((MineTabEntranceItem) activity.findViewById(R.id.mine_tab_entrance_comment)).getRedDotVisibility());

        ViewFlipper ticker = activity.findViewById(R.id.notification);
        assertEquals(2, ticker.getChildCount());
        assertEquals("欢迎来到游戏中心，每日签到领好礼", ((TextView) ticker.getChildAt(0)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.mine_recycler_view);
        String rows = texts(list);
        assertTrue(rows, rows.contains("签到|活动|"));
        assertTrue(rows, rows.contains("我的游戏|帮助中心|"));

        // Header taps go to their pages; the message entrance clears its dot.
        activity.findViewById(R.id.mine_voucher).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The voucher page URL is PageIds.MY_VOUCHER with a uin query appended.
        assertTrue(page.getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL).startsWith(PageIds.MY_VOUCHER + "?uin="));
        List<StatisticsManager.Event> events = StatisticsManager.getInstance().getEvents();
        // The voucher tap records its statistics event, and it is the most recent one in the
        // manager's list.
        assertEquals(2103, events.get(events.size() - 1).getId());
        msg.performClick();
        // Idles the main looper so work posted by the click runs before the unread count and the
        // dot are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PageIds.MY_MESSAGE, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));
        assertEquals(0, RedDotManager.getInstance().getUnreadMessageCount());
        assertEquals(View.GONE, msg.getRedDotVisibility());
        activity.findViewById(R.id.mine_tab_entrance_help).performClick();
        assertEquals(ServerAndHelpActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The top bar fades in as the list scrolls up.
        MineTopBar topBar = activity.findViewById(R.id.mine_top_bar);
        // The bar's background is fully transparent at the top of the list. A 60 px scroll must
        // raise the alpha above zero.
        assertEquals(0f, topBar.getBackgroundAlpha(), 0.001f);
        list.scrollBy(0, 60);
        assertTrue(topBar.getBackgroundAlpha() > 0f);
    }

    @Test
    public void signedOutShowsPlaceholdersAndReloadsOnLogin() throws Exception {
        LLMainActivity activity = openMineTab();
        // Waits for the header view itself to exist, because no signed-in data is awaited in this
        // case.
        TestServer.waitFor(() -> activity.findViewById(R.id.fragment_mine_user_nickname) != null);
        TextView nickname = activity.findViewById(R.id.fragment_mine_user_nickname);
        assertEquals(activity.getString(R.string.main_mine_login_now_tips), nickname.getText().toString());
        assertEquals("0", value(activity, R.id.mine_voucher));
        assertEquals("0.00", value(activity, R.id.mine_wallet));
        assertEquals(View.GONE, activity.findViewById(R.id.credit_entrance).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mine_vip_icon).getVisibility());

        logIn();
        // Sets the login navigator's state after storing the user. The wait below then sees the
        // page reload to the signed-in values.
        com.ll.llgame.core.login.LoginNavigator.getInstance().setState(1);
        TestServer.waitFor(() -> "99+".equals(value(activity, R.id.mine_voucher)));
        assertEquals("玩家一号", ((TextView) activity.findViewById(R.id.fragment_mine_user_nickname)).getText().toString());
        // The reload binds the ticker again: its lines are replaced, not added to.
        assertEquals(2, ((ViewFlipper) activity.findViewById(R.id.notification)).getChildCount());
        // It binds the header again too: a scroll still tells the top bar once.
        TopBarEvents events = new TopBarEvents();
        EventBus.getDefault().register(events);
        // The host does not draw, where the platform tells the tree's scroll listeners.
        java.lang.reflect.Method scrolled = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);
        scrolled.invoke(nickname.getViewTreeObserver());
        // Unregisters before asserting, so the counter never stays subscribed into later tests.
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.count);

        // Logging out must bring back the placeholders, shown by the voucher count returning to
        // "0".
        UserInfoManager.logout();
        TestServer.waitFor(() -> "0".equals(value(activity, R.id.mine_voucher)));
        assertEquals(activity.getString(R.string.main_mine_login_now_tips),
                ((TextView) activity.findViewById(R.id.fragment_mine_user_nickname)).getText().toString());
    }

    @Test
    public void theSettingsButtonOpensSettingsAndIsMarkedAfterANewerVersionIsFound() throws Exception {
        LLMainActivity activity = openMineTab();
        activity.findViewById(R.id.mine_top_bar_setting).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());

        // A check that finds the app current clears the mark; one that finds a newer version sets it.
        View mark = activity.findViewById(R.id.mine_top_bar_setting_dot);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        settings.findViewById(R.id.more_update).performClick();
        // With the seeded version data the first check ends with the mark hidden.
        TestServer.waitFor(() -> !UpdateManager.isChecking());
        assertEquals(View.GONE, mark.getVisibility());
        // Raising latest_version in the stub store makes the second check report a newer version.
        TestServer.get().getStore().data().getJSONObject("settings").getJSONObject("update").put("latest_version", "1.1.0");
        settings.findViewById(R.id.more_update).performClick();
        TestServer.waitFor(() -> mark.getVisibility() == View.VISIBLE);
    }

    @Test
    public void myQuestionsOpenTheQuestionPageWithItsNoticeButton() throws Exception {
        LLMainActivity activity = openMineTab();
        // The question entrance is part of the loaded page, so the test waits for it before
        // clicking.
        TestServer.waitFor(() -> activity.findViewById(R.id.mine_tab_question_and_answer) != null);
        activity.findViewById(R.id.mine_tab_question_and_answer).performClick();
        // Builds the question page from the intent the click started, then checks the URL the
        // WebView last loaded and that the right_img_two button is shown.
        QuestionAndAnswerWebActivity page = Robolectric.buildActivity(QuestionAndAnswerWebActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(PageIds.MY_QUESTION, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.right_img_two).getVisibility());
    }
}
