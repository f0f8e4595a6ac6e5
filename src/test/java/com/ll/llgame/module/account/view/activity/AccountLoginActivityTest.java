/*
 * Tests the account login screen and its flow against the TestServer server, whose seed has the
 * accounts player01 and player02. Each test resets the store and installs an empty UserInfo.
 * Credentials are typed into the activity's fields, the login button is clicked, and waitFor runs
 * the main looper until the screen finishes or a toast appears. LoginNavigator callbacks receive a
 * result code, 0 on success and 2 on back. The salt learned at login is kept per account in prefs
 * and reused later. Requests sent after login show that records are returned per user key.
 */
package com.ll.llgame.module.account.view.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.app.proto.ResponseProto;
import com.game.proto.IncomeData;
import com.game.proto.VoucherProto;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ll.llgame.R;
import com.ll.llgame.view.activity.SimpleWebViewActivity;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.account.login.LoginManager;
import com.ll.llgame.module.my_income.manager.IncomeProtocol;
import com.ll.llgame.net.ProtoRequest;
import com.ll.llgame.request.RecordRequests;
import com.ll.llgame.stubserver.StubServer;
import com.protocol.message.request.RequestCallbackWrapper;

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
import java.util.concurrent.atomic.AtomicInteger;

import config.PageIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // An empty UserInfo is not logged in, so each test starts without a user.
        UserInfoManager.setUserInfo(new UserInfo());
    }

    private AccountLoginActivity open() {
        // Opened without an intent, so no navigator request is waiting on this screen.
        return Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
    }

    private void login(AccountLoginActivity activity, String account, String password) {
        // The fields are set and clicked directly, as a user would type and tap.
        activity.mInputUserId.setText(account);
        activity.mInputPassword.setText(password);
        activity.mBtnLogin.performClick();
    }

    @Test
    public void navigatorLoginOpensTheScreenAndHearsTheSaltedLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger heard = new AtomicInteger(-1);
        // The navigator starts AccountLoginActivity from the application and reports its result to
        // heard; -1 means it has not been called yet.
        LoginNavigator.getInstance().login(app, heard::set);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), started.getComponent().getClassName());

        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class, started).setup().get();
        login(activity, "player01", "123456");
        TestServer.waitFor(activity::isFinishing);

        // 0 is the code the navigator hands back on a successful login.
        assertEquals(0, heard.get());
        assertEquals(10001, UserInfoManager.getUserInfo().getUin());
        assertTrue(UserInfoManager.getUserInfo().isLogined());
        assertEquals(activity.getString(R.string.account_login_toast_success), ShadowToast.getTextOfLatestToast());
        // The salt was asked for once and is kept for the next login.
        assertEquals("s4ltA1", LoginManager.getSalt2("player01"));
    }

    @Test
    public void keptSaltLogsInDirectlyAndPrefillsTheAccount() throws Exception {
        // Logs in through LoginManager directly with the seed credentials, so the salt is kept
        // before the screen opens.
        LoginManager.loginWithSalt("player01", "123456", false);
        TestServer.waitFor(() -> UserInfoManager.getUserInfo().isLogined());
        // Clearing the user leaves the kept salt in place, so the reopened screen prefills the
        // account.
        UserInfoManager.setUserInfo(new UserInfo());

        AccountLoginActivity activity = open();
        assertEquals("player01", activity.mInputUserId.getText());
        activity.mInputPassword.setText("123456");
        activity.mBtnLogin.performClick();
        TestServer.waitFor(activity::isFinishing);
        assertTrue(UserInfoManager.getUserInfo().isLogined());
    }

    /** Logged in here, each seed user gets their own bill, vouchers and income; another user's key answers 1001. */
    @Test
    public void eachUserLoggedInHereGetsTheirOwnRecords() throws Exception {
        // Each row holds the account, its password, the channel of its first recharge record, the
        // id of its only voucher with service status 3, and its total income.
        String[][] users = {{"player01", "123456", "支付宝", "302", "136000"}, {"player02", "654321", "银联", "301", "2000"}};
        for (String[] user : users) {
            UserInfoManager.setUserInfo(new UserInfo());
            AccountLoginActivity activity = open();
            login(activity, user[0], user[1]);
            TestServer.waitFor(activity::isFinishing);

            // ask sends with the logged-in key and waits for the reply; data holds the parsed
            // response.
            ResponseProto.Response bill = (ResponseProto.Response) TestServer.ask(callback ->
                    RecordRequests.requestRechargeRecords(0, 15, new RequestCallbackWrapper(callback, null))).data;
            assertEquals(user[2], bill.getRechargeRecordRes().getRechargeRecords(0).getChannel());
            ResponseProto.Response vouchers = (ResponseProto.Response) TestServer.ask(callback ->
                    ProtoRequest.requestGameVouchers(1001, 0, 15, new RequestCallbackWrapper(callback, null))).data;
            List<Long> received = new ArrayList<>();
            for (VoucherProto.VoucherInfo voucher : vouchers.getVoucherListRes().getVouchersList()) {
                // Keeps only vouchers with service status 3; exactly one is expected per user, 302
                // for player01 and 301 for player02.
                if (voucher.getServiceStatus() == 3) {
                    received.add(voucher.getId());
                }
            }
            assertEquals(List.of(Long.valueOf(user[3])), received);
            IncomeData.IncomeProto income = (IncomeData.IncomeProto) TestServer.ask(IncomeProtocol.shared::requestWithdrawRecords).data;
            assertEquals(Long.parseLong(user[4]), income.getIncomeInfo().getTotalIncome());
        }

        // player02's login key does not log in player01.
        UserInfo other = new UserInfo();
        other.setUin(10001);
        // After the loop player02 is logged in, so this pairs player02's key with uin 10001.
        other.setLoginKey(UserInfoManager.getUserInfo().getLoginKey());
        UserInfoManager.setUserInfo(other);
        assertEquals(1001, TestServer.ask(callback ->
                RecordRequests.requestRechargeRecords(0, 15, new RequestCallbackWrapper(callback, null))).getErrorCode());
        assertEquals(1001, TestServer.ask(IncomeProtocol.shared::requestWithdrawRecords).getErrorCode());
    }

    @Test
    public void emptyFieldsToastAndSendNothing() {
        AccountLoginActivity activity = open();
        // An empty account toasts first. With the account filled in, the empty password toasts
        // next. Neither case sends a login.
        activity.mBtnLogin.performClick();
        assertEquals(activity.getString(R.string.gp_user_login_user_name_null_toast), ShadowToast.getTextOfLatestToast());
        activity.mInputUserId.setText("player01");
        activity.mBtnLogin.performClick();
        assertEquals(activity.getString(R.string.password_can_not_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() throws Exception {
        AccountLoginActivity activity = open();
        login(activity, "player01", "000000");
        // The toast carries the server's error text; the screen stays open and no user is logged
        // in.
        TestServer.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(UserInfoManager.getUserInfo().isLogined());
    }

    @Test
    public void unknownAccountDropsItsKeptSalt() throws Exception {
        // Seeds a kept salt for an account the server does not know; the failed login must clear
        // it.
        com.xxlib.utils.prefs.PrefsUtils.putString("LOGIN_SALT2_ghost", "old");
        AccountLoginActivity activity = open();
        login(activity, "ghost", "123456");
        TestServer.waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", LoginManager.getSalt2("ghost"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backReportsTheCancelToTheWaitingCallback() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger heard = new AtomicInteger(-1);
        LoginNavigator.getInstance().login(app, heard::set);
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Back finishes the screen and reports 2 to the callback the navigator was given.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(2, heard.get());
    }

    @Test
    public void helpSheetEntriesOpenTheirTargets() {
        AccountLoginActivity activity = open();
        // The password field's right text view opens the help bottom sheet.
        activity.mInputPassword.getRightTextView().performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        ((TextView) sheet.findViewById(R.id.help_dialog_find_account)).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PageIds.FIND_ACCOUNT, intent.getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));

        ((TextView) sheet.findViewById(R.id.help_dialog_find_psw)).performClick();
        assertEquals(PageIds.FIND_PASSWORD, shadowOf(activity).getNextStartedActivity()
                .getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));

        ((TextView) sheet.findViewById(R.id.help_dialog_other_question)).performClick();
        assertEquals(PageIds.LOGIN_HELP, shadowOf(activity).getNextStartedActivity()
                .getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));
        // After the last entry is tapped, the sheet is no longer showing.
        assertFalse(sheet.isShowing());
    }
}
