/*
 * Runs the account-and-password login screen. onCreate inflates the layout, binds the views and
 * registers with EventBus, and initData reads the IS_FROM_AUTH extra and sets up the inputs,
 * prefilled with the last account LoginManager stored. Pressing login checks the fields, then
 * calls either LoginManager.loginByAccount with a cached salt or loginWithSalt, and shows a
 * loading state. The result returns as a LoginResultEvent on the main thread. isFromAuth is
 * carried into every result notification and every hand-off to the register, phone-code or
 * one-pass screens.
 */
package com.ll.llgame.module.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import config.PageIds;

import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.R;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.module.account.login.LoginManager;
import com.ll.llgame.module.account.view.widget.LoginBottomLayout;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.ll.llgame.view.widget.ResizeLayout;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.ui.ActivityHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountLoginActivity extends LoginBaseActivity implements View.OnClickListener {

    /**
     * Built on first use by showHelpDialog and reused afterwards.
     */
    private com.google.android.material.bottomsheet.BottomSheetDialog helpDialog;

    /**
     * Set from the IS_FROM_AUTH extra. It is passed to each login call, each result notification
     * and each screen switch.
     */
    private boolean isFromAuth = false;

    @BindView(R.id.account_login_bottom_layout)
    LoginBottomLayout mBottomLayout;

    @BindView(R.id.activity_login_btn_login)
    TextView mBtnLogin;

    @BindView(R.id.activity_login_input_password)
    GameInputView mInputPassword;

    @BindView(R.id.activity_login_input_user_id)
    GameInputView mInputUserId;

    @BindView(R.id.activity_login_root)
    ResizeLayout mRoot;

    @BindView(R.id.activity_login_scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.title_bar_login)
    GPGameTitleBar mGPGameTitleBar;
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    @Override
    protected void initData() {
        // initView dereferences the bound views, so ButterKnife.bind in onCreate must already have
        // run.
        parseIntent();
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        this.unbinder = ButterKnife.bind(this);
        // Registering lets onLoginResultEvent receive results, and onDestroy undoes it so the
        // closed screen gets no more events.
        EventBus.getDefault().register(this);
        StatisticsManager.getInstance().newEvent().report(2406);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The unbinder is null if bind never ran, so the check avoids calling unbind on nothing.
        Unbinder unbinder = this.unbinder;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // Without the extra, isFromAuth keeps its false default.
        if (intent.hasExtra("IS_FROM_AUTH")) {
            this.isFromAuth = intent.getBooleanExtra("IS_FROM_AUTH", false);
        }
    }

    private void initView() {
        this.mBottomLayout.setData(new LoginBottomLayout.LayoutConfig().setLoginType(100002).setClickListener(this));
        this.mGPGameTitleBar.setLeftImage(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountLoginActivity.this.onTitleBackClick(view);
            }
        });
        // 129 is InputType.TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128), which
        // hides the typed characters.
        this.mInputPassword.setInputType(129);
        this.mInputPassword.setRightText("获取帮助");
        this.mInputPassword.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountLoginActivity.this.onGetHelpClick(view);
            }
        });
        setupAccountInput(this.mInputUserId);
        setupPasswordInput(this.mInputPassword);
        String lastAccount = com.xxlib.utils.prefs.PrefsUtils.getString(LoginManager.KEY_LAST_ACCOUNT, "");
        // The cursor goes to the end of the prefilled account, so typing continues after it.
        if (!TextUtils.isEmpty(lastAccount)) {
            this.mInputUserId.setText(lastAccount);
            this.mInputUserId.getEditText().setSelection(lastAccount.length());
        }
        // The scroll view takes focus first, and then
        // requestFocus moves it to the account field.
        this.mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        this.mScrollView.setFocusable(true);
        this.mScrollView.setFocusableInTouchMode(true);
        this.mInputUserId.requestFocus();
        this.mBtnLogin.setOnClickListener(this);
    }

    private void onTitleBackClick(View view) {
        StatisticsManager.getInstance().newEvent().report(2400);
        onBackPressed();
    }

    private void onGetHelpClick(View view) {
        showHelpDialog();
        StatisticsManager.getInstance().newEvent().report(2410);
    }

    @Override
    public void onBackPressed() {
        // The cancel result carries isFromAuth like every other result this screen reports.
        finish();
        LoginNavigator.notifyLoginResult(this, LoginNavigator.RESULT_CANCEL, this.isFromAuth);
        ActivityHelper.onFinish(this);
    }

    @Override
    protected void doLogin() {
        String account = this.mInputUserId.getText();
        String password = this.mInputPassword.getText();
        // The cached salt is read before the empty checks, so the lookup happens even for an empty
        // account. Example: both fields filled with a cached salt goes to loginByAccount, and with
        // none cached it goes to loginWithSalt. A false return from either shows the
        // request-failed message instead of the loading state.
        String salt2 = LoginManager.getSalt2(account);
        if (TextUtils.isEmpty(account)) {
            showToast(R.string.gp_user_login_user_name_null_toast);
        } else if (TextUtils.isEmpty(password)) {
            showToast(R.string.password_can_not_empty);
        } else if (!TextUtils.isEmpty(salt2)) {
            if (LoginManager.loginByAccount(account, password, salt2, this.isFromAuth)) {
                showLoading();
            } else {
                showRequestFailed();
            }
        } else if (LoginManager.loginWithSalt(account, password, this.isFromAuth)) {
            showLoading();
        } else {
            showRequestFailed();
        }
    }

    private void showHelpDialog() {
        // The dialog and its listeners are built once, and later calls only show it.
        if (this.helpDialog == null) {
            this.helpDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
            this.helpDialog.setContentView(R.layout.bottom_dialog_login_help);
            if (this.helpDialog.getWindow() != null) {
                this.helpDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.drawable.bg_bottom_sheet_dialog);
            }
            View tipsLayout = this.helpDialog.findViewById(R.id.vip_tips_layout);
            if (tipsLayout != null) {
                // The tips area is made at least 60% of the screen height, truncated to an int.
                tipsLayout.setMinimumHeight((int) (DensityUtils.getScreenHeight() * 0.6d));
            }
            TextView findAccountView = (TextView) this.helpDialog.findViewById(R.id.help_dialog_find_account);
            // Each option is looked up in the dialog layout and wired only when it is found. Each
            // option closes the dialog.
            if (findAccountView != null) {
                findAccountView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.jumpToWebPage(AccountLoginActivity.this, "", PageIds.FIND_ACCOUNT, false, "", false);
                        StatisticsManager.getInstance().newEvent().report(2404);
                        AccountLoginActivity.this.helpDialog.dismiss();
                    }
                });
            }
            TextView findPasswordView = (TextView) this.helpDialog.findViewById(R.id.help_dialog_find_psw);
            if (findPasswordView != null) {
                findPasswordView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openFindPassword(AccountLoginActivity.this);
                        StatisticsManager.getInstance().newEvent().report(2405);
                        AccountLoginActivity.this.helpDialog.dismiss();
                    }
                });
            }
            TextView otherQuestionView = (TextView) this.helpDialog.findViewById(R.id.help_dialog_other_question);
            if (otherQuestionView != null) {
                otherQuestionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AccountLoginActivity.this.helpDialog.dismiss();
                        Navigator.openQuestionPage(v.getContext(), "登录帮助");
                        StatisticsManager.getInstance().newEvent().report(2411);
                    }
                });
            }
            TextView cancelView = (TextView) this.helpDialog.findViewById(R.id.help_dialog_cancel);
            if (cancelView != null) {
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AccountLoginActivity.this.helpDialog.dismiss();
                    }
                });
            }
        }
        // Skipping show while the dialog is visible keeps repeated help taps harmless.
        if (!this.helpDialog.isShowing()) {
            this.helpDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResultEvent(CommonEvents.LoginResultEvent event) {
        if (event == null) {
            return;
        }
        // Success hides loading, shows the toast, closes the screen and reports RESULT_SUCCESS
        // with isFromAuth.
        if (event.isSuccess()) {
            hideLoading();
            ToastUtils.show(R.string.account_login_toast_success);
            finish();
            LoginNavigator.notifyLoginResult(this, LoginNavigator.RESULT_SUCCESS, this.isFromAuth);
            return;
        }
        hideLoading();
        // Of the failures, only ERROR_ACCOUNT gets extra handling here, using the account as
        // currently typed. Other errors only clear the loading state.
        if (event.getErrorCode() == LoginManager.ERROR_ACCOUNT) {
            handleAccountError(this.mInputUserId.getText());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Login stays on this screen to wait for the event, and its statistic is reported whatever
        // doLogin did. The other three choices open another screen and finish this one.
        if (id == R.id.activity_login_btn_login) {
            doLogin();
            StatisticsManager.getInstance().newEvent().report(2401);
            return;
        }
        if (id == R.id.login_bottom_layout_register) {
            startRegister(this.isFromAuth);
            finish();
            return;
        }
        if (id == R.id.login_bottom_layout_login_with_phone_and_verify_code) {
            StatisticsManager.getInstance().newEvent().report(2408);
            Navigator.openPhoneLogin(this.isFromAuth);
            finish();
        } else if (id == R.id.login_bottom_layout_one_pass) {
            StatisticsManager.getInstance().newEvent().report(2409);
            startOnePassLogin(this.isFromAuth);
            finish();
        }
    }
}
