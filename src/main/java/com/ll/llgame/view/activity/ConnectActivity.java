/*
 * A one-shot relay. createIntent accepts only the eight known page names and stores the name and
 * the raw JSON text as extras. onCreate reads them back, parses the JSON, and starts the matching
 * screen through Navigator or a direct Intent. No layout is set, and the activity finishes
 * straight after dispatching, whether or not a screen was started.
 */
package com.ll.llgame.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.game.proto.VoucherProto;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.module.account.view.activity.GPPhoneBindActivity;
import com.ll.llgame.module.account.view.activity.ResetPassWordActivity;
import com.ll.llgame.module.account.view.activity.SetUserInfoActivity;
import com.ll.llgame.module.bill.view.activity.BillActivity;
import com.ll.llgame.module.voucher.view.VoucherRecordActivity;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Opens a screen of the app named by a web page (its page name and JSON parameters), then
 * finishes. Page names: {@value #PAGE_WEB} {url, title}, {@value #PAGE_GAME_DETAIL}
 * {softId, package, gameName}, {@value #PAGE_MAIN}, {@value #PAGE_USER_INFO} {type: 2 nickname,
 * 3 avatar}, {@value #PAGE_RESET_PASSWORD}, {@value #PAGE_BIND_PHONE} {type: 1 bind, 2 confirm the
 * old phone, 3 change it}, {@value #PAGE_BILL}, {@value #PAGE_VOUCHER_RECORD} {id: the 果币卡's id}.
 */
public class ConnectActivity extends Activity {

    public static final String PAGE_WEB = "webview";
    public static final String PAGE_GAME_DETAIL = "game_detail";
    public static final String PAGE_MAIN = "main";
    public static final String PAGE_USER_INFO = "user_info";
    public static final String PAGE_RESET_PASSWORD = "reset_password";
    public static final String PAGE_BIND_PHONE = "bind_phone";
    public static final String PAGE_BILL = "bill";
    public static final String PAGE_VOUCHER_RECORD = "voucher_record";

    private static final String KEY_PAGE_NAME = "page_name";
    private static final String KEY_PAGE_PARAMS = "page_params";

    /** An intent opening the named page, or null when the app has no such page. */
    public static Intent createIntent(Context context, String pageName, String pageParams) {
        // Any other name, null included, gives null, so the caller can tell the page is
        // unsupported. For example, "bill" passes and "shop" gives null.
        if (!Arrays.asList(PAGE_WEB, PAGE_GAME_DETAIL, PAGE_MAIN, PAGE_USER_INFO, PAGE_RESET_PASSWORD,
                PAGE_BIND_PHONE, PAGE_BILL, PAGE_VOUCHER_RECORD).contains(pageName)) {
            return null;
        }
        Intent intent = new Intent(context, ConnectActivity.class);
        intent.putExtra(KEY_PAGE_NAME, pageName);
        // The params are stored as raw text, not parsed, so invalid JSON is not rejected here; it
        // only shows up in onCreate.
        intent.putExtra(KEY_PAGE_PARAMS, pageParams);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pageName = getIntent().getStringExtra(KEY_PAGE_NAME);
        // parse always returns an object, which is empty when the JSON is missing or invalid. So
        // the optString, optLong and optInt reads below fall back to their default values instead
        // of throwing.
        JSONObject params = parse(getIntent().getStringExtra(KEY_PAGE_PARAMS));
        if (PAGE_WEB.equals(pageName)) {
            // jumpToWebPage takes the title first and the url second, the reverse of the order in
            // the class comment.
            Navigator.jumpToWebPage(this, params.optString("title"), params.optString("url"));
        } else if (PAGE_GAME_DETAIL.equals(pageName)) {
            Navigator.openGameDetail(this, params.optString("gameName"), params.optString("package"),
                    params.optLong("softId"));
        } else if (PAGE_MAIN.equals(pageName)) {
            Navigator.openMainPage(this);
        } else if (PAGE_USER_INFO.equals(pageName)) {
            // When the params have no type, 2 is used.
            startActivity(new Intent(this, SetUserInfoActivity.class).putExtra("type", params.optInt("type", 2)));
        } else if (PAGE_RESET_PASSWORD.equals(pageName)) {
            startActivity(new Intent(this, ResetPassWordActivity.class));
        } else if (PAGE_BIND_PHONE.equals(pageName)) {
            // When the params have no type, 1 is used.
            startActivity(new Intent(this, GPPhoneBindActivity.class).putExtra("type", params.optInt("type", 1)));
        } else if (PAGE_BILL.equals(pageName)) {
            startActivity(new Intent(this, BillActivity.class));
        } else if (PAGE_VOUCHER_RECORD.equals(pageName)) {
            // Only the id is known here, so a VoucherInfo is built with just that id and wrapped
            // in a VoucherItem whose first argument is 2. A missing id sends 0.
            VoucherRecordActivity.start(this, new VoucherItem(2,
                    VoucherProto.VoucherInfo.newBuilder().setId(params.optLong("id")).build()));
        }
        // Reached on every path, including a page name that matches no branch, which starts
        // nothing. So the relay itself never stays open.
        finish();
    }

    private static JSONObject parse(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }
}
