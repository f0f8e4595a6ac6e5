/*
 * A screen for setting a login password, whose behaviour depends on the intent's `type` extra.
 * Type 2 sends the password with the mobile number and SMS code taken from the intent. Type 3
 * hides the back arrow and shows a skip button, which posts a successful `LoginResultEvent`. Only
 * types 2 and 3 send a request after validation. The system back key is ignored, and a successful
 * login event finishes the screen.
 */
package com.ll.llgame.module.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.R;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置登录密码界面
 */
public class SetLoginPasswordActivity extends GPUserBaseActivity {
    private Unbinder unbinder;

    /**
     * Both come only from intent extras and are used only when `type` is 2.
     */
    private String mobileNum;
    private String smsCode;
    /**
     * Defaults to 1 when the intent has no `type` extra.
     */
    private int type = 1;

    @BindView(R.id.activity_prsp_rpbm_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.activity_prsp_rpbm_password)
    GameInputView mPassword;
    @BindView(R.id.activity_prsp_rpbm_password_confirm)
    GameInputView mPasswordConfirm;
    @BindView(R.id.tv_title_tips)
    TextView mTitleTips;
    @BindView(R.id.set_password_next_time)
    TextView mNextTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_login_password);
        unbinder = ButterKnife.bind(this);
        // Registration lets `onLoginResultEvent` close this screen; it is undone in `onDestroy`.
        EventBus.getDefault().register(this);//注册

        parseIntent();
        mTitleTips.setText(R.string.gp_game_set_password_title);//设置头部描述

        //设置标题栏
        mTitleBar.setLeftImage(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the parent's back handling directly, because this class's own
                // `onBackPressed` ignores the key.
                SetLoginPasswordActivity.super.onBackPressed();
            }
        });
        // In type 3 the back arrow is hidden, so the skip button and a successful submit are the
        // only on-screen ways out.
        if (type == 3) {
            mTitleBar.hideLeftImage();
            mNextTime.setVisibility(View.VISIBLE);
            mNextTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    // The skip reports the login as successful both on the event bus and through
                    // the navigator, with result 1.
                    EventBus.getDefault().post(new CommonEvents.LoginResultEvent().setSuccess(true));
                    LoginNavigator.getInstance().notifyResult(1);
                    StatisticsManager.getInstance().newEvent().report(2432);
                }
            });

            StatisticsManager.getInstance().newEvent().report(2430);
        }

        //设置密码形式
        mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        mPasswordConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        mPassword.setHint(R.string.register_password_hint);

        setupPasswordInput(mPassword);
        setupPasswordInput(mPasswordConfirm);

        findViewById(R.id.activity_prsp_rpbm_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPassword();
            }
        });
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("KEY_MOBILE_NUM")) {
                mobileNum = intent.getStringExtra("KEY_MOBILE_NUM");
            }

            if (intent.hasExtra("KEY_SMS_CODE")) {
                smsCode = intent.getStringExtra("KEY_SMS_CODE");
            }

            if (intent.hasExtra("type")) {
                type = intent.getIntExtra("type", 1);
            }
        }
    }

    /**
     * 提交密码
     */
    private void submitPassword() {
        if (type == 3) {
            StatisticsManager.getInstance().newEvent().report(2431);
        }

        String passwordStr = mPassword.getText();
        String passwordConfirm = mPasswordConfirm.getText();
        // The check order is: password, then confirmation, then equality; each failure shows a
        // toast and stops. For example, "abc" against "abd" shows the not-same toast.
        if (TextUtils.isEmpty(passwordStr)) {
            showToast(R.string.password_can_not_empty);
            return;
        }
        if (TextUtils.isEmpty(passwordConfirm)) {
            showToast(R.string.confirm_password_can_not_empty);
            return;
        }

        if (!passwordStr.equals(passwordConfirm)) {
            showToast(R.string.password_not_same);
            return;
        }

        // Type 2 relies on `mobileNum` and `smsCode` from the intent; type 3 needs only the
        // password.
        if (type == 2) {
            setPasswordBySmsCode(passwordStr, mobileNum, smsCode);
        } else if (type == 3) {
            setLoginPassword(passwordStr);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        if (event.isSuccess()) {
            finish();
        }
    }

    /**
     * Left empty so the system back key does nothing.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽系统返回键
    }
}
