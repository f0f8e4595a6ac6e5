/*
 * Binds the exchange module's list holders to hand-built models and checks their texts, dialogs,
 * toasts and posted events. A splash activity serves only as the context for inflating layouts.
 * The test registers itself on the default EventBus for each test and collects counter-offer and
 * countdown events in one list, in the order they are posted. The account card price and the
 * counter-offer list prices are given in fen and shown as yuan with two decimals. The
 * counter-offer dialog takes yuan and posts fen.
 */
package com.ll.llgame.module.exchange.view.widget.holder;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.proto.RecommendProtos;
import com.ll.llgame.R;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.exchange.model.AccountDetailModel;
import com.ll.llgame.module.exchange.model.AccountIntroModel;
import com.ll.llgame.module.exchange.model.AccountPayMethodModel;
import com.ll.llgame.module.exchange.model.CounterOfferItemModel;
import com.ll.llgame.module.exchange.model.ExchangeIncomeHistoryModel;
import com.ll.llgame.module.exchange.model.PayMethodManager;
import com.ll.llgame.view.activity.SplashActivity;
import com.proto.model.GameProtos;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExchangeHoldersTest {

    private Activity activity;
    /**
     * Filled by both subscriber methods. Tests check its size and the type of its first entry.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Registered after the activity is built, so only events posted during the test itself are
        // recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus lives for the whole process. Without this, later tests would also feed
        // this instance.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CommonEvents.CommitCounterOfferEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(CommonEvents.CountDownTimeEvent event) {
        events.add(event);
    }

    /**
     * Inflating against a throwaway parent without attaching still gives the root the layout
     * params from its layout file.
     */
    private View inflate(int layout) {
        return LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), false);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the current user. Only the phone number differs between tests, and an empty one stops a
     * counter offer before its dialog.
     */
    private void logIn(String phone) {
        UserInfo user = new UserInfo();
        user.setUin(1001);
        user.setLoginKey("key");
        user.setPhoneNum(phone);
        UserInfoManager.setUserInfo(user);
    }

    @Test
    public void detailCardBindsAndCounterOfferChecksTheAmountInFen() {
        logIn("13800000000");
        GameProtos.GoodsInfo goods = GameProtos.GoodsInfo.newBuilder()
                .setBase(GameProtos.GoodsBase.newBuilder().setAppName("仙侠")).build();
        // Times are in seconds, so the creation moment three days back shows as "3天".
        long threeDaysAgo = System.currentTimeMillis() / 1000 - 3 * 86400;
        AccountDetailHolder holder = new AccountDetailHolder(inflate(R.layout.holder_account_detail));
        // The price 2000 is in fen and shows as ¥20.00. The 12.5 consume amount shows with two
        // decimals.
        holder.a(new AccountDetailModel(77, goods, new AccountDetailModel.AccountInfo("小明", threeDaysAgo),
                "一区", 12.5, 2000, "", true, false));

        assertEquals("仙侠", text(holder.itemView, R.id.account_detail_information_game_name));
        assertEquals("12.50元", text(holder.itemView, R.id.account_detail_information_consume_amount));
        assertEquals("3天", text(holder.itemView, R.id.account_detail_information_create_time));
        assertEquals("¥20.00", text(holder.itemView, R.id.account_detail_information_price));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.account_detail_information_secondary_password_view).getVisibility());

        holder.itemView.findViewById(R.id.account_detail_counter_offer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText amount = dialog.findViewById(R.id.counter_offer_edit);
        amount.setText("5");
        dialog.findViewById(R.id.common_dialog_btn).performClick();
        // An amount below the floor gives a toast, and the dialog stays open.
        assertEquals("还价金额不得低于6元", ShadowToast.getTextOfLatestToast());
        // 20 equals the ¥20.00 price and is still rejected: an offer must be strictly below the
        // price.
        amount.setText("20");
        dialog.findViewById(R.id.common_dialog_btn).performClick();
        assertEquals("还价金额必须小于当前售价", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        amount.setText("12.5");
        dialog.findViewById(R.id.common_dialog_btn).performClick();
        assertFalse(dialog.isShowing());
        // The two refused tries posted nothing, so the first event is this offer. 12.5 yuan
        // arrives as 1250 fen.
        CommonEvents.CommitCounterOfferEvent offer = (CommonEvents.CommitCounterOfferEvent) events.get(0);
        assertEquals(77, offer.getAccountId());
        assertEquals(1250, offer.getCounterPrice());
    }

    @Test
    public void counterOfferWithoutPhoneAsksToBindFirst() {
        logIn("");
        AccountDetailHolder holder = new AccountDetailHolder(inflate(R.layout.holder_account_detail));
        holder.a(new AccountDetailModel(1, null, new AccountDetailModel.AccountInfo("", 0),
                "", 0, 1000, null, true, true));

        holder.itemView.findViewById(R.id.account_detail_counter_offer).performClick();

        // The bind-phone prompt is read through the dialog window's decor view.
        assertEquals("还价前请先绑定手机号", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.common_dialog_txt_2));
    }

    @Test
    public void payMethodSplitsTheBalanceAndKeepsOneChannel() {
        AccountPayMethodHolder holder = new AccountPayMethodHolder(inflate(R.layout.holder_account_pay_method));
        long now = System.currentTimeMillis() / 1000;
        // The two times are seconds, 30 minutes apart. 1 and 512 are the channel codes the clicks
        // below select. A balance of 30 against 50 leaves ¥20.00 to pay.
        holder.a(new AccountPayMethodModel(now, now + 1800, Arrays.asList(1, 512), 30, 50));

        assertEquals("¥30.00", text(holder.itemView, R.id.account_pay_method_ptv_balance));
        assertEquals("¥20.00", text(holder.itemView, R.id.account_pay_method_ptv_amount));
        holder.itemView.findViewById(R.id.account_pay_method_alipay_view).performClick();
        assertEquals(1, PayMethodManager.getInstance().getSelectedChannel());
        holder.itemView.findViewById(R.id.account_pay_method_wechat_view).performClick();
        assertEquals(512, PayMethodManager.getInstance().getSelectedChannel());
        // Picking the second channel unchecks the first, so only one channel stays selected in
        // PayMethodManager.
        assertFalse(((android.widget.CheckBox) holder.itemView.findViewById(R.id.account_pay_method_cb_alipay)).isChecked());
        // Stops the 30-minute countdown so it cannot post into the checks that follow.
        holder.cancelCountDown();

        AccountPayMethodHolder expired = new AccountPayMethodHolder(inflate(R.layout.holder_account_pay_method));
        // Both times are already past, so the failure text and a CountDownTimeEvent appear without
        // running the looper.
        expired.a(new AccountPayMethodModel(now - 3600, now - 1800, Arrays.asList(1), 0, 50));
        assertEquals(activity.getString(R.string.account_pay_failed), text(expired.itemView, R.id.account_pay_method_tv_time));
        // The first holder's countdown was stopped before it ended, so this event is the first in
        // the list.
        assertTrue(events.get(0) instanceof CommonEvents.CountDownTimeEvent);
    }

    @Test
    public void bindingAgainLeavesOneCountdown() {
        AccountPayMethodHolder holder = new AccountPayMethodHolder(inflate(R.layout.holder_account_pay_method));
        // Puts the holder's view in the activity so it is attached while its countdown runs.
        activity.setContentView(holder.itemView);
        long now = System.currentTimeMillis() / 1000;
        holder.a(new AccountPayMethodModel(now, now + 2, Arrays.asList(1), 0, 50));
        holder.a(new AccountPayMethodModel(now, now + 2, Arrays.asList(1), 0, 50));
        // The expiry is 2 seconds away and the looper runs 3 seconds. If the first bind's
        // countdown survived the second bind, two end events would arrive instead of one.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, events.size());
    }

    @Test
    public void listRowsBindTheirModels() {
        AccountIntroHolder intro = new AccountIntroHolder(inflate(R.layout.holder_account_intro));
        intro.a(new AccountIntroModel("简介", ""));
        // An empty content string hides the content view.
        assertEquals(View.GONE, intro.itemView.findViewById(R.id.account_detail_introduction_content).getVisibility());

        CounterOfferItemHolder offer = new CounterOfferItemHolder(inflate(R.layout.holder_counter_offer_item));
        offer.a(new CounterOfferItemModel(new CounterOfferItemModel.CounterOffer("买家", 0, 1234)));
        // 1234 fen shows as ¥12.34 after the offer prefix.
        assertEquals("还价 ¥12.34", text(offer.itemView, R.id.counter_offer_list_item_price));

        ExchangeIncomeHistoryHolder income = new ExchangeIncomeHistoryHolder(inflate(R.layout.holder_exchange_income_history));
        income.a(new ExchangeIncomeHistoryModel(RecommendProtos.IncomeRecord.newBuilder()
                .setTitle("提现").setChangeType(0).setAmount(3.5).build()));
        TextView amount = income.itemView.findViewById(R.id.exchange_income_history_item_change_amount);
        // Change type 0 with amount 3.5 shows a minus sign and two decimals, in colour #FA4C46.
        assertEquals("-3.50", amount.getText().toString());
        assertEquals(Color.parseColor("#FA4C46"), amount.getCurrentTextColor());
    }
}
