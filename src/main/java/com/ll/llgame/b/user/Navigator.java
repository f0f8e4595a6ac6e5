package com.ll.llgame.b.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ll.llgame.module.account.view.activity.AccountLoginActivity;
import com.ll.llgame.module.account.view.activity.PhoneVerifyCodeLoginActivity;
import com.ll.llgame.module.account.view.activity.ResetPassWordActivity;
import com.xxlib.utils.AppContext;

import config.PageIds;

/** Opens the app's screens and pages. */
public class Navigator {

    // ---- account ----

    /** The phone and SMS code login. */
    public static void openPhoneLogin(boolean fromAuth) {
        startFromApp(new Intent(AppContext.getContext(), PhoneVerifyCodeLoginActivity.class), fromAuth);
    }

    /** The account and password login. */
    public static void startAccountLogin(boolean fromAuth) {
        startFromApp(new Intent(AppContext.getContext(), AccountLoginActivity.class), fromAuth);
    }

    /** Resetting the password. */
    public static void openFindPassword(Context context) {
        context.startActivity(new Intent(context, ResetPassWordActivity.class));
    }

    public static void openQuestionPage(Context context, String title) {
        jumpToWebPage(context, title, PageIds.LOGIN_HELP, false, "", false);
    }

    public static void startUserAgreement(Context context) {
        jumpToWebPage(context, "", PageIds.USER_AGREEMENT, false, "", false);
    }

    /**
     * Opens a web page. Until the app's own web page screen is written, the system's viewer shows
     * it (the title and the flags are not shown there).
     */
    public static void jumpToWebPage(Context context, String title, String url, boolean fullScreen, String pkgName,
                                     boolean showShare) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void startFromApp(Intent intent, boolean fromAuth) {
        intent.putExtra("IS_FROM_AUTH", fromAuth).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }
}
