package com.ll.llgame.b.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xxlib.utils.AppContext;

import config.PageIds;
import module.game_detail.GameDetailActivity;

/**
 * Opens the app's screens. A target whose screen this program holds starts that screen; a page of
 * the larger app opens as a web page.
 */
public class Navigator {

    // ---- game detail (issue 8) ----

    /**
     * Opens a game's detail page, by its id when it is positive, else by its package name.
     */
    public static void openGameDetail(Context context, String name, String pkgName, long softId) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("INTENT_KEY_ID", softId);
        intent.putExtra("INTENT_KEY_PKG_NAME", pkgName);
        intent.putExtra("INTENT_KEY_APP_NAME", name);
        start(context, intent);
    }

    /** The try-play tasks of a game. */
    public static void jumpToTryPlay(long goodsId) {
        Intent intent = new Intent();
        intent.setClassName(AppContext.getContext(), "com.ll.llgame.module.task.view.activity.TryPlayTaskActivity");
        intent.putExtra("INTENT_KEY_OF_TRY_PLAY_TASK_INFO_ID", goodsId);
        start(AppContext.getContext(), intent);
    }

    /** The feedback screen. */
    public static void jumpToFeedback(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "module.feedback.FeedbackActivity");
        start(context, intent);
    }

    /** Customer service; source names the screen it was opened from. */
    public static void jumpToCustomerService(Context context, String source) {
        jumpToWebPage(context, "客服", PageIds.CUSTOMER_SERVICE + "?source=" + source);
    }

    public static void jumpToMyGift(Context context) {
        jumpToWebPage(context, "我的礼包", PageIds.MY_GIFT);
    }

    /** Selling a small account of a game. */
    public static void startSellAccount(long softId) {
        jumpToWebPage(AppContext.getContext(), "卖号", PageIds.SELL_ACCOUNT + "?game=" + softId);
    }

    /** Recycling a small account of a game. */
    public static void startRecycleAccount(long softId) {
        jumpToWebPage(AppContext.getContext(), "小号回收", PageIds.RECYCLE_ACCOUNT + "?game=" + softId);
    }

    /** A web page in the app's web screen (SimpleWebViewActivity, issue 4). */
    public static void jumpToWebPage(Context context, String title, String url) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.ll.llgame.view.activity.SimpleWebViewActivity");
        intent.putExtra("INTENT_KEY_WEBVIEW_TITLE", title);
        intent.putExtra("INTENT_KEY_WEBVIEW_URL", url);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
