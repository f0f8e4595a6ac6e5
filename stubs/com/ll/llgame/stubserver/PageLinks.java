// Stand-in for the links on the larger app's web pages that open this app's screens: each calls the
// JS bridge's LLJsBridge.jumpToPage with a page name of com.ll.llgame.view.activity.ConnectActivity.
package com.ll.llgame.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The links under a page's title: {@code user_center} (nickname, avatar, password, bound phone),
 * {@code my_wallet} (the bill) and {@code my_voucher} (the vouchers of the user its url names by
 * uin and login_key, each 果币卡 a link to its records). Called under the store's lock.
 */
final class PageLinks {

    private PageLinks() {
    }

    static String html(String name, String query, StubStore store) {
        StringBuilder html = new StringBuilder();
        if ("user_center".equals(name)) {
            link(html, "修改昵称", "user_info", "{\"type\":2}");
            link(html, "修改头像", "user_info", "{\"type\":3}");
            link(html, "修改密码", "reset_password", "{}");
            link(html, "更换手机号", "bind_phone", "{\"type\":3}");
        } else if ("my_wallet".equals(name)) {
            link(html, "账单", "bill", "{}");
        } else if ("my_voucher".equals(name)) {
            for (JSONObject v : heldVouchers(store, param(query, "uin"), param(query, "login_key"))) {
                if (v.optBoolean("card")) {
                    link(html, v.optString("name"), "voucher_record", "{\"id\":" + v.optLong("id") + "}");
                } else {
                    html.append("<p>").append(v.optString("name")).append("</p>");
                }
            }
        }
        return html.toString();
    }

    private static void link(StringBuilder html, String text, String page, String params) {
        String json = "{\"page_name\":\"" + page + "\",\"page_params\":" + params + "}";
        html.append("<p><a href=\"javascript:LLJsBridge.jumpToPage('").append(json.replace("\"", "&quot;"))
                .append("','')\">").append(text).append("</a></p>");
    }

    /**
     * The vouchers the user holds, each {id, name, card}, or none when the key is not the user's.
     * Reads the store's records data: records.users.&lt;uin&gt; {token, received, cards} and
     * records.vouchers.&lt;game id&gt;[] {id, voucher_name}.
     */
    private static List<JSONObject> heldVouchers(StubStore store, String uin, String loginKey) {
        List<JSONObject> held = new ArrayList<>();
        JSONObject records = store.data().optJSONObject("records");
        JSONObject user = records.optJSONObject("users").optJSONObject(uin);
        if (user == null || !user.optString("token").equals(loginKey)) {
            return held;
        }
        JSONArray received = user.optJSONArray("received");
        JSONObject games = records.optJSONObject("vouchers");
        for (Iterator<String> it = games.keys(); it.hasNext(); ) {
            JSONArray vouchers = games.optJSONArray(it.next());
            for (int i = 0; i < vouchers.length(); i++) {
                JSONObject v = vouchers.optJSONObject(i);
                for (int j = 0; j < received.length(); j++) {
                    if (received.optLong(j) == v.optLong("id")) {
                        held.add(new JSONObject(Map.of("id", v.optLong("id"), "name", v.optString("voucher_name"),
                                "card", user.optJSONObject("cards").has(String.valueOf(v.optLong("id"))))));
                    }
                }
            }
        }
        return held;
    }

    /** A query parameter's value, "" when absent. */
    private static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
