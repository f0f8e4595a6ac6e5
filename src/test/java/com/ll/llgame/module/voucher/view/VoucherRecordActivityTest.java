/*
 * Tests the spending-record page of a voucher card. Reached by the card's owner from the voucher
 * list, it shows the card, its balance and the spending rows. Opened by another user, it shows
 * only the error row. Navigation is followed through the intents each step starts, which are read
 * from the application's shadow.
 */
package com.ll.llgame.module.voucher.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.game.proto.VoucherProto;
import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.view.widget.GPGameTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoucherRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        // Only the server setup is shared. Each test logs in its own user.
        TestServer.get();
    }

    /** From my vouchers: the card, its remaining money and its spending records, as the stand-in holds them. */
    @Test
    public void showsTheSpendingRecordsOfACard() throws Exception {
        // User 10001 holds the card in the server data.
        logIn("key10001");
        // jumpToMyVoucher starts the voucher list. TestServer.follow turns that intent into the
        // one that opens the named card's records, and the page is built from it.
        Navigator.jumpToMyVoucher();
        VoucherRecordActivity activity = Robolectric.buildActivity(VoucherRecordActivity.class, TestServer.follow(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "10元果币卡")).setup().get();
        RecyclerView list = activity.findViewById(R.id.single_recycler_view);
        // Once loaded, the page has four rows.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 4);

        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("10元果币卡"));
        assertTrue(texts.toString(), texts.contains("余额：¥8.00"));
        assertTrue(texts.toString(), texts.contains("王者荣耀 20钻石"));
        assertTrue(texts.toString(), texts.contains("-¥2.00"));
        assertEquals("果币卡消费记录", ((GPGameTitleBar) activity.findViewById(R.id.single_recycler_title_bar))
                .getMidTitle().getText().toString());
    }

    /** A card the user does not hold (here: another user) gives no rows and the error row. */
    @Test
    public void aCardOfAnotherUserShowsTheErrorRow() throws Exception {
        UserInfo user = new UserInfo();
        user.setUin(10002);
        user.setLoginKey("key10002");
        UserInfoManager.setUserInfo(user);
        VoucherRecordActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.single_recycler_view);
        // Waits for either the retry text or more than one row, so the count check below decides
        // between the two outcomes.
        TestServer.waitFor(() -> texts(list).contains("加载失败，点击重试") || list.getAdapter().getItemCount() > 1);

        // Only the error row is present.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private VoucherRecordActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds the item that start() needs, with only the id, service type and name set.
        VoucherItem item = new VoucherItem(2, VoucherProto.VoucherInfo.newBuilder()
                .setId(302).setServiceType(2).setVoucherName("10元果币卡").build());
        VoucherRecordActivity.start(host, item);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(VoucherRecordActivity.class, intent).setup().get();
    }

    /**
     * Logs in user 10001 with the given key.
     */
    private static void logIn(String loginKey) {
        UserInfo user = new UserInfo();
        user.setUin(10001);
        user.setLoginKey(loginKey);
        UserInfoManager.setUserInfo(user);
    }

    /**
     * Same depth-first text collection as in the voucher list test, hidden views included.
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
