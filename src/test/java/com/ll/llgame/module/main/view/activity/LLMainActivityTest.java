/*
 * Robolectric tests for the main screen, reached as the app starts it: launch() builds
 * SplashActivity, takes the intent it starts and builds the main activity from that. They cover
 * the bottom tab strip, back-to-exit, the popup and float ads with their shown-id records in
 * prefs, the float ad's scroll behavior, the reservation reminder dialog followed by the exchange
 * guide, and the delayed jump for an APK tail package. fetchAds waits until the ad config is saved
 * in prefs, so later launches read it from there. tearDown restores the static AppInfo fields some
 * tests change.
 */
package com.ll.llgame.module.main.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.app.proto.PlatformProto;
import com.google.android.material.appbar.AppBarLayout;
import com.ll.llgame.view.activity.SimpleWebViewActivity;
import module.game_detail.GameDetailActivity;
import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.AdManager;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.main.view.behavior.GPFloatADBehavior;
import com.ll.llgame.module.main.view.widget.MainTabsIndicator;
import com.ll.llgame.module.main.view.widget.MainViewPager;
import com.ll.llgame.module.reservation.data.ReservationRemindStore;
import com.ll.llgame.stubserver.StubServer;
import com.ll.llgame.view.activity.SplashActivity;
import com.veltevio.statistics.core.StatisticsManager;
import com.xxlib.utils.prefs.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import config.AppInfo;
import config.PageIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics and a fixed 360x640 dp screen give views real sizes, which the float behavior
 * test needs to read the root height and lay out its view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LLMainActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        StatisticsManager.getInstance().flush();
        // Reset so getLatestDialog returns null until a dialog from this test appears.
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        // These statics outlive a test; without the reset a platform or tail package set by one
        // test would change the next.
        AppInfo.platform = PlatformProto.PlatformId.PI_LiuLiu_APP;
        AppInfo.apkTailPkgName = "";
    }

    /** As the app starts: SplashActivity opens the main screen. */
    static ActivityController<LLMainActivity> launch() {
        // The splash must start the next activity and finish itself; that started intent carries
        // any extras on to the main activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(LLMainActivity.class, next).setup();
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns 0 when nothing was recorded, so callers can compare without guarding against an
     * empty list.
     */
    static int lastEvent() {
        List<StatisticsManager.Event> events = StatisticsManager.getInstance().getEvents();
        return events.isEmpty() ? 0 : events.get(events.size() - 1).getId();
    }

    /**
     * The wait ends once KEY_AD_CONFIG in prefs is non-empty, meaning the reply has been stored.
     */
    static void fetchAds() throws InterruptedException {
        AdManager.requestAds(RuntimeEnvironment.getApplication());
        TestServer.waitFor(() -> !PrefsUtils.getString("KEY_AD_CONFIG").isEmpty());
    }

    @Test
    public void tabStripSwitchesPagesReselectsAndFollowsTabPos() {
        ActivityController<LLMainActivity> controller = launch();
        LLMainActivity activity = controller.get();
        MainTabsIndicator strip = activity.findViewById(R.id.main_tabs_indicator);
        MainViewPager pager = activity.findViewById(R.id.main_view_pager);
        assertEquals(4, strip.getChildCount());
        assertEquals("发现", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("活动", ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals("交易", ((TextView) strip.getChildAt(2)).getText().toString());
        assertEquals("我的", ((TextView) strip.getChildAt(3)).getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable, so the first tab shows an icon
        // above its label.
        assertNotNull(((TextView) strip.getChildAt(0)).getCompoundDrawables()[1]);
        assertTrue(strip.getChildAt(0).isSelected());
        // Opening on the first tab records 1006; below, switching records 1026 for tab 2 and 1008
        // for tab 3.
        assertEquals(1006, lastEvent());

        strip.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip.getChildAt(2).isSelected());
        assertFalse(strip.getChildAt(0).isSelected());
        assertEquals(1026, lastEvent());

        // A second tap on the shown tab is a reselect: the exchange page expands its header again.
        AppBarLayout appBar = activity.findViewById(R.id.fragment_exchange_app_bar_layout);
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
        // The header is pushed up 50 px first, so a return to offset 0 can only come from the
        // reselect.
        behavior.setTopAndBottomOffset(-50);
        strip.getChildAt(2).performClick();
        idle();
        assertEquals(0, behavior.getTopAndBottomOffset());

        strip.getChildAt(3).performClick();
        idle();
        assertEquals(1008, lastEvent());

        // A new intent with tab_pos 0 moves the pager back to the first page.
        controller.newIntent(new Intent().putExtra("tab_pos", 0));
        idle();
        assertEquals(0, pager.getCurrentItem());
        // The pager returns false for a down event, so it does not take touch swipes itself.
        assertFalse(pager.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void aRecreatedMainScreenSurvivesALogout() throws Exception {
        ActivityController<LLMainActivity> controller = launch();
        ((MainTabsIndicator) controller.get().findViewById(R.id.main_tabs_indicator)).getChildAt(3).performClick();
        TestServer.waitFor(() -> controller.get().findViewById(R.id.fragment_mine_user_head) != null);
        // The view holder around the mine tab's user head is kept before recreate, so the old
        // page's header can be checked afterwards.
        Object header = ((androidx.recyclerview.widget.RecyclerView) controller.get().findViewById(R.id.mine_recycler_view))
                .findContainingViewHolder(controller.get().findViewById(R.id.fragment_mine_user_head));
        controller.recreate();
        UserInfoManager.logout();
        idle();
        // After recreate and a logout, the old header must no longer be registered with EventBus.
        assertFalse(EventBus.getDefault().isRegistered(header));
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndLaterShowsTheTipAgain() throws Exception {
        LLMainActivity activity = launch().get();
        // The first press only shows the exit tip; the activity keeps running.
        activity.onBackPressed();
        idle();
        assertEquals(activity.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // After two seconds the stream times out; the next press shows the tip again.
        Thread.sleep(2300);
        idle();
        ShadowToast.reset();
        activity.onBackPressed();
        idle();
        assertEquals(activity.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        Throwable[] undelivered = new Throwable[1];
        // The SecurityException thrown on exit reaches RxJava's global error handler wrapped, so
        // the handler keeps its cause to read the exit status.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(e -> undelivered[0] = e.getCause());
        SecurityManager previous = System.getSecurityManager();
        // Turns any System.exit into a SecurityException carrying the status and allows every
        // other permission check, so the JVM running the tests stays up.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            activity.onBackPressed();
            idle();
        } finally {
            // Both the manager and the handler are restored in finally so later tests get the
            // defaults even if the press throws.
            System.setSecurityManager(previous);
            io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(null);
        }
        // System.exit(0) was called (and stopped here).
        assertEquals("exit 0", undelivered[0].getMessage());
        assertTrue(activity.isFinishing());
        // Exiting also leaves the static instance null and the statistics event list empty.
        assertNull(LLMainActivity.instance);
        assertTrue(StatisticsManager.getInstance().getEvents().isEmpty());
    }

    @Test
    public void popupAdFollowsItsTypeRulesAndFloatAdHidesOnScroll() throws Exception {
        fetchAds();
        LLMainActivity activity = launch().get();
        View adRoot = activity.findViewById(R.id.ad_root);
        assertEquals(View.VISIBLE, adRoot.getVisibility());
        // The type 3 ad (id 11) comes first and is recorded as shown once.
        assertEquals("11,", PrefsUtils.getString("MAIN_AD_IDS"));
        // 1400 is recorded when the popup shows and 1402 when its close button hides it.
        assertEquals(1400, lastEvent());
        TestServer.waitFor(() -> ((android.widget.ImageView) activity.findViewById(R.id.pop_up_ad)).getDrawable() != null);
        activity.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, adRoot.getVisibility());
        assertEquals(1402, lastEvent());

        // Float ad: shown once its image loaded; a click opens its page.
        View floatAd = activity.findViewById(R.id.float_ad_view);
        TestServer.waitFor(() -> floatAd.getVisibility() == View.VISIBLE);
        floatAd.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PageIds.BASE + "/page/event_summer", page.getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));
        assertEquals(1518, lastEvent());

        EventBus.getDefault().post(new CommonEvents.HideFloatAdEvent());
        // After 400 ms on the looper the hide animation has reached scale 0 and the view is
        // unclickable; a scroll-up event scales it back to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0f, floatAd.getScaleX(), 0.01f);
        assertFalse(floatAd.isClickable());
        EventBus.getDefault().post(new CommonEvents.ScrollUpEvent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1f, floatAd.getScaleX(), 0.01f);

        // Next start: the once-ever ad is skipped and the every-time ad (id 12, type 1) shows.
        LLMainActivity second = launch().get();
        assertEquals(View.VISIBLE, second.findViewById(R.id.ad_root).getVisibility());
        TestServer.waitFor(() -> ((android.widget.ImageView) second.findViewById(R.id.pop_up_ad)).getDrawable() != null);
        // Clicking the popup image records 1401, hides the popup and opens its page.
        second.findViewById(R.id.pop_up_ad).performClick();
        assertEquals(1401, lastEvent());
        assertEquals(View.GONE, second.findViewById(R.id.ad_root).getVisibility());
        assertEquals(PageIds.BASE + "/page/event_summer",
                shadowOf(second).getNextStartedActivity().getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));

        // Ads applied again without a float ad: a tap on the one still shown opens nothing.
        PrefsUtils.putString("KEY_AD_CONFIG", "");
        // init runs with KEY_AD_CONFIG emptied, and after it a click on the float view starts no
        // activity.
        AdManager.init(activity);
        floatAd.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adsAreSkippedWhenTheyDoNotApply() throws Exception {
        fetchAds();
        // Stored now with ids 5 and 11, so the once-ever ad counts as already shown.
        PrefsUtils.putLong("MAIN_AD_TIME", System.currentTimeMillis());
        PrefsUtils.putString("MAIN_AD_IDS", "5,11,");
        // Make the every-time ad a once-a-day ad: it was already shown today, so nothing shows.
        AdManager.init(RuntimeEnvironment.getApplication());
        // Only the second popup ad is rebuilt with type 2; the first is kept as it was.
        AdManager.popupAdList = java.util.Arrays.asList(AdManager.popupAdList.get(0),
                AdManager.popupAdList.get(1).toBuilder().setType(2).build());
        // The edited list is written back to KEY_AD_CONFIG as NO_WRAP Base64 of an AdListRes
        // before the launch.
        PrefsUtils.putString("KEY_AD_CONFIG", android.util.Base64.encodeToString(
                com.server.proto.ad.AdListRes.newBuilder().addAllPopupAds(AdManager.popupAdList).build().toByteArray(),
                android.util.Base64.NO_WRAP));
        LLMainActivity activity = launch().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_root).getVisibility());
        // No float ad in that reply.
        assertEquals(View.GONE, activity.findViewById(R.id.float_ad_view).getVisibility());
    }

    @Test
    public void floatBehaviorSlidesTheViewOutAndBackIn() {
        LLMainActivity activity = launch().get();
        CoordinatorLayout root = activity.findViewById(R.id.root_view);
        View floatAd = activity.findViewById(R.id.float_ad_view);
        floatAd.setVisibility(View.VISIBLE);
        // Laid out at the bottom, above its bottom margin, as the layout places it.
        int bottom = root.getHeight() - ((CoordinatorLayout.LayoutParams) floatAd.getLayoutParams()).bottomMargin;
        // The view is placed 120 px wide and tall at x 600 to 720, ending on the margin line, so
        // the behavior has a real position to slide from.
        floatAd.layout(600, bottom - 120, 720, bottom);
        GPFloatADBehavior behavior = (GPFloatADBehavior) ((CoordinatorLayout.LayoutParams) floatAd.getLayoutParams()).getBehavior();
        // The behavior must accept vertical nested scrolls for the scroll calls below to be
        // meaningful.
        assertTrue(behavior.onStartNestedScroll(root, floatAd, root, root, View.SCROLL_AXIS_VERTICAL));
        // A downward scroll of 20 slides the view out and hides it within 500 ms; a scroll of -20
        // brings it back to translation 0 and visible.
        behavior.onNestedScroll(root, floatAd, root, 0, 20, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.INVISIBLE, floatAd.getVisibility());
        assertTrue(floatAd.getTranslationY() > 0);
        behavior.onNestedScroll(root, floatAd, root, 0, -20, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, floatAd.getVisibility());
        assertEquals(0f, floatAd.getTranslationY(), 0.01f);
    }

    @Test
    public void reminderAfterTheAdsThenTheExchangeGuideOnce() throws Exception {
        // A logged-in user, 8 unread reminders and the PI_XXAppStore platform are all set before
        // launch.
        UserInfo user = new UserInfo();
        user.setUin(10001);
        user.setLoginKey("key");
        UserInfoManager.setUserInfo(user);
        ReservationRemindStore.saveUnreadCount(8);
        AppInfo.platform = PlatformProto.PlatformId.PI_XXAppStore;

        LLMainActivity activity = launch().get();
        // No ads were fetched in this test, so the dialog does not wait for a popup to be closed.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = allTexts(dialog.getWindow().getDecorView());
        assertTrue(text, text.contains("剑侠传奇、城堡守卫"));
        assertTrue(text, text.contains("8"));
        // After the dialog shows, the stored unread count is 6.
        assertEquals(6, ReservationRemindStore.getUnreadCount());
        // The shown reminders are marked read on the server.
        TestServer.waitFor(() -> allRead(server));

        // Closing the dialog leads on to the exchange guide, once.
        clickText(dialog.getWindow().getDecorView(), activity.getString(R.string.close));
        View gotIt = activity.findViewById(R.id.guide_exchange_got_it);
        assertNotNull(gotIt);
        gotIt.performClick();
        assertNull(activity.findViewById(R.id.guide_exchange_got_it));
        // The flag set on dismissing the guide is what makes the second launch below skip it.
        assertTrue(PrefsUtils.getBoolean("KEY_OF_SHOW_EXCHANGE_GUIDE", false));

        ShadowDialog.reset();
        LLMainActivity second = launch().get();
        idle();
        assertNull(second.findViewById(R.id.guide_exchange_got_it));
    }

    @Test
    public void loggedOutSkipsTheReminderAndFewUnreadUsesTheShortText() throws Exception {
        // Logged out, no reminder dialog appears at all.
        LLMainActivity activity = launch().get();
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        UserInfo user = new UserInfo();
        user.setUin(10001);
        user.setLoginKey("key");
        UserInfoManager.setUserInfo(user);
        // The first start fetched the ads: the reminder waits until the popup ad is closed.
        LLMainActivity second = launch().get();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        second.findViewById(R.id.btn_close).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        String text = allTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(text, text.contains("已经上线啦"));
        assertFalse(text, text.contains("款游戏"));
        // After the short-form reminder, the stored unread count is 0.
        assertEquals(0, ReservationRemindStore.getUnreadCount());
    }

    @Test
    public void withAdsDisabledTheReminderStillFollows() throws Exception {
        fetchAds();
        // A static flag, reset in finally so later tests still get ads.
        com.ll.llgame.b.user.AppConfig.adsDisabled = true;
        try {
            UserInfo user = new UserInfo();
            user.setUin(10001);
            user.setLoginKey("key");
            UserInfoManager.setUserInfo(user);
            LLMainActivity activity = launch().get();
            // With ads fetched but disabled, the popup stays hidden and the reminder dialog still
            // appears.
            assertEquals(View.GONE, activity.findViewById(R.id.ad_root).getVisibility());
            TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        } finally {
            com.ll.llgame.b.user.AppConfig.adsDisabled = false;
        }
    }

    @Test
    public void apkTailOpensTheGameDetailOneSecondAfterStart() {
        AppInfo.apkTailPkgName = "com.game.jianxia";
        PrefsUtils.putBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", true);
        LLMainActivity activity = launch().get();
        // Nothing starts at once; the jump only fires after the looper clock moves one second.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.game.jianxia", detail.getStringExtra("INTENT_KEY_PKG_NAME"));
        // Read with default true, so false proves the flag was stored as false after the jump.
        assertFalse(PrefsUtils.getBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", true));

        // Already guided for this package: no jump.
        PrefsUtils.putString("KEY_APK_TAIL_LAST_TIME_PKG_NAME", "com.game.jianxia");
        PrefsUtils.putBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", true);
        LLMainActivity second = launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    /**
     * True only when every reminder in the stub's main data has read set, read under the store's
     * lock; an empty array counts as all read.
     */
    private static boolean allRead(StubServer server) {
        synchronized (server.getStore()) {
            JSONArray reminders = server.getStore().data().optJSONObject("main").optJSONArray("reminders");
            for (int i = 0; i < reminders.length(); i++) {
                if (!reminders.optJSONObject(i).optBoolean("read")) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Joins the text of every TextView under view, each followed by a newline, without checking
     * visibility, so hidden text also matches contains checks.
     */
    static String allTexts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(allTexts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Searches depth first for a TextView whose text equals the string and returns its
     * performClick result; a match whose click returns false does not stop the search.
     */
    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
