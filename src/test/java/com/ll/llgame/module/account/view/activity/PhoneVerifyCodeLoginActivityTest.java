/*
 * Tests the phone plus SMS-code login screen against the stub server, starting each test logged
 * out on a freshly built screen. requestCode types a phone, taps the get-code text and waits until
 * the server has stored a type 108 code, returning it so tests can enter the right or a
 * deliberately wrong one. The tests check the 60-second resend countdown driven by the main
 * looper, the protocol tick required before login, local validation that stops a request being
 * sent, account creation for an unknown phone and the leave-confirm dialog.
 */
package com.ll.llgame.module.account.view.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyCodeLoginActivityTest {

    /**
     * Bound to uin 10001 in the stub store, which is the uin the successful login asserts.
     */
    private static final String PHONE = "13800138000";

    private StubServer server;
    private PhoneVerifyCodeLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Installing an empty UserInfo before the activity is built makes every test start logged
        // out.
        UserInfoManager.setUserInfo(new UserInfo());
        activity = Robolectric.buildActivity(PhoneVerifyCodeLoginActivity.class).setup().get();
    }

    private String issuedCode(String phone, int type) {
        // Codes are keyed "phone:type" under account.sms; an empty string means none has been
        // issued yet.
        JSONObject sms = server.getStore().data().optJSONObject("account").optJSONObject("sms");
        return sms.optString(phone + ":" + type);
    }

    private String requestCode(String phone) throws Exception {
        activity.mPhoneNum.setText(phone);
        activity.mVerifyCode.getRightTextView().performClick();
        TestServer.waitFor(() -> !issuedCode(phone, 108).isEmpty());
        return issuedCode(phone, 108);
    }

    @Test
    public void getCodeStartsTheCountdown() throws Exception {
        requestCode(PHONE);
        assertTrue(activity.isCountdownRunning());
        assertFalse(activity.mVerifyCode.getRightTextView().isEnabled());
        // Right after the request the resend text is disabled and shows 60 seconds left.
        assertEquals(activity.getString(R.string.gp_game_input_get_vcode_again, 60),
                activity.mVerifyCode.getRightTextView().getText().toString());

        // 59 one-second steps take the display from 60 down to 1; one more step ends the
        // countdown.
        for (int second = 1; second < 60; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(activity.getString(R.string.gp_game_input_get_vcode_again, 1),
                activity.mVerifyCode.getRightTextView().getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isCountdownRunning());
        // When the countdown ends the resend text is enabled again and switches to the get-again
        // label.
        assertTrue(activity.mVerifyCode.getRightTextView().isEnabled());
        assertEquals(activity.getString(R.string.login_get_verified_code_again),
                activity.mVerifyCode.getRightTextView().getText().toString());
    }

    @Test
    public void theRightCodeLogsInOnceTheProtocolIsTicked() throws Exception {
        String code = requestCode(PHONE);
        activity.mVerifyCode.setText(code);
        // Without the protocol ticked, login is refused with a toast and the screen stays open, so
        // the correct code can be reused below.
        activity.mLoginBtn.performClick();
        assertEquals("勾选同意后才能登录", ShadowToast.getTextOfLatestToast());

        // The click toggles the agree box on, after which the same login click succeeds.
        activity.mProtocolAgree.performClick();
        activity.mLoginBtn.performClick();
        TestServer.waitFor(activity::isFinishing);
        assertEquals(10001, UserInfoManager.getUserInfo().getUin());
        assertEquals(activity.getString(R.string.account_login_toast_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeShowsTheErrorAndStays() throws Exception {
        String code = requestCode(PHONE);
        // Same trick as the bind test: choose whichever of "000000" or "111111" differs from the
        // issued code.
        activity.mVerifyCode.setText(code.equals("000000") ? "111111" : "000000");
        activity.mProtocolAgree.performClick();
        activity.mLoginBtn.performClick();
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A refused code leaves the user logged out.
        assertFalse(UserInfoManager.getUserInfo().isLogined());
    }

    @Test
    public void emptyFieldsAndABadPhoneAreRefusedBeforeSending() {
        // Checks run in a fixed order: an empty phone is reported first, then an empty code once
        // the phone is filled.
        activity.mLoginBtn.performClick();
        assertEquals(activity.getString(R.string.register_phone_hint), ShadowToast.getTextOfLatestToast());
        activity.mPhoneNum.setText(PHONE);
        activity.mLoginBtn.performClick();
        assertEquals(activity.getString(R.string.register_verified_code_hint), ShadowToast.getTextOfLatestToast());
        activity.mPhoneNum.setText("12345");
        activity.mVerifyCode.getRightTextView().performClick();
        // A malformed phone is refused when requesting a code, and hasRequestedVerifyCode stays
        // false, showing no request went out.
        assertEquals(activity.getString(R.string.account_phone_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.hasRequestedVerifyCode());
    }

    @Test
    public void aNewPhoneGetsAnAccountAndIsAskedForAPassword() throws Exception {
        // 13700137000 belongs to no account, so a successful login creates one, logs it in and
        // starts SetLoginPasswordActivity with type 3.
        String code = requestCode("13700137000");
        activity.mVerifyCode.setText(code);
        activity.mProtocolAgree.performClick();
        activity.mLoginBtn.performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The wait is on the login state rather than on finishing, because the assertion here is
        // about the activity started next.
        TestServer.waitFor(() -> UserInfoManager.getUserInfo().isLogined());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SetLoginPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("type", 0));
        assertEquals("13700137000", UserInfoManager.getUserInfo().getPhoneNum());
    }

    @Test
    public void leavingAfterACodeWasSentAsksFirst() throws Exception {
        requestCode(PHONE);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.common_dialog_btn).performClick();
        assertTrue(activity.isFinishing());
        // Leaving through the dialog also stops the running countdown.
        assertFalse(activity.isCountdownRunning());
    }
}
