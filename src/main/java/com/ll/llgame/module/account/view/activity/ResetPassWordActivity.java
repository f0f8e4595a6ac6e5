/*
 * A password change screen with two modes, chosen by whether the current user has a bound phone
 * number. With a phone, the old-password field is hidden, the masked number is shown, and an SMS
 * code must be requested and entered. Without a phone, the old password is required and the phone
 * and SMS fields are hidden. `submitReset` checks the fields in the same mode and calls one of two
 * inherited request methods, while the countdown overrides redraw the resend button.
 */
package com.ll.llgame.module.account.view.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ll.llgame.R;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.xxlib.utils.StringUtils;

/**
 * 重置密码
 *
 */
public class ResetPassWordActivity extends GPUserBaseActivity implements View.OnClickListener {
    private Unbinder unbinder;

    @BindView(R.id.reset_password_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.reset_password_phone_num)
    TextView mPhoneNum;
    @BindView(R.id.reset_password_old_psw)
    GameInputView mOldPsw;
    @BindView(R.id.reset_password_new_psw)
    GameInputView mNewPsw;
    @BindView(R.id.reset_password_confirm_psw)
    GameInputView mConfirmPsw;
    @BindView(R.id.reset_password_submit)
    TextView mSubmit;
    @BindView(R.id.reset_password_sms_code)
    GameInputView mSmsCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        unbinder = ButterKnife.bind(this);

        initTitleBarWrapper();//设置titlebar
        initInputMode();

    }

    private void initTitleBarWrapper() {
        initTitleBar();
    }

    private void initTitleBar() {
        mTitleBar.setTitle(R.string.reset_password_title);
        mTitleBar.setLeftImgOnClickListener(this);
    }

    /**
     * 判断是否是手机输入模式，不是的话就修改为密码输入模式
     */
    private void initInputMode() {
        // The same empty-phone test is made again in `submitReset`, so the fields shown here match
        // the fields validated there.
        if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {//手机账号
            mOldPsw.setVisibility(View.GONE);
            // The formatted number is for display only; the raw number from the user info is what
            // gets sent.
            mPhoneNum.setText(getString(R.string.phone_num, StringUtils.formatPhoneNum(UserInfoManager.getUserInfo().getPhoneNum())));
            //设置获取验证码的方法
            mSmsCode.setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prefers the raw number read from the user info at click time, and falls back
                    // to the label's text only when that is empty.
                    String sPhone = !TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())?UserInfoManager.getUserInfo().getPhoneNum():mPhoneNum.getText ().toString ();
                    requestVerifyCode(false, sPhone, 103);
                }
            });
        } else {
            // The password variation masks the input only when combined with `TYPE_CLASS_TEXT`.
            mOldPsw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mPhoneNum.setVisibility(View.GONE);
            mSmsCode.setVisibility(View.GONE);
            setupPasswordInput(mOldPsw);
        }

        mNewPsw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        mConfirmPsw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        setupPasswordInput(mNewPsw);
        setupPasswordInput(mConfirmPsw);

        //设置提交监听
        mSubmit.setOnClickListener(this);
    }

    /**
     * 提交
     */
    private void submitReset() {
        // The password fields are compared untrimmed while the SMS code is trimmed, so "abc" and
        // "abc " count as different passwords.
        String strOld = mOldPsw.getText();
        String strNew = mNewPsw.getText();
        String strConfirm = mConfirmPsw.getText();

        //未绑定手机时需要原密码，否则需要验证码
        if (TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
            if (TextUtils.isEmpty(strOld)) {
                showToast(R.string.origin_password_null_toast);
                return;
            }
        } else {
            //验证码不能为空
            if (TextUtils.isEmpty(mSmsCode.getText().trim())) {
                showToast(R.string.login_forget_sms_code_not_null);
                return;
            }
        }

        if (TextUtils.isEmpty(strNew)) {
            showToast(R.string.new_password_null_toast);
            return;
        }
        if (TextUtils.isEmpty(strConfirm)) {
            showToast(R.string.confirm_password_can_not_empty);
            return;
        }
        if (!strNew.equals(strConfirm)) {
            showToast(R.string.password_not_same);
            return;
        }

        //提交修改信息
        if (TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
            changePasswordByOldPassword(strNew, strOld);
        } else {
            setPasswordBySmsCode(strNew, UserInfoManager.getUserInfo().getPhoneNum(), mSmsCode.getText().trim());
        }
    }


    @Override
    protected void updateCountdown(int cnt) {
        // Only redraws while the countdown is running and the view is still bound; `unbind` nulls
        // `mSmsCode`.
        if (isCountdownRunning() && mSmsCode != null) {
            mSmsCode.setRightText(getString(R.string.gp_game_input_get_vcode_again, cnt));
            mSmsCode.getRightTextView().setTextColor(getResources().getColor(R.color.font_gray_999));
        }
    }

    @Override
    protected void resetCountdown() {
        if (mSmsCode != null) {
            mSmsCode.setRightText(getString(R.string.login_get_verified_code_again));
            mSmsCode.getRightTextView().setTextColor(getResources().getColor(R.color.common_blue));
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // `left_img` is the id of the title bar's back image, whose listener `initTitleBar` sets
        // to this activity.
        if (viewId == R.id.left_img) {
            finish();
        } else if (viewId == R.id.reset_password_submit) {
            submitReset();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
