package com.ll.llgame.b.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.R;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.account.request.UserInfoRequest;
import com.proto.model.UserProto;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestResult;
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
    private static final String KEY_REAL_NAME = "real_name";
    private static final String KEY_REAL_ID = "real_id";

    /**
     * Starts empty, so getUserInfo never returns null, even before restore.
     */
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
        // Only two icons: every positive level shares one, and 0 or a negative level gets the
        // "none" icon.
        return level > 0 ? R.drawable.icon_vip_level : R.drawable.icon_vip_level_none;
    }

    /** The signed-in user's account name, "" when nobody is. */
    public static String getAccountName() {
        return userInfo.getAccountName();
    }

    /** Brings back the login saved by the last run. */
    public static void restore(Context context) {
        // Reads the file that setUserInfo writes. Missing keys give an empty user: uin 0, empty
        // strings and VIP level 0.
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
        info.setRealName(prefs.getString(KEY_REAL_NAME, ""));
        info.setRealId(prefs.getString(KEY_REAL_ID, ""));
        // Balance and reward amount are never saved, so after a restart they start from UserInfo's
        // defaults.
        userInfo = info;
    }

    /** Replaces the signed-in user (after a login or a user info reply) and saves the login. */
    public static void setUserInfo(UserInfo info) {
        // The in-memory user changes even when prefs() is null because there is no context yet;
        // only the save is skipped then.
        userInfo = info;
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        // apply() writes in the background. The keys must match the ones restore reads.
        prefs.edit()
                .putLong(KEY_UIN, info.getUin())
                .putString(KEY_LOGIN_KEY, info.getLoginKey())
                .putString(KEY_ACCOUNT_NAME, info.getAccountName())
                .putString(KEY_PHONE_NUM, info.getPhoneNum())
                .putString(KEY_NICK_NAME, info.getNickName())
                .putString(KEY_HEAD_IMG_URL, info.getHeadImgUrl())
                .putString(KEY_SMALL_HEAD_IMG_URL, info.getSmallHeadImgUrl())
                .putInt(KEY_VIP_LEVEL, info.getVipLevel())
                .putString(KEY_REAL_NAME, info.getRealName())
                .putString(KEY_REAL_ID, info.getRealId())
                .apply();
    }

    /**
     * Keeps the user of an account server reply (login, user info, profile). A reply without a
     * login key keeps the current one.
     */
    public static void setUserInfo(UserProto.UserInfoRes reply) {
        UserInfo info = new UserInfo();
        info.setUin(reply.getUin());
        // An empty login key in the reply keeps the current key instead of clearing it.
        info.setLoginKey(reply.getLoginKey().isEmpty() ? userInfo.getLoginKey() : reply.getLoginKey());
        info.setAccountName(reply.getAccount());
        info.setPhoneNum(reply.getPhone());
        info.setNickName(reply.getNickName());
        info.setHeadImgUrl(reply.getHeadImgUrl());
        // The small head image gets the same url as the full one.
        info.setSmallHeadImgUrl(reply.getHeadImgUrl());
        info.setRealName(reply.getRealName());
        info.setRealId(reply.getRealId());
        // VIP level, balance and reward amount carry over from the current user; they are not
        // taken from this reply.
        info.setVipLevel(userInfo.getVipLevel());
        info.setBalance(userInfo.getBalance());
        info.setRewardAmount(userInfo.getRewardAmount());
        setUserInfo(info);
    }

    /**
     * Tells the UID server that the user logs out (command 1507), then forgets the user and the
     * saved login, and tells the login listeners (state 2).
     */
    public static void logout() {
        // The server is told only when someone was logged in. The request has no callback, so the
        // local logout goes ahead without waiting.
        if (userInfo.isLogined()) {
            UserInfoRequest.requestLogout(null);
        }
        userInfo = new UserInfo();
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // clear() empties the whole user_info file, not just the login keys.
            prefs.edit().clear().apply();
        }
        // Listeners hear STATE_LOGOUT after the user and the file are cleared, so they read an
        // empty user.
        LoginNavigator.getInstance().setState(LoginNavigator.STATE_LOGOUT);
    }

    /**
     * Asks the account server for the signed-in user's info and keeps the reply. The callback
     * (may be null) hears onFailure when nothing could be sent or the server refused.
     */
    public static void requestUserInfo(final Callback callback) {
        boolean sent = UserInfoRequest.requestUserInfo(new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                // The reply is kept before the callback runs, so the callback sees the new user.
                setUserInfo((UserProto.UserInfoRes) result.data);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(RequestResult result) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        });
        // When nothing was sent no RequestCallback will come, so the callback hears onFailure here
        // instead.
        if (!sent && callback != null) {
            callback.onFailure();
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
