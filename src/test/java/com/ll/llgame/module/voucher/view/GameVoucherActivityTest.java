/*
 * Exercises the voucher list of one game, opened through GameVoucherActivity.start for game 1001,
 * against that game's voucher data in the store. A VIP level 1 user is logged in before each test.
 * The tests tap rows to receive vouchers and then check the loading dialog, the toasts, the rows'
 * state texts and the voucher's stock. Rows are read as the flat list of every TextView text under
 * the RecyclerView, collected depth first.
 */
package com.ll.llgame.module.voucher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.stubserver.StubServer;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameVoucherActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Each test starts logged in at VIP level 1, which is below the level the third voucher
        // asks for.
        UserInfo user = new UserInfo();
        user.setUin(10001);
        user.setLoginKey("key10001");
        user.setVipLevel(1);
        UserInfoManager.setUserInfo(user);
    }

    /** The game's vouchers with their states; receiving one shows the award and its new state. */
    @Test
    public void receivingAVoucherShowsTheAwardAndTheNewState() throws Exception {
        RecyclerView list = open();
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("满10减2代金券"));
        // Of the default vouchers, one can be received, one is already received and one is
        // VIP-only.
        assertEquals(1, count(texts, "立即领取"));
        assertEquals(1, count(texts, "已领取"));
        assertEquals(1, count(texts, "VIP专属"));

        click(list, 0);
        // The loading dialog is shown as soon as the row is tapped, before the answer arrives.
        TextView loading = ShadowDialog.getLatestDialog().findViewById(R.id.loading_dialog_text);
        assertEquals("领取中", loading.getText().toString());
        TestServer.waitFor(() -> "领取成功：满10减2代金券".equals(ShadowToast.getTextOfLatestToast()));
        // The tapped row turns to the received state, which gives two such rows.
        TestServer.waitFor(() -> count(texts(list), "已领取") == 2);
        synchronized (server.getStore()) {
            // The first voucher's stock dropped by one, from five to four.
            assertEquals(4, voucher(0).getInt("stock"));
        }
    }

    /** Logged out, a tap asks for a login and receives nothing. */
    @Test
    public void aLoggedOutTapReceivesNothing() throws Exception {
        RecyclerView list = open();
        // Logging out after the list has loaded makes the tap take the logged-out path: no toast
        // appears and the stock stays at five.
        UserInfoManager.logout();
        click(list, 0);
        assertNull(ShadowToast.getTextOfLatestToast());
        synchronized (server.getStore()) {
            assertEquals(5, voucher(0).getInt("stock"));
        }
    }

    /** A voucher above the user's VIP level explains the limit instead of receiving it. */
    @Test
    public void aVoucherAboveTheVipLevelSaysSo() throws Exception {
        RecyclerView list = open();
        // Position 2 is the VIP-only voucher. The dialog's second text line explains the level
        // rule, and nothing is received.
        click(list, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.common_dialog_txt_2);
        assertEquals("该代金券为VIP3及以上用户的专属代金券。您的等级暂不可领取哦", content.getText().toString());
        synchronized (server.getStore()) {
            assertEquals(5, voucher(2).getInt("stock"));
        }
    }

    /** A refused receive shows the server's reason and the list as it is now. */
    @Test
    public void aRefusedReceiveShowsTheReason() throws Exception {
        RecyclerView list = open();
        synchronized (server.getStore()) {
            // The row still looks receivable, but the stock is zero by the time the tap reaches
            // the server.
            voucher(0).put("stock", 0);
        }
        click(list, 0);
        TestServer.waitFor(() -> "代金券已被抢光".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.waitFor(() -> texts(list).contains("已抢光"));
    }

    private RecyclerView open() throws Exception {
        // start() needs an activity to launch from. The intent it starts is read from the
        // application's shadow and used to build the real page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameVoucherActivity.start(host, "剑侠奇缘", "com.example.jianxia", 1001);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GameVoucherActivity activity = Robolectric.buildActivity(GameVoucherActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.single_recycler_view);
        // Waiting for the voucher title to appear once means the rows are bound before any test
        // clicks them.
        TestServer.waitFor(() -> count(texts(list), "满10减2代金券") == 1);
        return list;
    }

    private JSONObject voucher(int index) throws Exception {
        // Reads the live store entry for game 1001. Every caller holds the store's lock while
        // reading or changing it.
        return server.getStore().game(1001).getJSONArray("vouchers").getJSONObject(index);
    }

    private static void click(RecyclerView list, int position) {
        // The row at this position must already be laid out, because
        // findViewHolderForAdapterPosition returns null otherwise.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Counts exact, case-sensitive matches only.
     */
    private static int count(List<String> texts, String text) {
        int n = 0;
        for (String t : texts) {
            if (t.equals(text)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Collects TextView texts depth first and checks no visibility, so hidden texts are included.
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
