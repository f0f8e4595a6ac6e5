/*
 * Robolectric tests for the discover tab of the main screen, started as the app starts. launch()
 * builds SplashActivity, takes the intent it started and builds LLMainActivity from that intent.
 * Each test finds the MainDiscoverFragment among the main activity's fragments and reads the texts
 * of the page currently shown in its pager by walking the view tree. Data arrives asynchronously,
 * so the tests poll with TestServer.waitFor. The category list is saved to prefs during one start
 * and shown as tabs on the next, which is why tests launch twice. Event bus registrations of
 * earlier main screens are removed before each launch so only the newest screen receives posted
 * events.
 */
package com.ll.llgame.module.main.view.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ll.llgame.R;
import com.core.proto.SearchProto;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.AdManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.module.search.view.activity.SearchMainActivity;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.activity.SplashActivity;
import com.veltevio.statistics.core.StatisticsManager;
import com.xxlib.utils.prefs.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import module.game_detail.GameDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fixed screen qualifiers give every run the same width, height and density for layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainDiscoverFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // Flushed so events recorded by earlier tests are not read as this test's last event.
        StatisticsManager.getInstance().flush();
        retireMainScreens();
    }

    /**
     * The app has one main screen; the main screens of earlier starts stay registered on the event
     * bus (it never unregisters), so they are taken off before a new one starts.
     */
    private static void retireMainScreens() {
        // Each activity still on the stack is checked, and only the ones actually registered are
        // unregistered.
        for (android.app.Activity old : ActivityStack.getActivities()) {
            if (EventBus.getDefault().isRegistered(old)) {
                EventBus.getDefault().unregister(old);
            }
        }
    }

    private static LLMainActivity launch() {
        // Retired again here because a single test may launch the main screen several times.
        retireMainScreens();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's recorded start intent is replayed, so the main screen gets the extras the
        // splash passed on.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(LLMainActivity.class, next).setup().get();
    }

    private static MainDiscoverFragment discover(LLMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainDiscoverFragment) {
                return (MainDiscoverFragment) f;
            }
        }
        // Fails the test with a message when the main screen has no discover tab.
        throw new AssertionError("no discover tab");
    }

    /** The texts of the page shown now in the discover pager. */
    private static String currentPageTexts(MainDiscoverFragment discover) {
        ViewPager pager = discover.getView().findViewById(R.id.view_pager);
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // An empty string is returned while the page has no view yet, so waitFor conditions stay
        // false until the page is created.
        return page.getView() == null ? "" : texts(page.getView());
    }

    private static String texts(View view) {
        // Texts are gathered depth first in view order, each followed by '|'. For example, a tab
        // strip holding "A" and "B" yields "A|B|".
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void recommendPageAndOneTabPerCategory() throws Exception {
        // First start: the recommend page; the categories arrive for the next start.
        LLMainActivity first = launch();
        MainDiscoverFragment discover = discover(first);
        // The first start shows only the recommend page, so its games appear and a category-only
        // game does not.
        TestServer.waitFor(() -> currentPageTexts(discover).contains("剑侠传奇"));
        String recommend = currentPageTexts(discover);
        assertTrue(recommend, recommend.contains("城堡守卫"));
        assertFalse(recommend, recommend.contains("极速飞车"));
        // Waits until the category list is saved, so the next launch can build tabs from it.
        TestServer.waitFor(() -> !PrefsUtils.getString("KEY_OF_CATEGORY_LIST").isEmpty());

        LLMainActivity second = launch();
        MainDiscoverFragment tabs = discover(second);
        // The first child of cate_tab holds one view per tab: the recommend tab followed by four
        // categories.
        ViewGroup strip = (ViewGroup) ((ViewGroup) tabs.getView().findViewById(R.id.cate_tab)).getChildAt(0);
        assertEquals("推荐|角色扮演|动作冒险|策略|休闲|", texts(strip));

        // A category page lists that category's games.
        strip.getChildAt(2).performClick();
        TestServer.waitFor(() -> currentPageTexts(tabs).contains("极速飞车"));
        assertTrue(currentPageTexts(tabs).contains("剑侠传奇"));
        assertTrue(strip.getChildAt(2).isSelected());
        List<StatisticsManager.Event> events = StatisticsManager.getInstance().getEvents();
        // Only the newest event is checked, since the tab click is the last thing recorded.
        StatisticsManager.Event last = events.get(events.size() - 1);
        assertEquals(1524, last.getId());
        assertEquals("动作冒险", last.getParams().get("categoryName"));
        assertEquals("2", last.getParams().get("categoryID"));

        // The last category's page (the refreshable one) loads too.
        strip.getChildAt(4).performClick();
        TestServer.waitFor(() -> currentPageTexts(tabs).contains("消消乐园"));
    }

    @Test
    public void gameListEventSelectsOrReplacesTheLastCategory() throws Exception {
        // This launch only saves the category list, and the second launch shows it as tabs.
        launch();
        TestServer.waitFor(() -> !PrefsUtils.getString("KEY_OF_CATEGORY_LIST").isEmpty());
        LLMainActivity activity = launch();
        MainDiscoverFragment discover = discover(activity);
        ViewPager pager = discover.getView().findViewById(R.id.view_pager);
        ViewGroup strip = (ViewGroup) ((ViewGroup) discover.getView().findViewById(R.id.cate_tab)).getChildAt(0);

        // A category that is a tab is selected; the main screen moves to the discover tab first.
        ((ViewPager) activity.findViewById(R.id.main_view_pager)).setCurrentItem(2);
        EventBus.getDefault().post(new CommonEvents.MainGameListEvent().setGameId(3).setName("策略"));
        // Delivery happens on the main looper, so it is idled before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.main_view_pager)).getCurrentItem());
        // Category id 3 is already a tab, at pager index 3, so it is selected and no tab is
        // replaced.
        assertEquals(3, pager.getCurrentItem());

        // Another category replaces the last tab, is saved, and its page loads it.
        EventBus.getDefault().post(new CommonEvents.MainGameListEvent().setGameId(2).setName("动作冒险"));
        EventBus.getDefault().post(new CommonEvents.MainGameListEvent().setGameId(4).setName("休闲"));
        TestServer.waitFor(() -> currentPageTexts(discover).contains("城堡守卫"));
        // Id 9 is not a tab, so it replaces the last tab, stays selected at index 4 and is saved
        // to prefs.
        EventBus.getDefault().post(new CommonEvents.MainGameListEvent().setGameId(9).setName("赛车"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getCurrentItem());
        assertEquals("推荐|角色扮演|动作冒险|策略|赛车|", texts(strip));
        assertEquals(9, PrefsUtils.getLong("KEY_OF_USER_LAST_CATEGORY_ID"));
        // The last page reloads for category 9, so the earlier category's games disappear.
        TestServer.waitFor(() -> !currentPageTexts(discover).contains("城堡守卫"));

        // The pick comes back after a restart.
        LLMainActivity again = launch();
        ViewGroup againStrip = (ViewGroup) ((ViewGroup) discover(again).getView().findViewById(R.id.cate_tab)).getChildAt(0);
        assertEquals("推荐|角色扮演|动作冒险|策略|赛车|", texts(againStrip));
    }

    @Test
    public void theSearchBoxOffersTheHintAndAResultOpensItsGame() throws Exception {
        // The static hint is set before launch so the search box can read it.
        AdManager.searchHint = SearchProto.SearchHint.newBuilder().setShowText("大家都在搜：原神").build();
        LLMainActivity activity = launch();
        TextView box = activity.findViewById(R.id.discover_top_bar_search);
        // The host does not tell the views that their window shows, as the platform does.
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        assertEquals("大家都在搜：原神", box.getHint().toString());
        // Reset right after the check so the hint does not leak into other tests.
        AdManager.searchHint = null;

        box.performClick();
        // The search screen is built from the intent the main screen started on the click.
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((TextView) search.findViewById(R.id.search_top_input)).setText("开心");
        search.findViewById(R.id.search_top_btn).performClick();
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        // Waits until the first result row is bound before clicking it.
        TestServer.waitFor(() -> results.findViewHolderForAdapterPosition(0) != null);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent game = shadowOf(search).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        // The result opens the game detail screen with the game's id, 116, as a long extra.
        assertEquals(116, game.getLongExtra("INTENT_KEY_ID", 0));
    }
}
