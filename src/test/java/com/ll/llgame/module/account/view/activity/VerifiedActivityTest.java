/*
 * Tests the real-name verification screen against the stub server. submit builds a fresh screen,
 * fills the name and ID fields and clicks confirm without waiting, so each test chooses what to
 * wait for. The tests cover a successful submit that refreshes the user info and sets the
 * navigator's verify result to 0, and a stale login key that leads to the relogin dialog and the
 * login screen. They also cover prefilling from restored user info, a refused ID with result 2 and
 * the server's message, and local empty-field checks with a leave-confirm dialog.
 */
package com.ll.llgame.module.account.view.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.core.login.LoginNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerifiedActivityTest {

    @Before
    public void setUp() throws Exception {
        // Only started here; the tests read results from toasts, user info and the navigator, not
        // from the store.
        TestServer.get();
    }

    private VerifiedActivity submit(String name, String id) {
        VerifiedActivity activity = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        activity.mInputRealName.setText(name);
        activity.mInputIdNum.setText(id);
        activity.mBtnConfirm.performClick();
        return activity;
    }

    @Test
    public void submitVerifiesAndRefreshesTheUserInfo() throws Exception {
        GPPhoneBindActivityTest.logIn(10001, "key10001", "13800138000");
        VerifiedActivity activity = submit("张三", "11010119900101123X");
        TestServer.waitFor(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After submitting, the user info is refreshed and the verify result becomes 0, so the
        // name and ID come back from the server.
        TestServer.waitFor(() -> LoginNavigator.getInstance().getVerifyResult() == 0);
        assertEquals("张三", UserInfoManager.getUserInfo().getRealName());
        assertEquals("11010119900101123X", UserInfoManager.getUserInfo().getRealId());
    }

    @Test
    public void anExpiredLoginShowsTheLoginDialogWhichOpensTheLoginScreen() throws Exception {
        // A login key of "stale" makes the server refuse the request as an expired login.
        GPPhoneBindActivityTest.logIn(10001, "stale", "13800138000");
        VerifiedActivity activity = submit("张三", "11010119900101123X");
        // The loading dialog shows first; the login dialog follows the reply.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_txt_2) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second text of the dialog must be the relogin message, and the screen stays open
        // beneath it.
        assertEquals(activity.getString(R.string.ui_core_relogin_content),
                ((TextView) dialog.findViewById(R.id.common_dialog_txt_2)).getText().toString());
        assertFalse(activity.isFinishing());
        // The dialog's button opens AccountLoginActivity.
        dialog.findViewById(R.id.common_dialog_btn).performClick();
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRestoredUserShowsTheRealName() {
        GPPhoneBindActivityTest.logIn(10001, "key10001", "13800138000");
        UserInfoManager.getUserInfo().setRealName("张三");
        UserInfoManager.getUserInfo().setRealId("11010119900101123X");
        // The user is saved and then restored from the application before the screen is built, so
        // its fields come from the restored data.
        UserInfoManager.setUserInfo(UserInfoManager.getUserInfo());
        UserInfoManager.restore(RuntimeEnvironment.getApplication());
        VerifiedActivity activity = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        assertEquals("张三", activity.mInputRealName.getText());
        assertEquals("11010119900101123X", activity.mInputIdNum.getText());
        // With a restored name and ID, the confirm button shows its edit label.
        assertEquals("修改", activity.mBtnConfirm.getText().toString());
    }

    @Test
    public void aRefusedIdShowsTheServersMessage() throws Exception {
        GPPhoneBindActivityTest.logIn(10001, "key10001", "13800138000");
        // The server refuses the five-digit ID; its own message is toasted, the verify result
        // becomes 2 and the screen stays open.
        VerifiedActivity activity = submit("张三", "12345");
        TestServer.waitFor(() -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, LoginNavigator.getInstance().getVerifyResult());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldsToastAndLeavingHalfFilledAsks() {
        GPPhoneBindActivityTest.logIn(10001, "key10001", "13800138000");
        // An empty name is reported before the ID; filling the name then gives the empty-ID toast.
        VerifiedActivity activity = submit("", "");
        assertEquals(activity.getString(R.string.login_forget_real_name_not_null), ShadowToast.getTextOfLatestToast());
        activity.mInputRealName.setText("张三");
        activity.mBtnConfirm.performClick();
        assertEquals(activity.getString(R.string.login_forget_idNum_not_null), ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Leaving with fields half filled asks first, and the dialog's negative button lets the
        // screen finish.
        dialog.findViewById(R.id.common_dialog_btn_negative).performClick();
        assertTrue(activity.isFinishing());
    }
}
