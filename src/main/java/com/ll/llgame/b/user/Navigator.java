package com.ll.llgame.b.user;

import android.content.Context;
import android.content.Intent;

import com.ll.llgame.module.settings.view.activity.ServerAndHelpActivity;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.CommonUtils;

import config.PageIds;
import module.feedback.FeedbackActivity;

/**
 * Opens the app's screens by target.
 */
public class Navigator {

    // ---- settings, help and feedback ----

    /** The service-and-help page; {@code from} names the page it was opened from. */
    public static void jumpToServerAndHelp(Context context, String from) {
        Intent intent = new Intent(context, ServerAndHelpActivity.class);
        intent.putExtra("from", from);
        start(context, intent);
    }

    public static void jumpToFeedback(Context context) {
        start(context, new Intent(context, FeedbackActivity.class));
    }

    /**
     * The customer-service page. It opens in the browser until the app's web page screen
     * (SimpleWebViewActivity) exists.
     */
    public static void jumpToCustomerService() {
        CommonUtils.openUrl(AppContext.getContext(), PageIds.CUSTOMER_SERVICE);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
