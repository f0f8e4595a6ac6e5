/*
 * Robolectric tests for the exchange tab of the main screen. openExchangeTab requests the ads and
 * waits until their config is saved to prefs. It then launches the splash and the main screen,
 * closes the popup, taps the third tab and idles the main looper. The list is read through
 * goods(), which joins the goods titles of the rows currently attached, and the tests poll it with
 * TestServer.waitFor while data loads. setUp flushes statistics and unregisters earlier main
 * screens from the event bus, so leftover events and screens from other tests stay out.
 */
package com.ll.llgame.module.main.view.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ll.llgame.view.activity.SimpleWebViewActivity;
import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.AdManager;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.module.main.view.widget.CommonBanner;
import com.ll.llgame.module.main.view.widget.ExchangeOfficialRecommendView;
import com.ll.llgame.module.main.view.widget.ExchangeSortTitle;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import config.PageIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainExchangeFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        StatisticsManager.getInstance().flush();
        // Earlier main screens stay on the event bus, so they are unregistered before a new one
        // starts.
        for (android.app.Activity old : ActivityStack.getActivities()) {
            if (EventBus.getDefault().isRegistered(old)) {
                EventBus.getDefault().unregister(old);
            }
        }
    }

    /** Starts the app with the ads fetched, closes the popup and shows the exchange tab. */
    private static LLMainActivity openExchangeTab() throws Exception {
        // The ads are fetched before launch so the main screen finds the saved config and shows
        // the banner and popup.
        AdManager.requestAds(RuntimeEnvironment.getApplication());
        TestServer.waitFor(() -> !PrefsUtils.getString("KEY_AD_CONFIG").isEmpty());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        LLMainActivity activity = Robolectric.buildActivity(LLMainActivity.class, next).setup().get();
        activity.findViewById(R.id.btn_close).performClick();
        ((ViewGroup) activity.findViewById(R.id.main_tabs_indicator)).getChildAt(2).performClick();
        // The tab switch runs on the main looper, so it is idled before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The goods titles of the list, top to bottom. */
    private static String goods(LLMainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.fragment_exchange_recycler_view);
        StringBuilder out = new StringBuilder();
        // Only rows currently laid out are children, and rows without a goods title are skipped,
        // so the result covers just the visible goods.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.holder_exchange_goods_title);
            if (title != null) {
                out.append(title.getText()).append('|');
            }
        }
        return out.toString();
    }

    @Test
    public void bannerRecommendAndPagedGoodsNewestFirst() throws Exception {
        LLMainActivity activity = openExchangeTab();
        // The four goods are expected newest first.
        TestServer.waitFor(() -> goods(activity).equals("VIP8 账号|满级战士账号|全皮肤账号|新手礼包号|"));
        CommonBanner banner = activity.findViewById(R.id.fragment_exchange_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getBannerCount());

        ExchangeOfficialRecommendView recommend = activity.findViewById(R.id.official_recommend);
        TestServer.waitFor(() -> recommend.getVisibility() == View.VISIBLE);
        assertEquals(2, recommend.getItemCount());

        // A goods row opens the goods.
        RecyclerView list = activity.findViewById(R.id.fragment_exchange_recycler_view);
        list.getChildAt(0).performClick();
        // The goods page is started through the application context, so its intent is read from
        // the application's shadow.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the prefix is checked, so any further query parameters after id=504 are accepted.
        assertTrue(page.getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL).startsWith(PageIds.BASE + "/page/goods_detail?id=504"));
    }

    @Test
    public void searchAndSortReloadTheList() throws Exception {
        LLMainActivity activity = openExchangeTab();
        TestServer.waitFor(() -> goods(activity).startsWith("VIP8 账号|"));
        ExchangeSortTitle title = activity.findViewById(R.id.fragment_exchange_title);

        ((EditText) title.findViewById(R.id.exchange_sort_search_edit)).setText(" 星际 ");
        title.findViewById(R.id.exchange_sort_search_button).performClick();
        TestServer.waitFor(() -> goods(activity).equals("全皮肤账号|"));
        List<StatisticsManager.Event> events = StatisticsManager.getInstance().getEvents();
        assertEquals(2907, events.get(events.size() - 1).getId());
        assertEquals("星际", events.get(events.size() - 1).getParams().get("name"));

        ((EditText) title.findViewById(R.id.exchange_sort_search_edit)).setText("");
        title.findViewById(R.id.exchange_sort_search_button).performClick();
        TestServer.waitFor(() -> goods(activity).startsWith("VIP8 账号|"));

        // Tapping the sort type opens the sort menu as a popup and marks the button selected.
        title.findViewById(R.id.exchange_sort_type).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertTrue(title.findViewById(R.id.exchange_sort_type).isSelected());
        // Picking low-to-high closes the menu, updates the sort text and clears the selection, and
        // the list reloads in ascending price order.
        menu.getContentView().findViewById(R.id.sort_price_low_to_high).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("价格从低到高", title.getSortTypeText().toString());
        assertTrue(!title.findViewById(R.id.exchange_sort_type).isSelected());
        TestServer.waitFor(() -> goods(activity).equals("新手礼包号|全皮肤账号|满级战士账号|VIP8 账号|"));
    }
}
