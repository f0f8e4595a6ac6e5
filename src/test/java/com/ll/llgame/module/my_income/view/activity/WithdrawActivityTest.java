/*
 * Robolectric tests for WithdrawActivity: preset amounts, input limits, submitting a withdrawal to
 * the stub server and the dialog or toast each reply produces. setUp signs in as 10001 and
 * registers the test object on EventBus, so onRefresh captures the refresh event the activity
 * posts. tearDown unregisters it and destroys the activity. open waits until the balance shows
 * "568.00", which matches the 56800 stored in the income JSON. submit sets an amount, taps the
 * button and waits for the reply.
 */
package com.ll.llgame.module.my_income.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.my_income.view.widget.WithdrawInputView;
import com.ll.llgame.module.my_income.view.widget.WithdrawItem;
import com.ll.llgame.stubserver.StubServer;
import com.ll.llgame.view.activity.SimpleWebViewActivity;
import com.ll.llgame.view.widget.LinkSpan;
import com.common.proto.IncomeProto;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import config.PageIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    private StubServer server;
    private ActivityController<WithdrawActivity> controller;
    private WithdrawActivity activity;
    /**
     * Stays null until the activity posts a refresh; it is checked after the success dialog's
     * button is tapped.
     */
    private CommonEvents.RefreshMyIncomeEvent refreshEvent;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        UserInfo user = new UserInfo();
        user.setUin(10001);
        user.setLoginKey("key10001");
        UserInfoManager.setUserInfo(user);
        // EventBus needs the public @Subscribe method onRefresh to register this test object.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onRefresh(CommonEvents.RefreshMyIncomeEvent event) {
        refreshEvent = event;
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(WithdrawActivity.class).setup();
        activity = controller.get();
        TestServer.waitFor(() -> "568.00".equals(text(R.id.withdraw_balance)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private EditText input() {
        return ((WithdrawInputView) activity.findViewById(R.id.withdraw_input_money)).getEditText();
    }

    /**
     * The stub store's income object for user 10001. Tests read the balance from it and change its
     * bound flags before submitting.
     */
    private JSONObject income() throws Exception {
        return server.getStore().data().getJSONObject("records").getJSONObject("10001").getJSONObject("income");
    }

    /** Submits the amount and waits for the reply's dialog or toast. */
    private void submit(String amount) throws Exception {
        input().setText(amount);
        // Remembering the last dialog and clearing toasts lets the wait detect only this click's
        // reply: either a dialog instance other than before, or any toast.
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        activity.findViewById(R.id.withdraw_button).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != before || ShadowToast.getLatestToast() != null);
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void presetsFreeAmountAndWithdrawalLowerTheBalance() throws Exception {
        open();
        WithdrawItem first = activity.findViewById(R.id.withdraw_item_1);
        WithdrawItem third = activity.findViewById(R.id.withdraw_item_3);
        assertEquals("10元", ((TextView) first.findViewById(R.id.withdraw_item_money)).getText().toString());
        assertEquals("500元", ((TextView) activity.findViewById(R.id.withdraw_item_6)
                .findViewById(R.id.withdraw_item_money)).getText().toString());
        // The first preset starts selected and fills the input with "10.00".
        assertTrue(first.getChildAt(0).isSelected());
        assertEquals("10.00", input().getText().toString());

        third.performClick();
        assertEquals("50.00", input().getText().toString());
        assertTrue(third.getChildAt(0).isSelected());
        assertFalse(first.getChildAt(0).isSelected());

        // Typing deselects the presets; at most 5 integer and 2 decimal digits are taken.
        input().setText("12345");
        input().append("6");
        // The sixth integer digit is refused, leaving "12345".
        assertEquals("12345", input().getText().toString());
        input().setText("2.1");
        input().append("0");
        input().append("1");
        // The third decimal digit is refused, leaving "2.10".
        assertEquals("2.10", input().getText().toString());
        assertFalse(third.getChildAt(0).isSelected());

        submit("2.10");
        // Sent in exact cents: 2.10 yuan is 210 fen.
        IncomeProto.IncomeRequest sent = IncomeProto.IncomeRequest.parseFrom(server.getLastPacket().getBody());
        // The packet is decoded as an IncomeRequest and must carry type 3.
        assertEquals(3, sent.getType());
        assertEquals(210, sent.getOrderDetailRequest().getId());
        // The stored balance drops by the sent amount: 56800 - 210 = 56590.
        assertEquals(56590, income().getLong("balance"));
        assertEquals("提现申请已提交", dialogText(R.id.common_dialog_txt_1));
        assertTrue(dialogText(R.id.common_dialog_txt_2).contains("六六玩家"));

        // Closing the success dialog posts the refresh event and finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn).performClick();
        assertTrue(refreshEvent != null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyOrZeroAmountOnlyToasts() throws Exception {
        open();
        // Keeps the identity hash of the last packet sent. Finding the same value afterwards shows
        // the three taps sent no request.
        int requests = System.identityHashCode(server.getLastPacket());
        // An empty amount and both zero forms are refused locally with the same toast.
        for (String amount : new String[]{"", "0", "0.00"}) {
            input().setText(amount);
            activity.findViewById(R.id.withdraw_button).performClick();
            assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(requests, System.identityHashCode(server.getLastPacket()));
        assertEquals(56800, income().getLong("balance"));
    }

    @Test
    public void failuresToastAndKeepTheBalance() throws Exception {
        open();
        // 600 is more than the 568.00 balance, so the server refuses it and the stored balance
        // stays 56800.
        submit("600");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(56800, income().getLong("balance"));

        // An HTTP 500 from the server is reported with the app's no-network text.
        server.setHttpError(500);
        submit("1");
        assertEquals(activity.getString(R.string.gp_game_no_net), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindPhoneAndBindWeChatPromptsForTheirResultCodes() throws Exception {
        // phone_bound is set to false before opening, so the first submit gets the bind-phone
        // prompt.
        income().put("phone_bound", false);
        open();
        submit("1");
        assertEquals("请绑定手机号提现", dialogText(R.id.common_dialog_txt_2));
        assertEquals("立即绑定", dialogText(R.id.common_dialog_btn));

        // With the phone bound but WeChat not bound, the prompt changes. Its button opens the
        // BIND_WECHAT page, and the balance is never touched.
        income().put("phone_bound", true).put("wechat_bound", false);
        submit("1");
        assertEquals("请绑定微信号提现", dialogText(R.id.common_dialog_txt_2));
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn).performClick();
        Intent bind = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(PageIds.BIND_WECHAT, bind.getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));
        assertEquals(56800, income().getLong("balance"));
    }

    @Test
    public void ruleAndTipsLinksOpenTheirPages() throws Exception {
        open();
        // The title bar's right text opens the withdrawal rule page.
        activity.findViewById(R.id.withdraw_title_bar).findViewById(R.id.right_text).performClick();
        Intent rule = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals(PageIds.WITHDRAW_RULE, rule.getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));

        TextView tips = activity.findViewById(R.id.withdraw_tips);
        // The tips text must hold exactly one LinkSpan, covering "提现说明". The test calls its
        // onClick directly instead of tapping.
        LinkSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), LinkSpan.class);
        assertEquals(1, links.length);
        assertEquals("提现说明", tips.getText().subSequence(((Spanned) tips.getText()).getSpanStart(links[0]),
                ((Spanned) tips.getText()).getSpanEnd(links[0])).toString());
        links[0].onClick(tips);
        Intent help = shadowOf(activity).getNextStartedActivity();
        // The help page URL is PageIds.HELP_TIPS with a topic query appended.
        assertEquals(PageIds.HELP_TIPS + "?topic=%E6%8F%90%E7%8E%B0", help.getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));
        // The link starts only one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
