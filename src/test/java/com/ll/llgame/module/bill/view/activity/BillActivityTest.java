/*
 * Drives the bill screen's recharge and consume tabs against the test server's store. setUp logs
 * in as user 10001 with the key the store accepts, and by default the store holds two recharge
 * records and one consume record for that user. The tests cover loading, paging 15 at a time,
 * empty tabs, clearing the shown tab after a confirm dialog, and the re-login dialog when the key
 * no longer matches. The screen loads asynchronously, so each test waits on a condition instead of
 * asserting at once. Edits to the store are made while holding the store object's monitor.
 */
package com.ll.llgame.module.bill.view.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.base.core.OrderInfoProto;
import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.bill.view.fragment.BillRecordBaseFragment;
import com.ll.llgame.module.bill.view.fragment.ConsumeRecordFragment;
import com.ll.llgame.module.bill.view.fragment.RechargeRecordFragment;
import com.ll.llgame.stubserver.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillActivityTest {

    /**
     * The server's store is read and edited directly, and its last packet and forced HTTP error
     * are used to check and steer requests.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Each test starts logged in. A different key makes loads fail as expired, as the
        // stale-key test shows.
        logIn(10001, "key10001");
    }

    /** From the wallet: each tab loads its records; the consume row lists its pay sources in order. */
    @Test
    public void bothTabsLoadTheirRecords() throws Exception {
        // The bill screen is built from what TestServer.follow derives from the intent the wallet
        // navigation started, so the entry path is part of the test.
        Navigator.jumpToMyWallet(RuntimeEnvironment.getApplication(), null);
        BillActivity activity = Robolectric.buildActivity(BillActivity.class, TestServer.follow(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "账单")).setup().get();
        BillRecordBaseFragment recharge = fragment(activity, RechargeRecordFragment.class);
        BillRecordBaseFragment consume = fragment(activity, ConsumeRecordFragment.class);
        // Both tabs load at the same time. The counts match the store's default records.
        TestServer.waitFor(() -> recharge.getItemCount() == 2 && consume.getItemCount() == 1);

        List<String> rechargeTexts = texts(recharge.getView());
        assertTrue(rechargeTexts.toString(), rechargeTexts.contains("支付宝"));
        assertTrue(rechargeTexts.toString(), rechargeTexts.contains("+¥30.00"));
        List<String> consumeTexts = texts(consume.getView());
        // Each lookup gives -1 when its label is missing. A missing label, or labels out of order,
        // then fails one of the comparisons below.
        int voucher = consumeTexts.indexOf("代金券");
        int balance = consumeTexts.indexOf("余额");
        int third = consumeTexts.indexOf("微信支付");
        assertTrue(consumeTexts.toString(), voucher >= 0 && voucher < balance && balance < third);
        // texts lists views depth-first, so the view right after the item title must be that row's
        // amount.
        assertEquals("-¥6.00", consumeTexts.get(consumeTexts.indexOf("王者荣耀 60钻石") + 1));
        // The clear action shows while the tab has records. The empty and clear tests check that
        // it hides once there are none.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.right_text).getVisibility());
    }

    /** Pages are asked for by start index and count; scrolling to the end loads the next one. */
    @Test
    public void theNextPageLoadsAtTheEndOfTheList() throws Exception {
        // Twenty records are more than one 15-item page, so the rest arrive only with a second
        // request.
        JSONArray records = new JSONArray();
        for (int i = 0; i < 20; i++) {
            records.put(new JSONObject().put("channel", "渠道" + i).put("time", 1700000000 + i).put("amount", 1));
        }
        synchronized (server.getStore()) {
            user().put("recharge", records);
        }
        BillActivity activity = Robolectric.buildActivity(BillActivity.class).setup().get();
        BillRecordBaseFragment recharge = fragment(activity, RechargeRecordFragment.class);
        // The first page holds 15 items.
        TestServer.waitFor(() -> recharge.getItemCount() == 15);

        androidx.recyclerview.widget.RecyclerView list = recharge.getView().findViewById(R.id.fragment_common_list);
        // Scrolling to index 15, past the last loaded row, reaches the end of the list and asks
        // for the next page.
        list.scrollToPosition(15);
        TestServer.waitFor(() -> recharge.getItemCount() == 20);
        // The last packet's body is the paging request. It asks for start 15 (items already held)
        // and count 15 (the page size), even though only 5 records remain.
        OrderInfoProto.RecordPageReq last = OrderInfoProto.RecordPageReq.parseFrom(server.getLastPacket().getBody());
        assertEquals(15, last.getStart());
        assertEquals(15, last.getCount());
    }

    /** A user without records sees each tab's empty text and no clear action. */
    @Test
    public void emptyTabsShowTheirEmptyText() throws Exception {
        synchronized (server.getStore()) {
            // put returns the same JSONObject, so the chained call empties both arrays.
            user().put("recharge", new JSONArray()).put("consume", new JSONArray());
        }
        BillActivity activity = Robolectric.buildActivity(BillActivity.class).setup().get();
        BillRecordBaseFragment recharge = fragment(activity, RechargeRecordFragment.class);
        BillRecordBaseFragment consume = fragment(activity, ConsumeRecordFragment.class);
        TestServer.waitFor(() -> texts(recharge.getView()).contains("暂无充值记录")
                && texts(consume.getView()).contains("暂无消费记录"));
        assertEquals(View.GONE, activity.findViewById(R.id.right_text).getVisibility());
    }

    /** An expired login while loading opens the re-login dialog. */
    @Test
    public void anExpiredLoginWhileLoadingAsksToLogInAgain() throws Exception {
        // Replaces the logged-in user with a key the store does not hold, so the very first load
        // is refused.
        logIn(10001, "stale-key");
        Robolectric.buildActivity(BillActivity.class).setup();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("登录已过期，请重新登录", dialogContent(ShadowDialog.getLatestDialog()));
    }

    /** Clearing the records: confirm, "清除中...", the stand-in's records are gone and the list empties. */
    @Test
    public void clearingEmptiesTheCurrentTab() throws Exception {
        BillActivity activity = Robolectric.buildActivity(BillActivity.class).setup().get();
        BillRecordBaseFragment recharge = fragment(activity, RechargeRecordFragment.class);
        TestServer.waitFor(() -> recharge.getItemCount() == 2);

        confirmClear(activity);
        // The loading dialog shows while the clear request is still pending, before any result
        // arrives.
        TextView loading = ShadowDialog.getLatestDialog().findViewById(R.id.loading_dialog_text);
        assertEquals("清除中...", loading.getText().toString());
        TestServer.waitFor(() -> "清空记录成功".equals(ShadowToast.getTextOfLatestToast()));

        // The tab reloads its first page, which the stand-in now answers empty.
        TestServer.waitFor(() -> recharge.getItemCount() == 0);
        // With no records left, the clear action hides again.
        assertEquals(View.GONE, activity.findViewById(R.id.right_text).getVisibility());
        synchronized (server.getStore()) {
            // Only the shown recharge tab was cleared. The consume records in the store are
            // untouched.
            assertEquals(0, user().getJSONArray("recharge").length());
            assertEquals(1, user().getJSONArray("consume").length());
        }
    }

    /** A refused clear shows the server's message, or the generic one when there is none. */
    @Test
    public void aFailedClearShowsItsMessage() throws Exception {
        BillActivity activity = Robolectric.buildActivity(BillActivity.class).setup().get();
        BillRecordBaseFragment recharge = fragment(activity, RechargeRecordFragment.class);
        TestServer.waitFor(() -> recharge.getItemCount() == 2);

        // A broken store makes the stand-in answer a server error with its message.
        synchronized (server.getStore()) {
            // Replaces the whole records object with a plain string.
            server.getStore().data().put("records", "broken");
        }
        confirmClear(activity);
        // String.valueOf turns a null toast text into "null", so the condition can run before any
        // toast exists.
        TestServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("server error"));

        // With an HTTP failure there is no server message, so the generic failure text is
        // expected.
        server.setHttpError(500);
        confirmClear(activity);
        TestServer.waitFor(() -> "清空记录失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed clear leaves both loaded records in the list.
        assertEquals(2, recharge.getItemCount());
    }

    /** Error 1001 on clearing opens the re-login dialog. */
    @Test
    public void anExpiredLoginWhileClearingAsksToLogInAgain() throws Exception {
        BillActivity activity = Robolectric.buildActivity(BillActivity.class).setup().get();
        BillRecordBaseFragment recharge = fragment(activity, RechargeRecordFragment.class);
        TestServer.waitFor(() -> recharge.getItemCount() == 2);
        synchronized (server.getStore()) {
            // Changes the store's key for the first account user, so the key the app holds no
            // longer matches when it sends the clear.
            server.getStore().data().getJSONObject("account").getJSONArray("users").getJSONObject(0)
                    .put("login_key", "renewed-elsewhere");
        }

        confirmClear(activity);
        TestServer.waitFor(() -> "登录已过期，请重新登录".equals(dialogContent(ShadowDialog.getLatestDialog())));
        // The refused clear leaves the list as it was.
        assertEquals(2, recharge.getItemCount());
    }

    /**
     * Taps the title bar's clear action, then the confirm button on the latest dialog. The confirm
     * dialog must be the newest one shown.
     */
    private void confirmClear(BillActivity activity) {
        activity.findViewById(R.id.right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn).performClick();
    }

    /**
     * Record object of user 10001. Callers hold the store's monitor.
     */
    private JSONObject user() throws Exception {
        return server.getStore().data().getJSONObject("records").getJSONObject("10001");
    }

    /**
     * Handles a missing dialog or missing text view by returning null, so it can sit inside wait
     * conditions before any dialog appears.
     */
    private static String dialogContent(Dialog dialog) {
        TextView content = dialog == null ? null : dialog.findViewById(R.id.common_dialog_txt_2);
        return content == null ? null : content.getText().toString();
    }

    /**
     * Finds a tab's fragment by class among those the activity's fragment manager holds. The test
     * fails if the tab has not been created.
     */
    private static BillRecordBaseFragment fragment(BillActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (BillRecordBaseFragment) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Replaces the current user with one that has only a uin and a login key.
     */
    private static void logIn(long uin, String loginKey) {
        UserInfo user = new UserInfo();
        user.setUin(uin);
        user.setLoginKey(loginKey);
        UserInfoManager.setUserInfo(user);
    }

    /**
     * Gathers texts depth-first in child order, so positions follow each row's layout. A null
     * view, or one that is neither a TextView nor a ViewGroup, adds nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
