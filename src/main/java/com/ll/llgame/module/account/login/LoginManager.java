package com.ll.llgame.module.account.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.proto.ResponseProto;
import com.ll.llgame.R;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.module.account.request.UserInfoRequest;
import com.ll.llgame.module.account.view.activity.SetLoginPasswordActivity;
import com.ll.llgame.module.common.event.CommonEvents;
import com.proto.model.UserProto;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestResult;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.prefs.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs the logins of the login screens. Each method returns whether the request was sent; the
 * outcome is posted as a {@link CommonEvents.LoginResultEvent}, after a failure's message was
 * shown. A successful login becomes the signed-in user.
 * <p>
 * Account logins hash the password with the account's salt ("salt2"), which is asked of the
 * server once and then kept per account.
 */
public class LoginManager {

    /** The account or phone is not known to the server. */
    public static final int ERROR_ACCOUNT = 1035;

    /** The last account that logged in with a password (prefills the account login). */
    public static final String KEY_LAST_ACCOUNT = "REGISTER_CUR_ACCOUNT";
    /** The last phone that logged in with a code (prefills the phone login). */
    public static final String KEY_LAST_PHONE = "PHONE_VERIFY_CODE_ACCOUNT";
    /**
     * The key is this prefix plus the account string, so each distinct account string has its own
     * kept salt.
     */
    private static final String KEY_SALT_PREFIX = "LOGIN_SALT2_";

    /** The kept salt of the account, "" when none is kept. */
    public static String getSalt2(String account) {
        // A null or empty account gives "" without reading prefs.
        return TextUtils.isEmpty(account) ? "" : PrefsUtils.getString(KEY_SALT_PREFIX + account, "");
    }

    /** Forgets the kept salt, so the next login asks the server again. */
    public static void clearSalt2(String account) {
        PrefsUtils.remove(KEY_SALT_PREFIX + account);
    }

    /** Logs in with the kept salt. */
    public static boolean loginByAccount(final String account, String password, String salt2, boolean fromAuth) {
        return UserInfoRequest.requestLoginByAccount(account, password, salt2, new LoginRequestCallback() {
            @Override
            void onLogin(UserProto.UserInfoRes user) {
                // The account is kept only after a successful login.
                PrefsUtils.putString(KEY_LAST_ACCOUNT, account);
                finishLogin(user);
            }
        });
    }

    /** Asks the server for the account's salt, keeps it, then logs in with it. */
    public static boolean loginWithSalt(final String account, final String password, final boolean fromAuth) {
        return UserInfoRequest.requestSalt(account, new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                // Success data must be a SaltRes, or this cast throws. The salt is kept before the
                // login, so it stays kept even if that login fails, until clearSalt2 drops it.
                String salt = ((UserProto.SaltRes) result.data).getSalt();
                PrefsUtils.putString(KEY_SALT_PREFIX + account, salt);
                // A login that could not be sent is reported with an empty RequestResult. It
                // carries no Response, so the generic failure text is shown.
                if (!loginByAccount(account, password, salt, fromAuth)) {
                    onLoginFailed(new RequestResult());
                }
            }

            @Override
            public void onFailure(RequestResult result) {
                onLoginFailed(result);
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        });
    }

    /**
     * Logs in with the phone and its SMS code; an unknown phone gets a new account. An account
     * without a password is asked for one (SetLoginPasswordActivity type 3) before the login is
     * reported.
     */
    public static boolean loginByPhone(final String phone, String code, boolean fromAuth) {
        return UserInfoRequest.requestLoginWithVerifyCode(phone, code, new LoginRequestCallback() {
            @Override
            void onLogin(UserProto.UserInfoRes user) {
                // The phone is kept after any successful code login, including one that still
                // needs a password.
                PrefsUtils.putString(KEY_LAST_PHONE, phone);
                if (user.getHasPassword()) {
                    finishLogin(user);
                    return;
                }
                // The user becomes the signed-in one before the password screen opens. No
                // LoginResultEvent is posted on this path.
                UserInfoManager.setUserInfo(user);
                Context context = AppContext.getContext();
                // The application context is not an Activity, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(new Intent(context, SetLoginPasswordActivity.class)
                        .putExtra("type", 3)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    /** Logs in with the carrier's one-pass token. */
    public static boolean loginByOnePass(String phone, String token, String bizId) {
        return UserInfoRequest.requestLoginByOnePass(phone, token, bizId, new LoginRequestCallback() {
            @Override
            void onLogin(UserProto.UserInfoRes user) {
                finishLogin(user);
            }
        });
    }

    /** Makes the user the signed-in one and reports the login. */
    public static void finishLogin(UserProto.UserInfoRes user) {
        // The user is set before the event is posted, so listeners of the success event find the
        // new user in place.
        UserInfoManager.setUserInfo(user);
        EventBus.getDefault().post(new CommonEvents.LoginResultEvent().setSuccess(true));
    }

    /** Shows the server's message (or the generic one) and reports the failed login. */
    public static void onLoginFailed(RequestResult result) {
        ToastUtils.show(errorMessage(result));
        EventBus.getDefault().post(new CommonEvents.LoginResultEvent().setSuccess(false)
                .setErrorCode(result.getErrorCode()));
    }

    /** The server's message of a failed request, or the generic failure text. */
    public static String errorMessage(RequestResult result) {
        // The server text is used only when the failure carries a Response with a non-empty
        // errMsg. Anything else, including a null data, gives the generic text.
        if (result.data instanceof ResponseProto.Response
                && !TextUtils.isEmpty(((ResponseProto.Response) result.data).getErrMsg())) {
            return ((ResponseProto.Response) result.data).getErrMsg();
        }
        return AppContext.getContext().getString(R.string.request_failed);
    }

    /** A login reply: the user on success, {@link #onLoginFailed} otherwise. */
    private abstract static class LoginRequestCallback implements RequestCallback {
        abstract void onLogin(UserProto.UserInfoRes user);

        @Override
        public void onSuccess(RequestResult result) {
            // A success reply must carry a UserInfoRes in data, or this cast throws
            // ClassCastException.
            onLogin((UserProto.UserInfoRes) result.data);
        }

        @Override
        public void onFailure(RequestResult result) {
            onLoginFailed(result);
        }

        @Override
        public void onProgress(int offset, int amount) {
        }
    }
}
