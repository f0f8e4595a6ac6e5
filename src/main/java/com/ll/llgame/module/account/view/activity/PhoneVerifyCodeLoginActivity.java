/*
 * A login screen that signs the user in with a phone number and an SMS code. `initData` reads the
 * auth flag from the intent and then wires up the views. `doLogin` checks the inputs and the
 * agreement checkbox before it hands the phone and code to `LoginManager`. The outcome comes back
 * later as a `LoginResultEvent` on the main thread, which closes the screen or keeps it open. The
 * countdown overrides redraw the resend button, and the `fromAuth` flag is passed on to the login
 * call and to each screen-switch call.
 */
package com.ll.llgame.module.account.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.R;
import com.ll.llgame.b.user.AppConfig;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.module.account.login.LoginManager;
import com.ll.llgame.module.account.view.widget.LoginBottomLayout;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.ll.llgame.view.widget.LinkSpan;
import com.ll.llgame.view.widget.ResizeLayout;
import com.xxlib.utils.ui.ActivityHelper;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.StringUtils;
import com.xxlib.utils.prefs.PrefsUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 手机验证码登录
 *
 */
public class PhoneVerifyCodeLoginActivity extends LoginBaseActivity implements View.OnClickListener {
    /**
     * Returned by `ButterKnife.bind` in `onCreate` and released in `onDestroy`, after which every
     * bound view field is null.
     */
    private Unbinder unbinder;
    /**
     * Stays false unless the launching intent carries `IS_FROM_AUTH`; it is read at click and
     * event time, not cached elsewhere.
     */
    private boolean fromAuth = false;
    @BindView(R.id.phone_verify_code_login_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.phone_verify_code_login_phone_num)
    GameInputView mPhoneNum;
    @BindView(R.id.phone_verify_code_login_verify_code)
    GameInputView mVerifyCode;
    @BindView(R.id.phone_verify_code_login_protocol_agree)
    ImageView mProtocolAgree;
    @BindView(R.id.phone_verify_code_login_protocol_tips)
    TextView mProtocolTips;
    @BindView(R.id.phone_verify_code_login_btn)
    TextView mLoginBtn;
    @BindView(R.id.phone_verify_code_login_register_tips)
    TextView mRegisterTips;
    @BindView(R.id.phone_verify_code_login_scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.phone_verify_code_login_bottom_layout)
    LoginBottomLayout mBottomLayout;
    @BindView(R.id.phone_verify_code_login_root)
    ResizeLayout mRoot;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verify_code_login);
        unbinder = ButterKnife.bind(this);
        // Without this registration `onLoginResultEvent` never runs, so a started login would
        // leave the loading indicator up; it is paired with `unregister` in `onDestroy`.
        EventBus.getDefault().register(this);//注册
        StatisticsManager.getInstance().newEvent().report(2420);
    }

    @Override
    protected void initData() {
        parseIntent();
        initView();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // The `hasExtra` guard keeps the field's default of false when the extra is absent.
        if (intent.hasExtra("IS_FROM_AUTH")) {
            fromAuth = intent.getBooleanExtra("IS_FROM_AUTH", false);
        }
    }

    private void initView() {
        // The bottom layout reports its clicks to this activity, which is why `onClick` also
        // handles the `login_bottom_layout_*` ids.
        mBottomLayout.setData(new LoginBottomLayout.LayoutConfig()
                .setLoginType(100001)
                .setClickListener(this));
        //设置标题栏
        mTitleBar.setLeftImage(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setupPhoneInput(mPhoneNum);

        mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        mVerifyCode.setInputType(InputType.TYPE_CLASS_NUMBER);

        //恢复历史账号
        String historyPhone = PrefsUtils.getString(LoginManager.KEY_LAST_PHONE, "");
        // The empty-string default means nothing is restored when no phone was saved; otherwise
        // the cursor is put after the last digit.
        if (StringUtils.isNotEmpty(historyPhone)) {
            mPhoneNum.setText(historyPhone);
            mPhoneNum.getEditText().setSelection(historyPhone.length());
        }

        // Lets the scroll view itself take focus ahead of its children.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);

        // 设置点击获取验证码
        mVerifyCode.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().newEvent().report(2422);
                // The phone text is read when the button is tapped, so edits made after setup are
                // the ones sent.
                requestVerifyCode(true, mPhoneNum.getText(), 108);
            }
        });
        mPhoneNum.requestFocus();

        mLoginBtn.setOnClickListener(this);
        mProtocolAgree.setOnClickListener(this);

        // The checkbox's selected state is the only agreement flag that `doLogin` checks; its
        // starting value comes from `AppConfig`.
        mProtocolAgree.setSelected(AppConfig.protocolAgreedDefault);

        // 注册及用户协议
        SpannableString protocolContent = new SpannableString(getString(R.string.register_agree_protocol));
        // Both spans use fixed character offsets into the string resource: 6 to 12 opens the user
        // agreement, and 13 to the end opens the privacy page. If the resource text changes, these
        // offsets must change with it, and a text shorter than 12 characters makes `setSpan`
        // throw.
        protocolContent.setSpan(new LinkSpan(getResources().getColor(R.color.privacy_policy), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到用户协议
                Navigator.startUserAgreement((Context) PhoneVerifyCodeLoginActivity.this);
            }
        }), 6, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        protocolContent.setSpan(new LinkSpan(getResources().getColor(R.color.privacy_policy), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到隐私政策
                Navigator.jumpToWebPage(PhoneVerifyCodeLoginActivity.this, getString(R.string.privacy_policy_title), "http://www.portal.example/conceal.html", false, "", false);
            }
        }), 13, protocolContent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mProtocolTips.setText(protocolContent);
        // `LinkMovementMethod` is what makes the spans clickable, and the transparent highlight
        // hides the tap flash.
        mProtocolTips.setMovementMethod(LinkMovementMethod.getInstance());
        mProtocolTips.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    protected void updateCountdown(int cnt) {
        // Runs only while the countdown is live and the view is still bound, because `unbind`
        // nulls the field. For example, with `cnt` at 59 the button is greyed out, disabled and
        // shows the retry text formatted with 59.
        if (isCountdownRunning() && mVerifyCode != null) {
            mVerifyCode.getRightTextView().setTextColor(getResources().getColor(R.color.font_gray_ccc));
            mVerifyCode.setRightTextEnabled(false);
            mVerifyCode.setRightText(getString(R.string.gp_game_input_get_vcode_again, cnt));
        }
    }


    @Override
    protected void resetCountdown() {
        // The null check covers calls that arrive after `onDestroy` has unbound the views.
        if (mVerifyCode != null) {
            mVerifyCode.getRightTextView().setTextColor(getResources().getColor(R.color.privacy_policy));
            mVerifyCode.setRightTextEnabled(true);
            mVerifyCode.setRightText(getString(R.string.login_get_verified_code_again));
        }
    }

    @Override
    public void onBackPressed() {
        StatisticsManager.getInstance().newEvent().report(2421);
        // Once a code has been requested, the back key asks for confirmation instead of leaving at
        // once. Otherwise the screen finishes and reports a cancel.
        if (hasRequestedVerifyCode()) {
            showBackConfirmDialog();
        } else {
            finish();
            LoginNavigator.notifyLoginResult(this, LoginNavigator.RESULT_CANCEL, fromAuth);
            ActivityHelper.onFinish(this);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.phone_verify_code_login_btn) {
            doLogin();
        } else if (viewId == R.id.phone_verify_code_login_protocol_agree) {
            mProtocolAgree.setSelected(!mProtocolAgree.isSelected());
            if (mProtocolAgree.isSelected()) {
                StatisticsManager.getInstance().newEvent().report(2426);
            } else {
                StatisticsManager.getInstance().newEvent().report(2425);
            }
        } else if (viewId == R.id.login_bottom_layout_register) {
            // Each of these three branches launches the other screen before finishing this one, so
            // only one login screen stays on the stack.
            startRegister(fromAuth);
            finish();
            StatisticsManager.getInstance().newEvent().report(2429);
        } else if (viewId == R.id.login_bottom_layout_login_with_account_and_psw) {
            Navigator.startAccountLogin(fromAuth);
            finish();
            StatisticsManager.getInstance().newEvent().report(2427);
        } else if (viewId == R.id.login_bottom_layout_one_pass) {
            startOnePassLogin(fromAuth);
            finish();
            StatisticsManager.getInstance().newEvent().report(2428);
        }
    }

    /**
     * Confirming stops the countdown, closes the dialog and finishes with a cancel result;
     * cancelling only closes the dialog.
     */
    private void showBackConfirmDialog() {
        CommonDialog.ConfirmDialogListener confirmDialogListener = new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(Dialog dialog, Context context) {
                stopCountdown();
                dialog.dismiss();
                finish();
                LoginNavigator.notifyLoginResult(PhoneVerifyCodeLoginActivity.this, LoginNavigator.RESULT_CANCEL);
                ActivityHelper.onFinish(PhoneVerifyCodeLoginActivity.this);
            }

            @Override
            public void onCancel(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        };
        showConfirmDialog(getString(R.string.tips),
                getString(R.string.gp_user_sms_code_back_confirm_tips),
                getString(R.string.ok),
                getString(R.string.cancel),
                confirmDialogListener);
    }

    @Override
    protected void doLogin() {
        StatisticsManager.getInstance().newEvent().report(2423);
        String phoneNum = mPhoneNum.getText();
        String vCode = mVerifyCode.getText();
        // The checks run in order: phone, then code, then agreement, and the first failure shows a
        // toast and stops. A true return from `loginByPhone` shows loading until the result event
        // arrives, while false shows the failure at once.
        if (TextUtils.isEmpty(phoneNum)) {
            showToast(R.string.register_phone_hint);
        } else if (TextUtils.isEmpty(vCode)) {
            showToast(R.string.register_verified_code_hint);
        } else if (!mProtocolAgree.isSelected()) {
            ToastUtils.show("勾选同意后才能登录");
        } else if (LoginManager.loginByPhone(phoneNum, vCode, fromAuth)) {
            showLoading();
        } else {
            showRequestFailed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops result events from reaching a destroyed activity whose view
        // fields are already null.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResultEvent(CommonEvents.LoginResultEvent event) {
        if (event == null) {
            return;
        }
        // On success the screen finishes and reports success. On failure it stays open, and only
        // `ERROR_ACCOUNT` gets extra handling, using the phone text as it is now.
        if (event.isSuccess()) {
            hideLoading();
            ToastUtils.show(R.string.account_login_toast_success);
            finish();
            LoginNavigator.notifyLoginResult(this, LoginNavigator.RESULT_SUCCESS, fromAuth);
        } else {
            // 登陆失败，界面停留
            hideLoading();
            if (event.getErrorCode() == LoginManager.ERROR_ACCOUNT) {
                handleAccountError(mPhoneNum.getText());
            }
        }
    }
}
