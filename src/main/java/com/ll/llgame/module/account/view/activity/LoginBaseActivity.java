package com.ll.llgame.module.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;

import com.ll.llgame.R;
import com.ll.llgame.module.account.login.LoginManager;
import com.ll.llgame.module.account.login.QuickLoginManager;
import com.ll.llgame.view.widget.GameInputView;
import com.xxlib.utils.prefs.PrefsUtils;

/**
 * Base of the login screens. {@link #initData()} runs once the subclass's onCreate has bound its
 * views.
 */
public abstract class LoginBaseActivity extends GPUserBaseActivity {

    protected abstract void initData();

    protected abstract void doLogin();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate comes after the subclass's whole onCreate, so initData can use the views
        // bound there.
        initData();
    }

    protected void setupAccountInput(GameInputView input) {
        input.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), NO_SPACE});
    }

    /**
     * The server does not know the account (error 1035): its kept salt is dropped, and it is no
     * longer offered as the last account.
     */
    protected void handleAccountError(String account) {
        // account must not be null, since equals is called on it.
        LoginManager.clearSalt2(account);
        // The last-account key is removed only when it names this same account. Other accounts
        // keep their entry.
        if (account.equals(PrefsUtils.getString(LoginManager.KEY_LAST_ACCOUNT, ""))) {
            PrefsUtils.remove(LoginManager.KEY_LAST_ACCOUNT);
        }
    }

    /** New accounts are made by the phone login: a new phone gets an account on its first login. */
    protected void startRegister(boolean fromAuth) {
        startActivity(new Intent(this, PhoneVerifyCodeLoginActivity.class).putExtra("IS_FROM_AUTH", fromAuth));
    }

    protected void startOnePassLogin(boolean fromAuth) {
        // login() is false when the pre-fetch has not succeeded. The first call on the app may
        // start the pre-fetch and still be false.
        if (!QuickLoginManager.getInstance().login()) {
            showToast(R.string.account_one_pass_unavailable);
        }
    }
}
