/*
 * Robolectric tests for MyIncomeActivity, run against the stub server's records for user 10001.
 * They cover the balance header, the income and withdraw record fragments inside the pager, the
 * empty-list texts, the detail overlay, the refresh event and the failure paths. setUp signs in as
 * 10001. Each test opens the activity through open, which keeps the controller so tearDown can
 * destroy the activity. Tests steer the replies by editing the stub store's JSON before opening
 * the activity or before posting a refresh. Amounts in the store appear to be in fen; a balance of
 * 100 is shown as "1.00".
 */
package com.ll.llgame.module.my_income.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.a.a.c_2;
import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.databinding.ActivityMyIncomeBinding;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.my_income.view.list.IncomeListFragment;
import com.ll.llgame.module.my_income.view.list.WithdrawListFragment;
import com.ll.llgame.stubserver.StubServer;
import com.veltevio.basic_lib.widget.watermark.WaterMarkBuilder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

// A phone-sized screen, so the record list shows several rows below the header.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MyIncomeActivityTest {

    private StubServer server;
    /**
     * The field stays null when a test never opens the activity, which is why tearDown checks it
     * first.
     */
    private ActivityController<MyIncomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        UserInfo user = new UserInfo();
        user.setUin(10001);
        user.setLoginKey("key10001");
        UserInfoManager.setUserInfo(user);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MyIncomeActivity open() {
        controller = Robolectric.buildActivity(MyIncomeActivity.class).setup();
        return controller.get();
    }

    /**
     * Returns the first fragment of the requested type from the support fragment manager. If none
     * is found it throws AssertionError, so a missing tab fails with the type's name in the
     * message.
     */
    private static <T extends Fragment> T fragment(MyIncomeActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Assumes the fragment's root view is the RecyclerView itself and casts its adapter to c_2.
     */
    private static c_2<?, ?> adapter(Fragment fragment) {
        return (c_2<?, ?>) ((RecyclerView) fragment.getView()).getAdapter();
    }

    /** Whether a shown TextView under root has exactly this text. */
    private static boolean showsText(View root, String text) {
        // isShown also requires every ancestor to be visible and attached, so text inside a hidden
        // empty view does not match.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void headerAndBothRecordTabsLoadPageByPage() throws Exception {
        MyIncomeActivity activity = open();
        ActivityMyIncomeBinding binding = MyIncomeActivity.getBinding(activity);
        TestServer.waitFor(() -> "568.00".equals(binding.myIncomeBalance.getText().toString()));
        assertEquals("累计收入：1360.00", binding.myIncomeTotalIncome.getText().toString());
        assertEquals("已提现：792.00", binding.myIncomeTotalWithdraw.getText().toString());
        assertEquals("邀请好友，每单立赚5%", binding.myIncomeTips.getText().toString());

        IncomeListFragment income = fragment(activity, IncomeListFragment.class);
        // The first page fills n() to 15. Scrolling to the last adapter position asks for the next
        // page, and n() then grows to 16.
        TestServer.waitFor(() -> adapter(income).n().size() == 15);
        RecyclerView list = (RecyclerView) income.getView();
        list.scrollToPosition(adapter(income).getItemCount() - 1);
        TestServer.waitFor(() -> adapter(income).n().size() == 16);

        WithdrawListFragment withdraw = fragment(activity, WithdrawListFragment.class);
        // The withdraw fragment loads its three seeded records without the test switching tabs.
        TestServer.waitFor(() -> adapter(withdraw).n().size() == 3);
    }

    @Test
    public void emptyRecordListsShowTheirTexts() throws Exception {
        // Both record arrays are emptied before the activity opens, so the first request of each
        // list returns nothing.
        server.getStore().data().getJSONObject("records").getJSONObject("10001").getJSONObject("income")
                .put("income_records", new JSONArray()).put("withdraw_records", new JSONArray());
        MyIncomeActivity activity = open();
        View income = fragment(activity, IncomeListFragment.class).getView();
        TestServer.waitFor(() -> showsText(income, "最近6个月暂无收入~"));
        // Moves the pager to the second page before looking for the withdraw list's empty text.
        binding(activity).myIncomeViewPager.setCurrentItem(1);
        View withdraw = fragment(activity, WithdrawListFragment.class).getView();
        TestServer.waitFor(() -> showsText(withdraw, "最近6个月暂无提现记录~"));
    }

    private static ActivityMyIncomeBinding binding(MyIncomeActivity activity) {
        return MyIncomeActivity.getBinding(activity);
    }

    @Test
    public void rowWithDetailOpensTheWatermarkedDetailOverlay() throws Exception {
        MyIncomeActivity activity = open();
        IncomeListFragment income = fragment(activity, IncomeListFragment.class);
        // Waits until at least two rows are laid out, because row index 1 is checked below.
        TestServer.waitFor(() -> ((RecyclerView) income.getView()).getChildCount() > 1);
        ViewGroup root = binding(activity).myIncomeRoot;
        // The overlay is added as a new last child of the root and removed on close, so the child
        // count before the tap is the reference for both checks.
        int children = root.getChildCount();

        // Only the first seeded record has detail data; the others cannot be tapped.
        assertFalse(((RecyclerView) income.getView()).getChildAt(1).isClickable());
        ((RecyclerView) income.getView()).getChildAt(0).performClick();
        assertEquals(children + 1, root.getChildCount());

        View overlay = root.getChildAt(children);
        assertEquals("六六三国", ((TextView) overlay.findViewById(R.id.income_detail_game_name)).getText().toString());
        assertEquals("￥573.20", ((TextView) overlay.findViewById(R.id.income_detail_real_charge)).getText().toString());
        assertEquals("￥1.00", ((TextView) overlay.findViewById(R.id.income_detail_total_money)).getText().toString());
        WaterMarkBuilder.WaterMarkDrawable mark = (WaterMarkBuilder.WaterMarkDrawable)
                overlay.findViewById(R.id.income_detail_water_bg).getBackground();
        // The watermark repeats the signed-in uin, drawn at a rotation of -30.
        assertEquals("10001", mark.text);
        assertEquals(-30, mark.rotation);

        overlay.findViewById(R.id.income_detail_close).performClick();
        assertEquals(children, root.getChildCount());
    }

    @Test
    public void refreshEventReloadsHeaderAndLists() throws Exception {
        MyIncomeActivity activity = open();
        WithdrawListFragment withdraw = fragment(activity, WithdrawListFragment.class);
        TestServer.waitFor(() -> adapter(withdraw).n().size() == 3);

        // A stored balance of 100 is shown as "1.00", and the withdraw list is emptied.
        server.getStore().data().getJSONObject("records").getJSONObject("10001").getJSONObject("income")
                .put("balance", 100).put("withdraw_records", new JSONArray());
        // The refresh event alone must make the activity request both the header and the lists
        // again, with no reopen.
        EventBus.getDefault().post(new CommonEvents.RefreshMyIncomeEvent());
        TestServer.waitFor(() -> "1.00".equals(binding(activity).myIncomeBalance.getText().toString()));
        TestServer.waitFor(() -> adapter(withdraw).n().isEmpty());
    }

    @Test
    public void failedHeaderShowsDefaultsAndExpiredLoginAsksToLogIn() throws Exception {
        // A UserInfo with nothing set replaces the signed-in user, so the header request fails and
        // the page falls back to "0.00" and the default tip.
        UserInfoManager.setUserInfo(new UserInfo());
        MyIncomeActivity activity = open();
        TestServer.waitFor(() -> "0.00".equals(binding(activity).myIncomeBalance.getText().toString()));
        assertEquals("成为团长，立赚78元", binding(activity).myIncomeTips.getText().toString());
        // The record lists get result 1001 too: the relogin prompt shows.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_txt_2);
        assertNotNull(content);
        assertTrue(content.getText().toString().contains("登录已过期"));
    }
}
