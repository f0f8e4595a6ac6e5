/*
 * Exercises the phone bind screen under Robolectric against the shared stub server, checking both
 * what the screen does and what the server's JSON store ends up holding. Helpers install a local
 * user, open the screen directly or through a user-centre link, read the SMS code the server
 * issued for a phone and code type, and look up a user's stored phone by uin. The bind helper runs
 * the request-code, type-code and confirm sequence in that order and waits for the screen to
 * finish. The tests cover a navigator-started bind, a rejected code, the three-screen phone change
 * and the leave-confirm dialog.
 */
package com.ll.llgame.module.account.view.activity;

import android.app.Application;
import android.content.Intent;

import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.stubserver.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GPPhoneBindActivityTest {

    /**
     * Taken from TestServer.get() before each test, so every helper reads the same store the
     * screens talk to.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
    }

    /**
     * Builds a UserInfo with the given uin, login key and phone and installs it as the current
     * user. Other test classes in this package reuse it, and an empty phone is passed for an
     * account with no bound number.
     */
    static void logIn(long uin, String key, String phone) {
        UserInfo user = new UserInfo();
        user.setUin(uin);
        user.setLoginKey(key);
        user.setPhoneNum(phone);
        UserInfoManager.setUserInfo(user);
    }

    /** The screen the user centre's link with that text opens. */
    static Intent fromUserCentre(String link) throws Exception {
        // The user centre must be opened first, because the intent it starts is what
        // TestServer.follow resolves the link text against.
        Navigator.jumpToUserCenter();
        return TestServer.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), link);
    }

    private String issuedCode(String phone, int type) {
        // Issued codes sit in account.sms under the key "phone:type", for example
        // "13900139000:102". optString gives an empty string until the server has stored one, and
        // the waits rely on that.
        return server.getStore().data().optJSONObject("account").optJSONObject("sms").optString(phone + ":" + type);
    }

    private String storedPhone(long uin) {
        // This is a linear search by uin that returns null when no user matches. A matched user
        // without a phone field yields an empty string, since optString returns that for a missing
        // key.
        JSONArray users = server.getStore().data().optJSONObject("account").optJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (user.optLong("uin") == uin) {
                return user.optString("phone");
            }
        }
        return null;
    }

    private GPPhoneBindActivity open(Intent intent) {
        // setup() drives the activity through create, start and resume, so its views can be typed
        // into and clicked straight away.
        return Robolectric.buildActivity(GPPhoneBindActivity.class, intent).setup().get();
    }

    private GPPhoneBindActivity openType(int type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), GPPhoneBindActivity.class).putExtra("type", type));
    }

    /**
     * The code must be requested before it can be read. Type 102 is the code kind this screen
     * requests for binding, and the method returns only once the screen reports it is finishing.
     */
    private void bind(GPPhoneBindActivity activity, String phone) throws Exception {
        activity.mInputPhoneNum.setText(phone);
        activity.mInputVerifiedCode.getRightTextView().performClick();
        TestServer.waitFor(() -> !issuedCode(phone, 102).isEmpty());
        activity.mInputVerifiedCode.setText(issuedCode(phone, 102));
        activity.mBtnConfirm.performClick();
        TestServer.waitFor(activity::isFinishing);
    }

    @Test
    public void bindPhoneThroughTheNavigator() throws Exception {
        logIn(10002, "key10002", "");
        Application app = RuntimeEnvironment.getApplication();
        // Starts at -1, so the later check for 0 shows the navigator's callback actually ran and
        // reported that value.
        AtomicInteger heard = new AtomicInteger(-1);
        LoginNavigator.getInstance().bindPhone(app, heard::set);
        // bindPhone only queues the start of the bind screen, so the test builds the activity from
        // that queued intent itself.
        GPPhoneBindActivity activity = open(shadowOf(app).getNextStartedActivity());

        bind(activity, "13900139000");
        assertEquals(0, heard.get());
        assertEquals("13900139000", UserInfoManager.getUserInfo().getPhoneNum());
        assertEquals("13900139000", storedPhone(10002));
    }

    @Test
    public void aWrongCodeDoesNotBind() throws Exception {
        logIn(10002, "key10002", "");
        GPPhoneBindActivity activity = openType(1);
        activity.mInputPhoneNum.setText("13900139000");
        activity.mInputVerifiedCode.getRightTextView().performClick();
        TestServer.waitFor(() -> !issuedCode("13900139000", 102).isEmpty());
        // Picks a code that cannot match the issued one: "111111" if the server happened to issue
        // "000000", otherwise "000000".
        activity.mInputVerifiedCode.setText(issuedCode("13900139000", 102).equals("000000") ? "111111" : "000000");
        activity.mBtnConfirm.performClick();
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The store keeps the empty phone this account started with, so nothing was bound.
        assertEquals("", storedPhone(10002));
    }

    @Test
    public void changeTheBoundPhoneAfterConfirmingTheOldOne() throws Exception {
        logIn(10001, "key10001", "13800138000");
        Application app = RuntimeEnvironment.getApplication();

        // The user centre's type 3 reminds of the bound phone and moves on to confirming it.
        GPPhoneBindActivity reminder = open(fromUserCentre("更换手机号"));
        // Confirming on the reminder screen finishes it and starts the type 2 confirmation screen
        // for the bound number.
        reminder.mBtnConfirm.performClick();
        assertTrue(reminder.isFinishing());
        Intent confirm = shadowOf(app).getNextStartedActivity();
        assertEquals(2, confirm.getIntExtra("type", 0));

        GPPhoneBindActivity old = open(confirm);
        // No phone is typed here, because the confirmation screen requests a code for the already
        // bound 13800138000, which is kept under type 105.
        old.mInputVerifiedCode.getRightTextView().performClick();
        TestServer.waitFor(() -> !issuedCode("13800138000", 105).isEmpty());
        old.mInputVerifiedCode.setText(issuedCode("13800138000", 105));
        old.mBtnConfirm.performClick();
        TestServer.waitFor(old::isFinishing);
        // Passing the old-phone check finishes that screen and starts a type 1 screen, which binds
        // the new number through the usual helper.
        Intent bindNew = shadowOf(app).getNextStartedActivity();
        assertEquals(1, bindNew.getIntExtra("type", 0));

        bind(open(bindNew), "13600136000");
        assertEquals("13600136000", storedPhone(10001));
    }

    @Test
    public void leavingAfterACodeWasSentAsksFirst() throws Exception {
        logIn(10002, "key10002", "");
        GPPhoneBindActivity activity = openType(1);
        activity.mInputPhoneNum.setText("13900139000");
        activity.mInputVerifiedCode.getRightTextView().performClick();
        // A code has been requested, so back shows a dialog instead of finishing; the dialog's
        // common button confirms leaving.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(com.ll.llgame.R.id.common_dialog_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
