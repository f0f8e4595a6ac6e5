package com.ll.llgame.b.user;

import android.app.Activity;
import android.content.Context;

import com.ll.llgame.model.UserInfo;
import com.ll.llgame.utils.ActivityStack;
import com.xxlib.utils.AppContext;

/**
 * Old entry point to the account and app state; each member hands over to the class that now
 * holds it (AppContext, ActivityStack, UserInfoManager).
 */
public class AccountManager {

    /**
     * Created eagerly. It holds no state: each getter reads the current value from its owner, so a
     * caller never gets an older copy.
     */
    private static final AccountManager instance = new AccountManager();

    public static AccountManager getInstance() {
        return instance;
    }

    /** The application context ({@link AppContext#getContext()}). */
    public Context getContext() {
        return AppContext.getContext();
    }

    /** The top activity ({@link ActivityStack#getCurrentActivity()}). */
    public Activity getCurrentActivity() {
        return ActivityStack.getCurrentActivity();
    }

    /** The signed-in user's info ({@link UserInfoManager#getUserInfo()}). */
    public UserInfo getAccountInfo() {
        return UserInfoManager.getUserInfo();
    }
}
