/*
 * Tests the screen that sets a login password, in its type 2 and type 3 modes, against the stub
 * server. submit types the same password into both fields and clicks the submit button by its id.
 * Type 2 is opened logged out with a phone and an SMS code passed as extras; submitting logs in as
 * that phone's account and stores the password. Type 3 is opened for a logged-in user and can't be
 * left with back until a password is set. Both tests compare the stored hash, computed over
 * password plus the user's stub salt.
 */
package com.ll.llgame.module.account.view.activity;

import android.content.Intent;

import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.account.request.UserInfoRequest;
import com.ll.llgame.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetLoginPasswordActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
    }

    private SetLoginPasswordActivity open(Intent intent) {
        return Robolectric.buildActivity(SetLoginPasswordActivity.class, intent).setup().get();
    }

    /**
     * Both fields always get the same value, so these tests never reach the mismatch case.
     */
    private void submit(SetLoginPasswordActivity activity, String pwd) {
        activity.mPassword.setText(pwd);
        activity.mPasswordConfirm.setText(pwd);
        activity.findViewById(com.ll.llgame.R.id.activity_prsp_rpbm_submit).performClick();
    }

    @Test
    public void setAPasswordAfterTheSmsCodeLogsIn() throws Exception {
        UserInfoManager.setUserInfo(new UserInfo());
        // The type 103 code is requested straight through UserInfoRequest with no screen and a
        // null callback; the test only waits for the server to store it.
        UserInfoRequest.requestSmsCode("13800138000", 103, null);
        String key = "13800138000:103";
        TestServer.waitFor(() -> !server.getStore().data().optJSONObject("account").optJSONObject("sms").optString(key).isEmpty());
        String code = server.getStore().data().optJSONObject("account").optJSONObject("sms").optString(key);

        // The screen receives the phone and the issued code as extras instead of asking for them.
        SetLoginPasswordActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SetLoginPasswordActivity.class)
                .putExtra("type", 2).putExtra("KEY_MOBILE_NUM", "13800138000").putExtra("KEY_SMS_CODE", code));
        submit(activity, "qwerty");
        TestServer.waitFor(activity::isFinishing);
        assertEquals(10001, UserInfoManager.getUserInfo().getUin());
        assertEquals(com.xxlib.utils.HashUtils.hash("qwertys4ltA1"), ResetPassWordActivityTest.storedPasswordHash(server, 10001));
    }

    @Test
    public void setALoginPasswordAfterLogin() throws Exception {
        GPPhoneBindActivityTest.logIn(10002, "key10002", "");
        SetLoginPasswordActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SetLoginPasswordActivity.class)
                .putExtra("type", 3));
        // Back doesn't close a type 3 screen, so setting a password is required before it can
        // finish.
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        submit(activity, "zxcvbn");
        TestServer.waitFor(activity::isFinishing);
        assertEquals(com.xxlib.utils.HashUtils.hash("zxcvbns4ltB2"), ResetPassWordActivityTest.storedPasswordHash(server, 10002));
    }
}
