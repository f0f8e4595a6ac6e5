/*
 * Checks, under Robolectric, the bottom row of login choices on the account-password and
 * phone-code login screens. On the account screen only the phone-code choice shows, and the
 * one-pass entry and its divider stay hidden. Each choice that shows closes the current screen and
 * starts the other, so the two screens lead to each other.
 */
package com.ll.llgame.module.account.view.widget;

import android.app.Application;
import android.view.View;

import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.module.account.view.activity.AccountLoginActivity;
import com.ll.llgame.module.account.view.activity.PhoneVerifyCodeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginBottomLayoutTest {

    @Test
    public void theRowSwitchesBetweenTheLoginTypesWithoutOnePass() throws Exception {
        // Called only for its side effects; the returned server is not used here.
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        AccountLoginActivity account = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        LoginBottomLayout row = account.findViewById(R.id.account_login_bottom_layout);
        assertEquals(View.VISIBLE, row.mLoginWithPhoneAndVerifyCode.getVisibility());
        assertEquals(View.GONE, row.mLoginWithAccountAndPsw.getVisibility());
        // The carrier SDK stand-in reports one-pass login unavailable.
        assertEquals(View.GONE, row.mOnePass.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.login_bottom_layout_one_pass_line).getVisibility());

        row.mLoginWithPhoneAndVerifyCode.performClick();
        // Switching login type closes the current screen instead of leaving it under the new one.
        assertTrue(account.isFinishing());
        // getNextStartedActivity removes the intent it returns, so the later check sees the phone
        // screen's own start and not this one.
        assertEquals(PhoneVerifyCodeLoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Robolectric does not run the started intent, so the phone screen is built on its own.
        PhoneVerifyCodeLoginActivity phone = Robolectric.buildActivity(PhoneVerifyCodeLoginActivity.class).setup().get();
        LoginBottomLayout phoneRow = phone.findViewById(R.id.phone_verify_code_login_bottom_layout);
        // The phone screen hides the choice that would lead back to itself.
        assertEquals(View.GONE, phoneRow.mLoginWithPhoneAndVerifyCode.getVisibility());
        phoneRow.mLoginWithAccountAndPsw.performClick();
        assertTrue(phone.isFinishing());
        assertEquals(AccountLoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
