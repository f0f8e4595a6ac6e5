package com.ll.llgame.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ll.llgame.b.user.Navigator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a screen of the app named by a web page (its page name and JSON parameters), then
 * finishes. Page names: {@value #PAGE_WEB} {url, title}, {@value #PAGE_GAME_DETAIL}
 * {softId, package, gameName}, {@value #PAGE_MAIN}.
 */
public class ConnectActivity extends Activity {

    public static final String PAGE_WEB = "webview";
    public static final String PAGE_GAME_DETAIL = "game_detail";
    public static final String PAGE_MAIN = "main";

    private static final String KEY_PAGE_NAME = "page_name";
    private static final String KEY_PAGE_PARAMS = "page_params";

    /** An intent opening the named page, or null when the app has no such page. */
    public static Intent createIntent(Context context, String pageName, String pageParams) {
        if (!PAGE_WEB.equals(pageName) && !PAGE_GAME_DETAIL.equals(pageName) && !PAGE_MAIN.equals(pageName)) {
            return null;
        }
        Intent intent = new Intent(context, ConnectActivity.class);
        intent.putExtra(KEY_PAGE_NAME, pageName);
        intent.putExtra(KEY_PAGE_PARAMS, pageParams);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pageName = getIntent().getStringExtra(KEY_PAGE_NAME);
        JSONObject params = parse(getIntent().getStringExtra(KEY_PAGE_PARAMS));
        if (PAGE_WEB.equals(pageName)) {
            Navigator.jumpToWebPage(this, params.optString("title"), params.optString("url"));
        } else if (PAGE_GAME_DETAIL.equals(pageName)) {
            Navigator.openGameDetail(this, params.optString("gameName"), params.optString("package"),
                    params.optLong("softId"));
        } else if (PAGE_MAIN.equals(pageName)) {
            Navigator.openMainPage(this);
        }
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
