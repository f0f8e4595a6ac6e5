/*
 * Tests the password reset and change screen against the stub server. storedPasswordHash reads a
 * user's pwd field from the store, and the expected value is computed with HashUtils over the new
 * password followed by that user's stub salt. Opened plainly for a user with a bound phone, the
 * screen resets by SMS code (type 103). Opened from the user centre's change-password link, it
 * needs the old password instead, and the tests show the server rejecting a wrong one.
 */
package com.ll.llgame.module.account.view.activity;

import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.account.login.LoginManager;
import com.ll.llgame.stubserver.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResetPassWordActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
    }

    /** md5(password + salt) as the server keeps it. */
    static String storedPasswordHash(StubServer server, long uin) {
        JSONArray users = server.getStore().data().optJSONObject("account").optJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (user.optLong("uin") == uin) {
                return user.optString("pwd");
            }
        }
        return null;
    }

    /**
     * Types the new and confirm fields and submits, leaving any other field such as the old
     * password as it was.
     */
    private void fill(ResetPassWordActivity activity, String newPwd, String confirm) {
        activity.mNewPsw.setText(newPwd);
        activity.mConfirmPsw.setText(confirm);
        activity.mSubmit.performClick();
    }

    @Test
    public void resetBySmsCodeOfTheBoundPhone() throws Exception {
        GPPhoneBindActivityTest.logIn(10001, "key10001", "13800138000");
        ResetPassWordActivity activity = Robolectric.buildActivity(ResetPassWordActivity.class).setup().get();
        activity.mSmsCode.getRightTextView().performClick();
        // Reset codes for the bound phone are stored under type 103.
        String key = "13800138000:103";
        TestServer.waitFor(() -> !server.getStore().data().optJSONObject("account").optJSONObject("sms").optString(key).isEmpty());
        activity.mSmsCode.setText(server.getStore().data().optJSONObject("account").optJSONObject("sms").optString(key));
        fill(activity, "abcdef", "abcdef");
        TestServer.waitFor(activity::isFinishing);
        // 10001's salt is appended to the new password before hashing, so this matches the store
        // only if the server saved the new password.
        assertEquals(com.xxlib.utils.HashUtils.hash("abcdefs4ltA1"), storedPasswordHash(server, 10001));
    }

    @Test
    public void changeWithTheOldPassword() throws Exception {
        GPPhoneBindActivityTest.logIn(10002, "key10002", "");
        ResetPassWordActivity activity = Robolectric.buildActivity(ResetPassWordActivity.class,
                GPPhoneBindActivityTest.fromUserCentre("修改密码")).setup().get();
        // A wrong old password is tried first; the server's error toast shows and the screen stays
        // open.
        activity.mOldPsw.setText("111111");
        fill(activity, "abcdef", "abcdef");
        TestServer.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        activity.mOldPsw.setText("654321");
        // Only the old-password field is changed, while the new and confirm fields keep "abcdef"
        // from the first attempt.
        activity.mSubmit.performClick();
        TestServer.waitFor(activity::isFinishing);
        assertEquals(com.xxlib.utils.HashUtils.hash("abcdefs4ltB2"), storedPasswordHash(server, 10002));
        // Clearing the local user and logging in again with the new password shows the server
        // accepts it as well as storing it.
        UserInfoManager.setUserInfo(new UserInfo());
        LoginManager.loginWithSalt("player02", "abcdef", false);
        TestServer.waitFor(() -> UserInfoManager.getUserInfo().isLogined());
    }

    @Test
    public void emptyAndMismatchedFieldsAreRefused() {
        GPPhoneBindActivityTest.logIn(10002, "key10002", "");
        // Opened directly for a user with no bound phone, so the old-password field is the one
        // required.
        ResetPassWordActivity activity = Robolectric.buildActivity(ResetPassWordActivity.class).setup().get();
        // A missing old password is reported even when both new fields match.
        fill(activity, "abcdef", "abcdef");
        assertEquals(activity.getString(R.string.origin_password_null_toast), ShadowToast.getTextOfLatestToast());
        activity.mOldPsw.setText("654321");
        // With the old password filled, differing new and confirm values give the mismatch toast
        // and the screen stays open.
        fill(activity, "abcdef", "abcdeg");
        assertEquals(activity.getString(R.string.password_not_same), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
