/*
 * Robolectric tests open the game detail screen on one tab at a time and check each tab's list,
 * empty state, links and statistics events against the stub server. openTab goes through
 * Navigator.openGameDetail to get the real launch intent, adds the tab extra, builds the activity
 * and waits until the wanted fragment exists and has a view; page, items and desc then read that
 * fragment's adapter list. Game 1001 is used where the stub has data and game 1002 where a tab
 * should be empty.
 */
package com.ll.llgame.module.game_detail.view.fragment;

import com.ll.llgame.view.activity.SimpleWebViewActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.a.a.c_2;
import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_detail.adapter.item.GameDetailSubItem;
import com.ll.llgame.stubserver.StubServer;
import com.veltevio.statistics.core.StatisticsManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import config.PageIds;
import module.game_detail.GameDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameDetailTabsTest {

    /**
     * controller and activity are set by openTab; tearDown destroys through controller, and every
     * test here calls openTab first.
     */
    private StubServer server;
    private ActivityController<GameDetailActivity> controller;
    private GameDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Statistics are cleared so lastEventId and the event lists only see this test's events.
        StatisticsManager.getInstance().flush();
    }

    @After
    public void tearDown() {
        // Pages left open would still hear the login changes and events of the next test.
        controller.pause().stop().destroy();
        UserInfoManager.logout();
    }

    /** Opens a game's detail page on one tab and returns that tab's page once its view is up. */
    @SuppressWarnings("unchecked")
    private <T extends GameDetailSubBaseFragment> T openTab(long softId, int tabId, Class<T> type) throws Exception {
        // openGameDetail starts the activity on the application; its intent is taken back from the
        // shadow and given the tab extra, so the activity is built with the same extras the app
        // would pass.
        Navigator.openGameDetail(RuntimeEnvironment.getApplication(), "", "", softId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        intent.putExtra("INTENT_KEY_TAB", tabId);
        controller = Robolectric.buildActivity(GameDetailActivity.class, intent).setup();
        activity = controller.get();
        // The fragment is added after setup and its view may come later, so both are awaited;
        // page() is searched again each time because it can return null at first.
        TestServer.waitFor(() -> page(type) != null && page(type).getView() != null);
        return page(type);
    }

    /**
     * Returns the first fragment of the given class in the activity's fragment manager, or null
     * when none has been added yet.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    private static List<?> items(GameDetailSubBaseFragment page) {
        return page.getAdapter().n();
    }

    /**
     * Casts the row to GameDetailSubItem, so it throws ClassCastException if that position holds
     * another item type.
     */
    private static String desc(GameDetailSubBaseFragment page, int position) {
        return ((GameDetailSubItem) items(page).get(position)).getDesc();
    }

    /**
     * Activities started through the application context queue on the application shadow rather
     * than the activity, so the empty-state links are read here.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void activityTabPagesNoticesAndOpensOne() throws Exception {
        GameDetailActivityFragment page = openTab(1001, 1, GameDetailActivityFragment.class);
        // The first load fills one page of c_2.PAGE_SIZE notices; the scroll below loads the rest,
        // 16 in all.
        TestServer.waitFor(() -> items(page).size() == c_2.PAGE_SIZE);

        // Showing the end of the list asks for the rest.
        page.mRecyclerView.scrollToPosition(page.getAdapter().getItemCount() - 1);
        TestServer.waitFor(() -> items(page).size() == 16);

        page.mRecyclerView.scrollToPosition(0);
        TestServer.waitFor(() -> page.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        page.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ll.llgame.view.activity.SimpleWebViewActivity", web.getComponent().getClassName());
        assertEquals("https://www.example.com/notice/1", web.getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));
        List<StatisticsManager.Event> events = StatisticsManager.getInstance().getEvents();
        // The click event is the last one recorded: id 1755 with noticeID 1, matching the notice
        // URL above.
        StatisticsManager.Event click = events.get(events.size() - 1);
        assertEquals(1755, click.getId());
        assertEquals("1", click.getParams().get("noticeID"));
    }

    @Test
    public void giftTabReloadsWhenTheLoginChanges() throws Exception {
        GameDetailGiftFragment page = openTab(1001, 2, GameDetailGiftFragment.class);
        TestServer.waitFor(() -> items(page).size() == 2);
        // While logged out, the first gift's description carries the login prompt.
        assertTrue(desc(page, 0).contains("登录后领取"));
        assertEquals(View.GONE, page.mNoDataTitle.getVisibility());

        UserInfo user = new UserInfo();
        user.setUin(7);
        user.setLoginKey("key");
        // Setting the user and the login state is what triggers the reload; the wait passes once
        // the two gifts come back without the prompt.
        UserInfoManager.setUserInfo(user);
        LoginNavigator.getInstance().setState(LoginNavigator.STATE_LOGIN);
        TestServer.waitFor(() -> items(page).size() == 2 && !desc(page, 0).contains("登录后领取"));
    }

    @Test
    public void giftTabWithoutGiftsOffersMyGiftsAndFeedback() throws Exception {
        GameDetailGiftFragment page = openTab(1002, 2, GameDetailGiftFragment.class);
        // Game 1002 has no gifts in the stub, so the no-data header becomes visible.
        TestServer.waitFor(() -> page.mNoDataTitle.getVisibility() == View.VISIBLE);

        assertTrue(hasText(page.mNoDataTitle, "游戏礼包"));
        // The feedback link opens the feedback activity by class name, the my-gifts link the web
        // page at PageIds.MY_GIFT.
        findText(page.mNoDataTitle, "反馈").performClick();
        assertEquals("module.feedback.FeedbackActivity", nextStarted().getComponent().getClassName());
        findText(page.mNoDataTitle, "我的礼包").performClick();
        assertEquals(PageIds.MY_GIFT, nextStarted().getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));
    }

    @Test
    public void highlightTabLoads() throws Exception {
        GameDetailHighlightFragment page = openTab(1001, 3, GameDetailHighlightFragment.class);
        TestServer.waitFor(() -> items(page).size() == 1);
        assertEquals("跨服争霸赛回顾", desc(page, 0));
    }

    @Test
    public void smallAccountTabOffersSellAndRecycleAndRefreshes() throws Exception {
        GameDetailSmallAccountFragment page = openTab(1001, 4, GameDetailSmallAccountFragment.class);
        TestServer.waitFor(() -> items(page).size() == 1 && page.mNoDataTitle.getVisibility() == View.VISIBLE);

        assertTrue(hasText(page.mNoDataTitle, "小号交易"));
        // The last event is 1746 before any click and 1745 after the sell link is pressed.
        assertEquals(1746, lastEventId());
        findText(page.mNoDataTitle, "卖号").performClick();
        // Both links append the game id as a game query parameter to their base page.
        assertEquals(PageIds.SELL_ACCOUNT + "?game=1001", nextStarted().getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));
        assertEquals(1745, lastEventId());
        findText(page.mNoDataTitle, "小号回收（30%）").performClick();
        assertEquals(PageIds.RECYCLE_ACCOUNT + "?game=1001", nextStarted().getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));

        // Leaving the tab and coming back makes the page's view again.
        ViewPager pager = activity.findViewById(R.id.detail_view_pager);
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(3, false);
        // The same fragment object is checked, so the wait proves it has a view again and reloaded
        // its single account.
        TestServer.waitFor(() -> page.getView() != null && items(page).size() == 1);

        // A new account on the server shows after the refresh event.
        synchronized (server.getStore()) {
            JSONObject game = server.getStore().game(1001);
            game.getJSONArray("accounts").put(new JSONObject().put("id", 2).put("title", "30级法师").put("price", 800));
        }
        EventBus.getDefault().post(new CommonEvents.ExchangeListRefreshEvent());
        TestServer.waitFor(() -> items(page).size() == 2);
    }

    @Test
    public void smallAccountTabWithoutGoodsShowsTheEmptyHint() throws Exception {
        GameDetailSmallAccountFragment page = openTab(1002, 4, GameDetailSmallAccountFragment.class);
        // With no goods, the hint sits inside the recycler view and the sell and recycle header
        // stays hidden.
        TestServer.waitFor(() -> {
            View hint = findText(page.mRecyclerView, "暂时还没有商品哦~");
            return hint != null && hint.getVisibility() == View.VISIBLE;
        });
        assertFalse(page.mNoDataTitle.getVisibility() == View.VISIBLE);
    }

    /**
     * Assumes at least one event was recorded; an empty list would throw.
     */
    private static int lastEventId() {
        List<StatisticsManager.Event> events = StatisticsManager.getInstance().getEvents();
        return events.get(events.size() - 1).getId();
    }

    private static boolean hasText(View view, String text) {
        return findText(view, text) != null;
    }

    /**
     * Searches depth first and returns the first TextView whose text equals the string exactly;
     * visibility is not checked.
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
        return null;
    }
}
