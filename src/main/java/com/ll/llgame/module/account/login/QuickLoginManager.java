package com.ll.llgame.module.account.login;

import com.ll.llgame.module.common.event.CommonEvents;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.protocol.message.request.RequestResult;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The carrier's one-pass login through the NetEase quick-login SDK. It is available once the SDK
 * has pre-fetched the phone number of the SIM; the first {@link #isAvailable()} starts the
 * pre-fetch.
 */
public class QuickLoginManager {

    private static final String TAG = "QuickLoginManager";
    private static final String BUSINESS_ID = "llgame";

    private static final QuickLoginManager INSTANCE = new QuickLoginManager();

    /**
     * Set before the SDK call, so the pre-fetch is asked for at most once per process. A failed
     * pre-fetch is never tried again.
     */
    private boolean prefetchStarted;
    private boolean available;
    private String mobileNumber = "";

    public static QuickLoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the state at the time of the call. It stays false until the pre-fetch has reported
     * success.
     */
    public boolean isAvailable() {
        if (!prefetchStarted) {
            prefetchStarted = true;
            // The listener writes both fields. mobileNumber is later sent along with the one-pass
            // token.
            sdk().prefetchMobileNumber(new QuickLoginPreMobileListener() {
                @Override
                public void onGetMobileNumberSuccess(String ydToken, String mobile) {
                    mobileNumber = mobile;
                    available = true;
                }

                @Override
                public void onGetMobileNumberError(String ydToken, String msg) {
                    Logger.log(TAG, "prefetch failed: " + msg);
                    available = false;
                }
            });
        }
        return available;
    }

    /**
     * Starts the one-pass login; the result comes as a LoginResultEvent. Returns false when the
     * one-pass login is not available.
     */
    public boolean login() {
        if (!isAvailable()) {
            return false;
        }
        // EventBus throws if the same subscriber registers twice. The check also covers a login()
        // started again before the previous result event arrived.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sdk().onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(String ydToken, String accessCode) {
                // A false from loginByOnePass is reported the same way as a token error, with an
                // empty RequestResult.
                if (!LoginManager.loginByOnePass(mobileNumber, accessCode, ydToken)) {
                    LoginManager.onLoginFailed(new RequestResult());
                }
            }

            @Override
            public void onGetTokenError(String ydToken, String msg) {
                Logger.log(TAG, "one-pass failed: " + msg);
                LoginManager.onLoginFailed(new RequestResult());
            }
        });
        return true;
    }

    /** The one-pass login ended: stop listening until the next one. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResultEvent(CommonEvents.LoginResultEvent event) {
        // Every result, success or failure, unregisters the subscriber, so the next login()
        // registers it again.
        EventBus.getDefault().unregister(this);
    }

    private static QuickLogin sdk() {
        return QuickLogin.getInstance(AppContext.getContext(), BUSINESS_ID);
    }
}
