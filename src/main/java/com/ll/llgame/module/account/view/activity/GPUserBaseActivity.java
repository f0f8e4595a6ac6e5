package com.ll.llgame.module.account.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;

import com.ll.llgame.R;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.module.account.login.LoginManager;
import com.ll.llgame.module.account.request.UserInfoRequest;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GameInputView;
import com.proto.model.UserProto;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;
import com.xxlib.utils.StringUtils;
import com.xxlib.utils.ToastUtils;

import java.io.File;

/**
 * Base of the account screens: input rules, the SMS code with its countdown, and the account
 * requests (bind phone, passwords, profile). Replies reach the screen only while it is open; each
 * request shows the loading dialog until its reply.
 */
public abstract class GPUserBaseActivity extends BaseActivity {

    /** Seconds before another code may be asked for. */
    public static final int COUNTDOWN_SECONDS = 60;

    /**
     * Bound to the main looper, so the countdown ticks and their view updates run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int countdownLeft;
    private boolean countdownRunning;
    private boolean requestedVerifyCode;

    private final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            // The tick shows 59 down to 1 and stops when the count reaches 0. updateCountdown
            // never gets 0. From 60, the countdown ends 60 seconds after the request.
            countdownLeft--;
            if (countdownLeft <= 0) {
                stopCountdown();
                return;
            }
            updateCountdown(countdownLeft);
            handler.postDelayed(this, 1000);
        }
    };

    // ---- inputs ----

    protected void setupPhoneInput(GameInputView input) {
        // setFilters replaces any filter the view already had. The phone input takes at most 11
        // characters.
        input.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    protected void setupPasswordInput(GameInputView input) {
        input.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), NO_SPACE});
    }

    protected void setupNicknameInput(GameInputView input) {
        input.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
    }

    protected void setupIdNumInput(GameInputView input) {
        // The key listener allows only digits and X/x, and the filter caps the input at 18
        // characters. The two apply together.
        input.getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
        input.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
    }

    /** Drops spaces as they are typed. */
    static final InputFilter NO_SPACE = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null keeps the typed text unchanged. A replacement is returned only when
            // there is a space, so pasting "a b c" inserts "abc".
            String text = source.subSequence(start, end).toString();
            return text.contains(" ") ? text.replace(" ", "") : null;
        }
    };

    public void showToast(int resId) {
        ToastUtils.show(resId);
    }

    public void showToast(String text) {
        ToastUtils.show(text);
    }

    // ---- SMS code ----

    /**
     * Asks the server to text a code of that type (102 bind, 103 reset password, 105 change phone,
     * 108 login) to the phone, and starts the countdown. Codes other than login codes need a
     * logged-in user.
     */
    protected void requestVerifyCode(boolean isLogin, String phone, int codeType) {
        // While the countdown runs, a new request is silently ignored.
        if (isCountdownRunning()) {
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.register_phone_hint);
            return;
        }
        if (!StringUtils.isPhoneNumber(phone)) {
            showToast(R.string.account_phone_invalid);
            return;
        }
        // Only non-login codes need a logged-in user. Without one, the relogin dialog is shown
        // instead of a request.
        if (!isLogin && !UserInfoManager.getUserInfo().isLogined()) {
            DialogHelper.showReloginDialog(this);
            return;
        }
        boolean sent = UserInfoRequest.requestSmsCode(phone, codeType, owned(new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                showToast(R.string.account_verify_code_sent);
            }

            @Override
            public void onFailure(RequestResult result) {
                // A failed send ends the countdown at once, so the user can ask for a code again
                // without waiting.
                stopCountdown();
                showToast(LoginManager.errorMessage(result));
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        }));
        // If the request was not sent, nothing below runs: there is no countdown, and
        // requestedVerifyCode stays as it was.
        if (!sent) {
            showRequestFailed();
            return;
        }
        // Never set back to false, so once a code was asked for, leaving this screen is always
        // confirmed.
        requestedVerifyCode = true;
        countdownRunning = true;
        countdownLeft = COUNTDOWN_SECONDS;
        updateCountdown(countdownLeft);
        // The first tick comes one second after the first value is shown.
        handler.postDelayed(countdownTick, 1000);
    }

    /** Shows the seconds left before another code may be asked for. */
    protected void updateCountdown(int left) {
    }

    /** The countdown ended: another code may be asked for. */
    protected void resetCountdown() {
    }

    public boolean isCountdownRunning() {
        return countdownRunning;
    }

    /** Whether a code was asked for on this screen. */
    public boolean hasRequestedVerifyCode() {
        return requestedVerifyCode;
    }

    public void stopCountdown() {
        // Removing the pending tick first keeps a queued tick from running after the stop.
        // resetCountdown then restores the view.
        handler.removeCallbacks(countdownTick);
        countdownRunning = false;
        resetCountdown();
    }

    @Override
    protected void onDestroy() {
        // Without this, the handler would keep posting ticks to a screen that is gone.
        // resetCountdown is not called here.
        handler.removeCallbacks(countdownTick);
        super.onDestroy();
    }

    // ---- phone ----

    /**
     * 102 binds the phone, which ends the bind (result 0 to LoginNavigator); 105 confirms the
     * bound phone and goes on to bind the new one.
     */
    protected void requestPhoneBind(String phone, String code, final int codeType) {
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.register_phone_hint);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.register_verified_code_hint);
            return;
        }
        sendRequest(UserInfoRequest.requestBindPhone(phone, code, codeType, owned(new UserRequestCallback() {
            @Override
            void onUser(UserProto.UserInfoRes user) {
                UserInfoManager.setUserInfo(user);
                stopCountdown();
                // 105 only confirms the old phone. The bind screen of type 1 takes the new phone
                // next, and this screen closes either way.
                if (codeType == 105) {
                    startActivity(new Intent(GPUserBaseActivity.this, GPPhoneBindActivity.class).putExtra("type", 1));
                } else {
                    showToast(R.string.account_phone_bound);
                    LoginNavigator.getInstance().setState(LoginNavigator.STATE_INFO_CHANGED);
                    LoginNavigator.getInstance().notifyResult(0);
                }
                finish();
            }
        })));
    }

    /** Leaving after a code was asked for is confirmed first. */
    protected boolean needExitConfirm() {
        return hasRequestedVerifyCode();
    }

    /** Asks whether to leave; leaving stops the countdown, closes the screen, then runs onLeave (if any). */
    protected void showExitDialog(final Runnable onLeave) {
        showConfirmDialog(getString(R.string.tips), getString(R.string.gp_user_sms_code_back_confirm_tips),
                getString(R.string.ok), getString(R.string.cancel), new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog, Context context) {
                        // The countdown stops before finish, and onLeave runs after finish, so
                        // onLeave sees a screen that is already closing.
                        dialog.dismiss();
                        stopCountdown();
                        finish();
                        if (onLeave != null) {
                            onLeave.run();
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog, Context context) {
                        dialog.dismiss();
                    }
                });
    }

    /** Changing the bound phone starts with a code to the old one (bind screen type 2). */
    protected void verifyOldPhone() {
        startActivity(new Intent(this, GPPhoneBindActivity.class).putExtra("type", 2));
        finish();
    }

    // ---- passwords ----

    protected void changePasswordByOldPassword(String newPwd, String oldPwd) {
        // Mode 1 sends the old password and no phone or code.
        sendRequest(UserInfoRequest.requestSetPassword(1, newPwd, oldPwd, null, null, owned(new UserRequestCallback() {
            @Override
            void onUser(UserProto.UserInfoRes user) {
                showToast(R.string.account_password_set);
                finish();
            }
        })));
    }

    /** Sets the password of the phone's account by its SMS code (103), which logs it in. */
    protected void setPasswordBySmsCode(String newPwd, String phone, String smsCode) {
        // Mode 2 sends the phone and its SMS code instead of the old password.
        sendRequest(UserInfoRequest.requestSetPassword(2, newPwd, null, phone, smsCode, owned(new UserRequestCallback() {
            @Override
            void onUser(UserProto.UserInfoRes user) {
                showToast(R.string.account_password_set);
                LoginManager.finishLogin(user);
                finish();
            }
        })));
    }

    /** Gives the signed-in account a login password, which completes its login. */
    protected void setLoginPassword(String pwd) {
        // Mode 3 sends only the new password.
        sendRequest(UserInfoRequest.requestSetPassword(3, pwd, null, null, null, owned(new UserRequestCallback() {
            @Override
            void onUser(UserProto.UserInfoRes user) {
                showToast(R.string.account_password_set);
                LoginManager.finishLogin(user);
            }
        })));
    }

    // ---- profile ----

    /** Saves the nickname (type 2) or the avatar (type 3); the sex stays as it is. */
    protected void updateUserInfo(File avatar, String nickname, int type) {
        sendRequest(UserInfoRequest.uploadAvatarAndProfile(avatar, nickname, 0, owned(new UserRequestCallback() {
            @Override
            void onUser(UserProto.UserInfoRes user) {
                UserInfoManager.setUserInfo(user);
                LoginNavigator.getInstance().setState(LoginNavigator.STATE_INFO_CHANGED);
                showToast(R.string.account_profile_saved);
                finish();
            }
        })));
    }

    /** Shows the loading dialog for a sent request, or tells that it could not be sent. */
    protected void sendRequest(boolean sent) {
        if (sent) {
            // The loading dialog appears only for a sent request. UserRequestCallback hides it on
            // either reply.
            showLoading();
        } else {
            showRequestFailed();
        }
    }

    /** A request whose reply is the user: hides the loading dialog and shows a failure's message. */
    private abstract class UserRequestCallback implements RequestCallback {
        abstract void onUser(UserProto.UserInfoRes user);

        @Override
        public void onSuccess(RequestResult result) {
            hideLoading();
            // The request's reply data must be a UserInfoRes, or this cast throws.
            onUser((UserProto.UserInfoRes) result.data);
        }

        @Override
        public void onFailure(RequestResult result) {
            hideLoading();
            showToast(LoginManager.errorMessage(result));
        }

        @Override
        public void onProgress(int offset, int amount) {
        }
    }

    /** Drops the reply once this screen is gone. */
    private RequestCallback owned(RequestCallback callback) {
        // Every reply in this class goes through this wrapper, so no callback touches a destroyed
        // screen.
        return new RequestCallbackWrapper(callback, this);
    }
}
