package com.ll.llgame.b.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ll.llgame.module.pay.api.IGPPayObsv;
import com.xxlib.utils.AppContext;

import java.util.Locale;

import config.PageIds;

/**
 * Opens the screen of a target. Targets whose screen this program does not hold open their page
 * (a {@link PageIds} URL) in the web screen, SimpleWebViewActivity.
 */
public class Navigator {

    /** The web screen; it reads the page from {@link #EXTRA_URL} and its title from {@link #EXTRA_TITLE}. */
    public static final String WEB_ACTIVITY = "com.ll.llgame.view.activity.SimpleWebViewActivity";
    public static final String EXTRA_URL = "webview_url";
    public static final String EXTRA_TITLE = "webview_title";

    // ---- main screen (LLMainActivity, MineHeaderHolder, OfficialRecommendHolder) ----

    /** A url starting with "/" is a page of the app's server (PageIds.BASE). */
    public static void jumpToWebPage(Context context, String title, String url) {
        if (url != null && url.startsWith("/")) {
            url = PageIds.BASE + url;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), WEB_ACTIVITY);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openGameDetail(Context context, String name, String pkgName, long softId) {
        jumpToWebPage(context, name, String.format(Locale.US, PageIds.GAME_DETAIL_PAGE, pkgName, softId));
    }

    public static void openGoodsDetail(long goodsId) {
        jumpToWebPage(AppContext.getContext(), "", String.format(Locale.US, PageIds.GOODS_DETAIL_PAGE, goodsId));
    }

    public static void jumpToMyReservation() {
        jumpToWebPage(AppContext.getContext(), "我的预约", PageIds.MY_RESERVATION);
    }

    public static void jumpToUserCenter() {
        jumpToWebPage(AppContext.getContext(), "个人中心", PageIds.USER_CENTER);
    }

    public static void jumpToMyVoucher() {
        jumpToWebPage(AppContext.getContext(), "我的代金券", PageIds.MY_VOUCHER);
    }

    public static void jumpToMyGift(Context context) {
        jumpToWebPage(context, "我的礼包", PageIds.MY_GIFT);
    }

    public static void jumpToMyWallet(Context context, IGPPayObsv observer) {
        jumpToWebPage(context, "我的钱包", PageIds.MY_WALLET);
    }

    public static void jumpToMyMessage() {
        jumpToWebPage(AppContext.getContext(), "我的消息", PageIds.MY_MESSAGE);
    }

    public static void jumpToMyComment() {
        jumpToWebPage(AppContext.getContext(), "我的点评", PageIds.MY_COMMENT);
    }

    public static void jumpToGameRights(Context context) {
        jumpToWebPage(context, "游戏权益", PageIds.GAME_RIGHTS);
    }

    public static void jumpToMyQuestion() {
        jumpToWebPage(AppContext.getContext(), "我的问答", PageIds.MY_QUESTION);
    }

    public static void jumpToVipCenter() {
        jumpToWebPage(AppContext.getContext(), "VIP", PageIds.VIP);
    }

    public static void jumpToWechatRemind() {
        jumpToWebPage(AppContext.getContext(), "微信提醒", PageIds.WECHAT_REMIND);
    }

    public static void jumpToMyFavorite() {
        jumpToWebPage(AppContext.getContext(), "我的收藏", PageIds.MY_FAVORITE);
    }

    /** @param from where the user came from, e.g. "个人中心" */
    public static void jumpToServerAndHelp(Context context, String from) {
        jumpToWebPage(context, "帮助中心", PageIds.HELP_CENTER);
    }
}
