package com.ll.llgame.b.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ll.llgame.module.my_income.view.activity.WithdrawActivity;
import com.xxlib.utils.AppContext;

import config.PageIds;

/**
 * Opens the app's screens. A target whose screen this program holds starts it; the others open
 * their web page in SimpleWebViewActivity.
 */
public class Navigator {

    /** The web page screen; named, not referenced, because it belongs to the web module. */
    public static final String WEB_VIEW_ACTIVITY = "com.ll.llgame.view.activity.SimpleWebViewActivity";
    public static final String EXTRA_WEBVIEW_URL = "webview_url";
    public static final String EXTRA_WEBVIEW_TITLE = "webview_title";

    // ---- my income ----

    public static void jumpToWithdraw() {
        Context context = AppContext.getContext();
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The help page on a topic, for example "提现". */
    public static void openTipsLink(Context context, String topic) {
        jumpToWebPage(context, topic, Uri.parse(PageIds.HELP_TIPS).buildUpon()
                .appendQueryParameter("topic", topic).build().toString());
    }

    public static void jumpToBindWeChat() {
        Context context = AppContext.getContext();
        Intent intent = webPageIntent(context, "", PageIds.BIND_WECHAT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- web pages and service ----

    public static void jumpToWebPage(Context context, String title, String url) {
        context.startActivity(webPageIntent(context, title, url));
    }

    /** Customer service, told which page the user came from. */
    public static void jumpToCustomerService(Context context, String source) {
        jumpToWebPage(context, "", Uri.parse(PageIds.CUSTOMER_SERVICE).buildUpon()
                .appendQueryParameter("from", source).build().toString());
    }

    private static Intent webPageIntent(Context context, String title, String url) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), WEB_VIEW_ACTIVITY);
        intent.putExtra(EXTRA_WEBVIEW_URL, url);
        intent.putExtra(EXTRA_WEBVIEW_TITLE, title);
        return intent;
    }
}
