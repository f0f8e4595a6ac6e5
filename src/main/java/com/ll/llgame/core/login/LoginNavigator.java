package com.ll.llgame.core.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.biz.login.BindCallback;
import com.ll.llgame.biz.login.RealPersonCallback;
import com.ll.llgame.module.account.view.activity.AccountLoginActivity;
import com.ll.llgame.module.account.view.activity.GPPhoneBindActivity;
import com.xxlib.utils.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import config.AppInfo;

/**
 * Holds the login state and joins the account screens to the code waiting on them: login and
 * bind requests wait here for the result the screens report, and login listeners hear every
 * state change.
 * <p>
 * Codes: screen results 1 = done, 2 = left; states 1 = logged in, 2 = logged out, 3 = user info
 * changed; callback errcode 0 = success.
 */
public class LoginNavigator {

    private static final String TAG = "LoginNavigator";

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_CANCEL = 2;

    public static final int STATE_LOGIN = 1;
    public static final int STATE_LOGOUT = 2;
    public static final int STATE_INFO_CHANGED = 3;

    private static final LoginNavigator INSTANCE = new LoginNavigator();

    /**
     * Copy-on-write, so a listener can add or remove listeners while setState loops over them.
     */
    private final List<LoginListener> listeners = new CopyOnWriteArrayList<>();
    private LoginCallback pendingLogin;
    private BindCallback pendingBind;
    private RealPersonCallback pendingVerify;
    private int state;
    /**
     * -1 until the real-name screen first reports.
     */
    private int verifyResult = -1;

    public static LoginNavigator getInstance() {
        return INSTANCE;
    }

    /** The login channel: the app's channel code as a number, 0 when it has none. */
    public int getChannel() {
        // An empty or non-numeric channel code gives 0. Spaces are trimmed, so " 12 " gives 12.
        if (TextUtils.isEmpty(AppInfo.channelCode)) {
            return 0;
        }
        try {
            return Integer.parseInt(AppInfo.channelCode.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void addLoginListener(LoginListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears a change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLoginListener(LoginListener listener) {
        listeners.remove(listener);
    }

    /** The last state set since start, 0 when none yet. */
    public int getState() {
        return state;
    }

    /** Sets the login state and tells every listener. */
    public void setState(int state) {
        // Listeners hear every call, even when the state is unchanged.
        this.state = state;
        for (LoginListener listener : listeners) {
            listener.onLoginStateChanged(state);
        }
    }

    /**
     * Asks for a logged-in user. When one is logged in the callback hears 0 at once. Otherwise the
     * login screen opens and the callback waits for its {@link #notifyLoginResult}.
     */
    public void login(Context context, LoginCallback callback) {
        if (UserInfoManager.getUserInfo().isLogined()) {
            if (callback != null) {
                callback.onLoginFinish(0);
            }
            return;
        }
        // A later login call replaces a waiting callback, and the earlier one never hears back.
        pendingLogin = callback;
        start(context, new Intent(context, AccountLoginActivity.class));
    }

    /**
     * Asks for a bound phone. When the user has one the callback hears 0 at once. Otherwise the
     * bind screen opens and the callback waits for its {@link #notifyResult}.
     */
    public void bindPhone(Context context, BindCallback callback) {
        // The phone counts as bound only for a logged-in user with a non-empty phone number.
        if (UserInfoManager.getUserInfo().isLogined()
                && !TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
            if (callback != null) {
                callback.onBindFinish(0);
            }
            return;
        }
        pendingBind = callback;
        start(context, new Intent(context, GPPhoneBindActivity.class).putExtra("type", 1));
    }

    private static void start(Context context, Intent intent) {
        // Unlike Navigator.start, a null context is not replaced here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Called by a login screen as it closes. On success the state becomes logged in; a waiting
     * login callback hears 0, or the result code when the user left.
     *
     * @param result   {@link #RESULT_SUCCESS} or {@link #RESULT_CANCEL}
     * @param fromAuth the screen was opened for an authorization request, which waits on the same
     *                 callback
     */
    public static void notifyLoginResult(Activity activity, int result, boolean fromAuth) {
        Logger.log(TAG, "notifyLoginResult result:" + result + " fromAuth:" + fromAuth);
        LoginNavigator navigator = getInstance();
        // Only success changes the state; a cancelled login leaves it as it was.
        if (result == RESULT_SUCCESS) {
            navigator.setState(STATE_LOGIN);
        }
        // Taken and cleared before it runs, so a callback that starts a new login keeps its own
        // waiting entry.
        LoginCallback callback = navigator.pendingLogin;
        navigator.pendingLogin = null;
        if (callback != null) {
            // RESULT_SUCCESS becomes 0; RESULT_CANCEL passes through as 2.
            callback.onLoginFinish(result == RESULT_SUCCESS ? 0 : result);
        }
    }

    public static void notifyLoginResult(Activity activity, int result) {
        notifyLoginResult(activity, result, false);
    }

    /** Called by the bind-phone screen with its result (0 = bound); a waiting bind callback hears it. */
    public void notifyResult(int result) {
        // Cleared before the call, so each bind callback hears at most one result.
        BindCallback callback = pendingBind;
        pendingBind = null;
        if (callback != null) {
            callback.onBindFinish(result);
        }
    }

    /** Waits for the next verification result of the real-name screen. */
    public void setRealPersonCallback(RealPersonCallback callback) {
        pendingVerify = callback;
    }

    /** Called by the real-name screen: 0 verified, 1 left without a real name, 2 failed. */
    public void setVerifyResult(int result) {
        // Kept even when no callback is waiting, so getVerifyResult can report it later.
        verifyResult = result;
        RealPersonCallback callback = pendingVerify;
        pendingVerify = null;
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /** The last result set by {@link #setVerifyResult}, -1 when none yet. */
    public int getVerifyResult() {
        return verifyResult;
    }
}
