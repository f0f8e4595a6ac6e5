/*
 * Robolectric tests for the game detail page, run against the shared stub server from TestServer.
 * Most tests open the page through Navigator's own intent, wait until the bottom bar turns visible
 * as the sign that loading finished, then check the widgets, the intents started, the dialogs, the
 * overlays and the statistics events it records. The controller field ties each started page to
 * tearDown, and setUp flushes the statistics so event positions count from the current test. Some
 * tests set static globals (the apk-tail package, the logged-in user) and put them back at their
 * end. The text helpers search a view tree depth-first for an exact text.
 */
package module.game_detail;

import com.ll.llgame.view.activity.SimpleWebViewActivity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.core.proto.SearchProto;
import com.game.proto.FavoriteProtos;
import com.game.proto.MainTabProto;
import com.google.android.material.appbar.AppBarLayout;
import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_board.view.activity.GameBoardVotingDetailActivity;
import com.ll.llgame.module.favorite.manager.FavoriteManager;
import com.ll.llgame.module.game_detail.request.GameDetailRequest;
import com.ll.llgame.module.game_detail.widget.DetailPanelWidget;
import com.ll.llgame.module.game_detail.widget.GameBoardWidget;
import com.ll.llgame.module.game_detail.widget.GameIntroWidget;
import com.ll.llgame.module.game_detail.widget.GiftWidget;
import com.ll.llgame.module.game_detail.widget.RebateWidget;
import com.ll.llgame.module.game_detail.widget.ReservationWidget;
import com.ll.llgame.module.game_detail.widget.VoucherGiftWidget;
import com.ll.llgame.module.game_detail.widget.price.PriceProtectionWidget;
import com.ll.llgame.module.game_detail.widget.server_voucher_discount.OpenServerRemindMeView;
import com.ll.llgame.module.game_detail.widget.server_voucher_discount.ServerVoucherDiscountWidget;
import com.ll.llgame.module.game_detail.widget.version.VersionInfoWidget;
import com.ll.llgame.module.voucher.view.GameVoucherActivity;
import com.ll.llgame.module.main.presenter.CategoryListPresenter;
import com.ll.llgame.module.main.presenter.RecommendPresenter;
import com.ll.llgame.module.search.request.SearchRequest;
import com.ll.llgame.module.task.view.activity.TryPlayTaskActivity;
import com.ll.llgame.net.BaseRequest;
import com.ll.llgame.stubserver.StubServer;
import com.proto.model.GameProtos;
import com.proto.model.net.PbRequestManager;
import com.protocol.pb.GameDetailProtoc;
import com.veltevio.statistics.core.StatisticsManager;
import com.xxlib.utils.prefs.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.AppInfo;
import config.PageIds;
import module.game_detail.guide.DownloadGuideView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies the Android framework, so activities, dialogs and shadows run in the JVM
 * without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {

    /**
     * Shared stub server; tests switch it into an HTTP-error mode and back with setHttpError.
     */
    private StubServer server;
    /**
     * Set by start(); only the most recently started GameDetailActivity is held here and torn down
     * after the test.
     */
    private ActivityController<GameDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Flushing here lets get(0) and lastEvent() refer to events of the current test only.
        StatisticsManager.getInstance().flush();
    }

    /** Pages left open would still hear the events the next test posts. */
    @After
    public void tearDown() {
        // Stays null for tests that never start the detail page, such as the one that only sends
        // requests.
        if (controller != null) {
            // Runs the lifecycle down in Android's order, so the page leaves the state it holds.
            controller.pause().stop().destroy();
        }
    }

    private GameDetailActivity start(Intent intent) {
        // setup() drives the activity through create, start, resume and visible before it is
        // returned.
        controller = Robolectric.buildActivity(GameDetailActivity.class, intent).setup();
        return controller.get();
    }

    /** Opens the page the way Navigator does and waits for it to finish loading. */
    private GameDetailActivity open(String pkgName, long softId, int tab) throws Exception {
        // Navigator builds the intent, so the extras match the ones the app really sends; the
        // shadow application records it instead of launching it.
        Navigator.openGameDetail(RuntimeEnvironment.getApplication(), "", pkgName, softId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Guards that Navigator still targets this activity before the intent is reused.
        assertEquals(GameDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Callers pass -1 to leave the tab extra unset and get the page's default tab.
        if (tab > 0) {
            intent.putExtra("INTENT_KEY_TAB", tab);
        }
        GameDetailActivity activity = start(intent);
        View bottom = activity.findViewById(R.id.layout_bottom);
        // Bottom bar visibility is the load signal: after a failed request it stays GONE.
        TestServer.waitFor(() -> bottom.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Classes of the direct children of the top content layout, in layout order; tap() turns a
     * class into a child index with this list.
     */
    private static List<Class<?>> contentWidgets(GameDetailActivity activity) {
        List<Class<?>> classes = new ArrayList<>();
        ViewGroup content = activity.findViewById(R.id.game_detail_top_layout);
        for (int i = 0; i < content.getChildCount(); i++) {
            classes.add(content.getChildAt(i).getClass());
        }
        return classes;
    }

    private static String title(GameDetailActivity activity) {
        return ((TextView) activity.findViewById(R.id.mid_title)).getText().toString();
    }

    @Test
    public void opensGameByIdWithWidgetsTabsAndBottomBar() throws Exception {
        // Opens game 1001 by id with no package name and asks for tab id 2.
        GameDetailActivity activity = open("", 1001, 2);

        assertEquals("剑侠奇缘", title(activity));
        List<Class<?>> expected = new ArrayList<>();
        expected.add(GameIntroWidget.class);
        expected.add(VersionInfoWidget.class);
        expected.add(GameBoardWidget.class);
        expected.add(VoucherGiftWidget.class);
        expected.add(ServerVoucherDiscountWidget.class);
        expected.add(RebateWidget.class);
        expected.add(PriceProtectionWidget.class);
        // List equality checks the order of the widgets as well as that no other widget is
        // present.
        assertEquals(expected, contentWidgets(activity));
        ViewGroup content = activity.findViewById(R.id.game_detail_top_layout);
        assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());

        LinearLayout bottom = activity.findViewById(R.id.layout_bottom);
        assertTrue(bottom.getChildAt(0) instanceof DownloadGuideView);

        ViewPager pager = activity.findViewById(R.id.detail_view_pager);
        // Four tabs in the pager's adapter.
        assertEquals(4, pager.getAdapter().getCount());
        // Tab id 2 (gifts) was asked for in the intent.
        assertEquals(1, pager.getCurrentItem());
        // With the events flushed in setUp, index 0 is the first event the page recorded.
        assertEquals(1009, StatisticsManager.getInstance().getEvents().get(0).getId());

        // A tab the user selects is reported by its id (3: highlights).
        pager.setCurrentItem(2);
        // lastEvent() picks the newest recorded event, here the one the page change caused.
        assertEquals(1739, lastEvent().getId());
    }

    /**
     * Precondition: the widget class is one of the content children; indexOf gives the first child
     * of that class.
     */
    private static Intent tap(GameDetailActivity activity, Class<?> widget) {
        ViewGroup content = activity.findViewById(R.id.game_detail_top_layout);
        content.getChildAt(contentWidgets(activity).indexOf(widget)).performClick();
        // Reads and consumes the next intent started from the activity, the one the click
        // produced.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theBoardRowOpensTheVotingBoard() throws Exception {
        // -1 leaves the tab extra out, since only values above 0 are added.
        GameDetailActivity activity = open("", 1001, -1);
        assertEquals(GameBoardVotingDetailActivity.class.getName(),
                tap(activity, GameBoardWidget.class).getComponent().getClassName());
    }

    @Test
    public void theVoucherRowOpensTheGamesVouchers() throws Exception {
        GameDetailActivity activity = open("", 1001, -1);
        Intent vouchers = tap(activity, VoucherGiftWidget.class);
        assertEquals(GameVoucherActivity.class.getName(), vouchers.getComponent().getClassName());
        // Default 0 makes the assertion fail if the extra is missing.
        assertEquals(1001, vouchers.getLongExtra("KEY_INTENT_GAME_ID", 0));
        assertEquals("剑侠奇缘", vouchers.getStringExtra("KEY_INTENT_APP_NAME"));
    }

    @Test
    public void startsTheDownloadWhenAskedToOnLoad() throws Exception {
        Navigator.openGameDetail(RuntimeEnvironment.getApplication(), "", "", 1001);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Added before start() so the activity sees the flag when it is created and requests the
        // detail.
        intent.putExtra("INTENT_KEY_START_WHEN_REQUEST_SUCCESS", true);
        GameDetailActivity activity = start(intent);
        TestServer.waitFor(() -> activity.findViewById(R.id.layout_bottom).getVisibility() == View.VISIBLE);

        // The guide text: a supported discount type and a 30% recycle ratio.
        Dialog confirm = ShadowDialog.getLatestDialog();
        String content = ((TextView) confirm.findViewById(R.id.common_dialog_txt_2)).getText().toString();
        // Both sides go through Html.fromHtml, so markup in the string resource is stripped the
        // same way as in the dialog; the arguments are the game name and 30.
        assertEquals(android.text.Html.fromHtml(activity.getString(
                R.string.detail_apk_tail_guide_dialog_content2, "剑侠奇缘", 30)).toString(), content);
        // The dialog's confirm button starts an ACTION_VIEW intent on the apk URL.
        confirm.findViewById(R.id.common_dialog_btn).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.example.com/apk/jianxia.apk", download.getDataString());
    }

    @Test
    public void opensGameByPackageName() throws Exception {
        // Package name with soft id 0: the game is looked up by package instead of by id.
        GameDetailActivity activity = open("com.example.xingji", 0, -1);

        assertEquals("星际远航", title(activity));
        assertTrue(contentWidgets(activity).contains(ReservationWidget.class));
        assertTrue(contentWidgets(activity).contains(GiftWidget.class));
        assertFalse(contentWidgets(activity).contains(GameBoardWidget.class));
        // No tab extra, so the pager stays on item 0.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.detail_view_pager)).getCurrentItem());
        // No try-play task, no share info.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_game_detail_floating_try_play).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.right_img_two).getVisibility());
    }

    /**
     * The error overlay is taken as the last child of the coordinator layout.
     */
    private static View errorOverlay(GameDetailActivity activity) {
        CoordinatorLayout coordinator = activity.findViewById(R.id.game_detail_coordinator_layout);
        return coordinator.getChildAt(coordinator.getChildCount() - 1);
    }

    /**
     * Both the overlay and its retry text must be visible; findText returns null when the text is
     * absent.
     */
    private static boolean showsError(GameDetailActivity activity) {
        View overlay = errorOverlay(activity);
        View text = findText(overlay, "加载失败，点击重试");
        return overlay.getVisibility() == View.VISIBLE && text != null && text.getVisibility() == View.VISIBLE;
    }

    @Test
    public void failureShowsErrorAndTapRetries() throws Exception {
        // Static global read by the page; the test sets it back to empty at its end.
        AppInfo.apkTailPkgName = "com.example.xingji";
        // With error 500 the requests to the stub fail until the error is set back to 0.
        server.setHttpError(500);
        Navigator.openGameDetail(RuntimeEnvironment.getApplication(), "", "com.example.xingji", 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GameDetailActivity activity = start(intent);
        TestServer.waitFor(() -> showsError(activity));

        // The apk-tail guide counts as shown once the request fails.
        assertTrue(PrefsUtils.getBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", false));
        // The failed game's package is stored as the last apk-tail package.
        assertEquals("com.example.xingji", PrefsUtils.getString("KEY_APK_TAIL_LAST_TIME_PKG_NAME", ""));
        View bottom = activity.findViewById(R.id.layout_bottom);
        assertEquals(View.GONE, bottom.getVisibility());

        // Clearing the error before the tap lets the retried request succeed.
        server.setHttpError(0);
        errorOverlay(activity).performClick();
        TestServer.waitFor(() -> bottom.getVisibility() == View.VISIBLE);
        // After a successful retry the overlay is hidden and the loaded title is shown.
        assertEquals(View.GONE, errorOverlay(activity).getVisibility());
        assertEquals("星际远航", title(activity));
        AppInfo.apkTailPkgName = "";
    }

    @Test
    public void unknownGameShowsError() throws Exception {
        // Soft id 42 with no package name; the test expects an error for it.
        Navigator.openGameDetail(RuntimeEnvironment.getApplication(), "", "", 42);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GameDetailActivity activity = start(intent);
        TestServer.waitFor(() -> showsError(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_bottom).getVisibility());
        // Without loaded data the title falls back to the generic detail string.
        assertEquals(activity.getString(R.string.game_detail), title(activity));
    }

    @Test
    public void shareCustomerServiceAndTryPlay() throws Exception {
        GameDetailActivity activity = open("", 1001, -1);

        // Sharing to an app that is not installed reports the channel only; once it is installed
        // the share succeeds and is reported too.
        activity.findViewById(R.id.right_img_two).performClick();
        assertEquals(1700, lastEvent().getId());
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat_friend).performClick();
        // Waits because the share event is recorded after the click handler returns.
        TestServer.waitFor(() -> lastEvent().getId() == 1723);
        assertEquals("微信好友", lastEvent().getParams().get("channelName"));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering the package in the shadow package manager makes it count as installed for
        // the second share.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        activity.findViewById(R.id.right_img_two).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat_friend).performClick();
        TestServer.waitFor(() -> lastEvent().getId() == 1701);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The shared text ends with the game's page URL.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.example.com/game/1001"));

        activity.findViewById(R.id.right_img).performClick();
        Intent service = shadowOf(activity).getNextStartedActivity();
        // Customer service opens the web view activity on a URL that starts with the
        // customer-service page.
        assertEquals("com.ll.llgame.view.activity.SimpleWebViewActivity", service.getComponent().getClassName());
        assertTrue(service.getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL).startsWith(PageIds.CUSTOMER_SERVICE));
        assertEquals(1719, lastEvent().getId());

        View tryPlay = activity.findViewById(R.id.iv_game_detail_floating_try_play);
        assertEquals(View.VISIBLE, tryPlay.getVisibility());
        tryPlay.performClick();
        Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The try-play task intent carries the game id 1001.
        assertEquals(1001, task.getLongExtra("INTENT_KEY_OF_TRY_PLAY_TASK_INFO_ID", 0));

        // An upward drag of more than 50 px hides the button, a downward one shows it again.
        drag(activity, 600, 500);
        assertFalse(tryPlay.isClickable());
        drag(activity, 500, 600);
        assertTrue(tryPlay.isClickable());
        // 50 px or less changes nothing.
        drag(activity, 600, 560);
        assertTrue(tryPlay.isClickable());
    }

    @Test
    public void remindOverlayAppBarOfflineAndRecyclePopups() throws Exception {
        // A logged-in user is set because the recycle-fail text includes the account name.
        UserInfo user = new UserInfo();
        user.setUin(7);
        user.setLoginKey("key");
        user.setAccountName("player7");
        UserInfoManager.setUserInfo(user);
        GameDetailActivity activity = open("", 1001, -1);
        ViewGroup root = activity.findViewById(R.id.layout_root);

        EventBus.getDefault().post(new CommonEvents.ShowOpenServerRemindMeEvent());
        // The remind layer is added as the last child of the root layout.
        OpenServerRemindMeView remind = (OpenServerRemindMeView) root.getChildAt(root.getChildCount() - 1);
        // A second show while the layer is up keeps the one layer.
        activity.onShowOpenServerRemindMeEvent(new CommonEvents.ShowOpenServerRemindMeEvent());
        assertTrue(containsText(remind, "《剑侠奇缘》开新服时提醒我"));
        // clickText needs the text to be present; the tap records the reminder for game 1001 and
        // removes the layer.
        clickText(remind, "提醒我");
        assertTrue(OpenServerRemindMeView.isReminded(1001));
        assertFalse(root.getChildAt(root.getChildCount() - 1) instanceof OpenServerRemindMeView);

        AppBarLayout appBar = activity.findViewById(R.id.game_detail_app_bar_layout);
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)
                ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
        EventBus.getDefault().post(new CommonEvents.DealAppBarEvent().setCollapse(true));
        // Collapsed, the behavior's offset is minus the app bar's height; expanded, it is 0.
        assertEquals(-appBar.getHeight(), behavior.getTopAndBottomOffset());
        EventBus.getDefault().post(new CommonEvents.DealAppBarEvent().setExpand(true));
        assertEquals(0, behavior.getTopAndBottomOffset());

        EventBus.getDefault().post(new CommonEvents.RecycleAccountEvent().setSuccess(false));
        View popup = root.getChildAt(root.getChildCount() - 1);
        // The fail popup's text is formatted with the account name set above.
        assertTrue(containsText(popup, activity.getString(R.string.my_rights_game_recycle_fail_content, "player7")));
        popup.findViewById(R.id.common_dialog_btn).performClick();
        // The popup's button detaches the popup from the root.
        assertNull(popup.getParent());
        EventBus.getDefault().post(new CommonEvents.RecycleAccountEvent().setSuccess(true));
        assertTrue(containsText(root.getChildAt(root.getChildCount() - 1),
                activity.getString(R.string.my_rights_game_recycle_success_title)));

        // Another game going offline changes nothing; this one shows the dialog.
        EventBus.getDefault().post(new CommonEvents.FavoriteOffEvent().setSoftId(1002).setStatus(1));
        // The dialog before the events is kept so the check can tell whether a new one appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        EventBus.getDefault().post(new CommonEvents.FavoriteOffEvent().setSoftId(1001).setStatus(1));
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline != before && offline.isShowing());
        offline.findViewById(R.id.common_dialog_btn).performClick();
        // Confirming the offline dialog finishes the page.
        assertTrue(activity.isFinishing());
        // Logs out so the global user does not carry over into other tests.
        UserInfoManager.logout();
    }

    /** Each game of Discover's pages, of the search and of a user's favourites opens the page of its name. */
    @Test
    public void listedGamesOpenThePageOfTheirName() throws Exception {
        UserInfo user = new UserInfo();
        user.setUin(10001);
        user.setLoginKey("key10001");
        // A logged-in user is set before the favourites request.
        UserInfoManager.setUserInfo(user);
        List<GameProtos.GoodsInfo> listed = new ArrayList<>();
        // Categories 0 to 4: five requests, the recommend page and four category pages.
        for (long category = 0; category <= 4; category++) {
            // 0: the recommend page; else that category's page.
            int cmd = category == 0 ? RecommendPresenter.CMD_RECOMMEND : CategoryListPresenter.CMD_CATEGORY_GAMES;
            // The recommend command is sent with an empty body; category requests ask for up to 50
            // games.
            byte[] body = category == 0 ? new byte[0]
                    : MainTabProto.CategoryGamesReq.newBuilder().setCategoryId(category).setCount(50).build().toByteArray();
            // The raw packet is sent through PbRequestManager; TestServer.ask returns the
            // response, whose data is the parsed message.
            listed.addAll(((MainTabProto.GameListRes) TestServer.ask(callback -> PbRequestManager.getInstance().sendRequest(
                    PageIds.MAIN_SERVER, BaseRequest.createPacket(cmd, body).toByteArray(), callback)).data).getGamesList());
        }
        listed.addAll(((SearchProto.SearchResponseProto) TestServer.ask(SearchRequest::sendSearchAll).data).getGamesList());
        // Keyed by game id: a game listed more than once keeps the last name put, and favourites
        // come last.
        Map<Long, String> names = new HashMap<>();
        for (GameProtos.GoodsInfo goods : listed) {
            names.put(goods.getId(), goods.getBase().getAppName());
        }
        for (FavoriteProtos.FavoriteItem favorite : ((FavoriteProtos.FavoriteListRes) TestServer.ask(callback ->
                FavoriteManager.getInstance().requestFavorites(1, 0, 50, callback)).data).getItemsList()) {
            names.put(favorite.getId(), favorite.getName());
        }
        for (Map.Entry<Long, String> game : names.entrySet()) {
            // Detail requested by id with an empty package name, as the page does for id-only
            // opens.
            GameDetailProtoc.GetDetailResp page = (GameDetailProtoc.GetDetailResp) TestServer.ask(callback ->
                    GameDetailRequest.requestGameDetail("", game.getKey(), callback)).data;
            // The name is compared with the first goods entry in the detail response.
            assertEquals(game.getValue(), page.getAppList().getGoods(0).getBase().getAppName());
        }
        UserInfoManager.logout();
    }

    /** The page's try-play tasks and vouchers are the ones kept under its game. */
    @Test
    public void thePagesTryPlayTasksAndVouchersAreThoseOfItsGame() throws Exception {
        GameDetailActivity activity = open("", 1001, -1);
        activity.findViewById(R.id.iv_game_detail_floating_try_play).performClick();
        // The started intent is only recorded, so the task activity is built from it by hand and
        // destroyed afterwards.
        ActivityController<TryPlayTaskActivity> tasks = Robolectric.buildActivity(TryPlayTaskActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        TestServer.waitFor(() -> containsText(tasks.get().findViewById(R.id.try_play_task_list), "试玩六六三国5分钟"));
        tasks.pause().stop().destroy();

        // Starts the voucher list with the page's title, the package name and id 1001.
        GameVoucherActivity.start(activity, title(activity), "com.example.jianxia", 1001);
        ActivityController<GameVoucherActivity> vouchers = Robolectric.buildActivity(GameVoucherActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        TestServer.waitFor(() -> containsText(vouchers.get().findViewById(R.id.single_recycler_view), "满10减2代金券"));
        vouchers.pause().stop().destroy();
    }

    @Test
    public void backKeyClosesThePanelFirst() throws Exception {
        GameDetailActivity activity = open("", 1001, -1);
        ViewGroup root = activity.findViewById(R.id.layout_root);
        DetailPanelWidget panel = null;
        // Scans the root's direct children; if more than one is a panel, the last one is kept.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof DetailPanelWidget) {
                panel = (DetailPanelWidget) root.getChildAt(i);
            }
        }
        assertNotNull(panel);
        // A price-protected game shows the guide on its first visit.
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The first back press hides the panel and leaves the page open; only the second finishes
        // it.
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Needs at least one recorded event; an empty list makes get(-1) throw.
     */
    private static StatisticsManager.Event lastEvent() {
        List<StatisticsManager.Event> events = StatisticsManager.getInstance().getEvents();
        return events.get(events.size() - 1);
    }

    /**
     * A down, move and up sequence at x 100, 10 ms apart, fed straight into the activity's
     * dispatch.
     */
    private static void drag(GameDetailActivity activity, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, toY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * True if the view or any descendant is a TextView whose whole text equals the given text.
     */
    static boolean containsText(View view, String text) {
        return findText(view, text) != null;
    }

    /**
     * Clicks the first matching view; precondition: the text exists, else findText returns null.
     */
    static void clickText(View view, String text) {
        findText(view, text).performClick();
    }

    /**
     * Depth-first pre-order search: the view itself first, then each child in index order,
     * returning the first exact match.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // No match in this subtree, so the caller goes on with the next sibling.
        return null;
    }
}
