package com.ll.llgame.b.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.R;
import com.ll.llgame.model.UserInfo;
import com.xxlib.utils.AppContext;

/**
 * Keeps the signed-in user. The login (uin, login key, account, phone and profile) is saved to its
 * own SharedPreferences file, and the Application brings it back at start with
 * {@link #restore(Context)}.
 */
public class UserInfoManager {

    private static final String PREFS_NAME = "user_info";
    private static final String KEY_UIN = "uin";
    private static final String KEY_LOGIN_KEY = "login_key";
    private static final String KEY_ACCOUNT_NAME = "account_name";
    private static final String KEY_PHONE_NUM = "phone_num";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_HEAD_IMG_URL = "head_img_url";
    private static final String KEY_SMALL_HEAD_IMG_URL = "small_head_img_url";
    private static final String KEY_VIP_LEVEL = "vip_level";

    private static UserInfo userInfo = new UserInfo();

    /** Told whether a user info request succeeded. */
    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    /** The signed-in user; an empty, not logged-in one when nobody is. Never null. */
    public static UserInfo getUserInfo() {
        return userInfo;
    }

    /** The icon of a VIP level: level 0 (not a VIP) has its own. */
    public static int getVipLevelIcon(int level) {
        return level > 0 ? R.drawable.icon_vip_level : R.drawable.icon_vip_level_none;
    }

    /** The signed-in user's account name, "" when nobody is. */
    public static String getAccountName() {
        return userInfo.getAccountName();
    }

    /** Brings back the login saved by the last run. */
    public static void restore(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        UserInfo info = new UserInfo();
        info.setUin(prefs.getLong(KEY_UIN, 0));
        info.setLoginKey(prefs.getString(KEY_LOGIN_KEY, ""));
        info.setAccountName(prefs.getString(KEY_ACCOUNT_NAME, ""));
        info.setPhoneNum(prefs.getString(KEY_PHONE_NUM, ""));
        info.setNickName(prefs.getString(KEY_NICK_NAME, ""));
        info.setHeadImgUrl(prefs.getString(KEY_HEAD_IMG_URL, ""));
        info.setSmallHeadImgUrl(prefs.getString(KEY_SMALL_HEAD_IMG_URL, ""));
        info.setVipLevel(prefs.getInt(KEY_VIP_LEVEL, 0));
        userInfo = info;
    }

    /** Replaces the signed-in user (after a login or a user info reply) and saves the login. */
    public static void setUserInfo(UserInfo info) {
        userInfo = info;
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        prefs.edit()
                .putLong(KEY_UIN, info.getUin())
                .putString(KEY_LOGIN_KEY, info.getLoginKey())
                .putString(KEY_ACCOUNT_NAME, info.getAccountName())
                .putString(KEY_PHONE_NUM, info.getPhoneNum())
                .putString(KEY_NICK_NAME, info.getNickName())
                .putString(KEY_HEAD_IMG_URL, info.getHeadImgUrl())
                .putString(KEY_SMALL_HEAD_IMG_URL, info.getSmallHeadImgUrl())
                .putInt(KEY_VIP_LEVEL, info.getVipLevel())
                .apply();
    }

    /** Forgets the user and the saved login, and tells the login listeners (state 2). */
    public static void logout() {
        userInfo = new UserInfo();
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
        LoginNavigator.getInstance().setState(LoginNavigator.STATE_LOGOUT);
    }

    /**
     * Asks the account server for the signed-in user's info and keeps the reply.
     * The request (UserInfoRequest.requestUserInfo) needs the account schema that the account
     * issue brings; until then the callback hears onFailure and the kept info stays as it is.
     */
    public static void requestUserInfo(Callback callback) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
