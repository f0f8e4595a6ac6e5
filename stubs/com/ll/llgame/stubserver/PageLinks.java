// Stand-in for the links on the larger app's web pages that open this app's screens: each calls the
// JS bridge's LLJsBridge.jumpToPage with a page name of com.ll.llgame.view.activity.ConnectActivity.
package com.ll.llgame.stubserver;

import com.proto.model.BaseProto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * The links under a page's title: {@code user_center} (nickname, avatar, password, bound phone),
 * {@code my_wallet} (the bill) and {@code my_voucher} (the vouchers of the user its url names by
 * uin and login_key, each 果币卡 a link to its records). Called under the store's lock.
 */
final class PageLinks {

    private PageLinks() {
    }

    static String html(String name, String query, StubStore store) throws JSONException {
        StringBuilder html = new StringBuilder();
        if ("user_center".equals(name)) {
            link(html, "修改昵称", "user_info", "{\"type\":2}");
            link(html, "修改头像", "user_info", "{\"type\":3}");
            link(html, "修改密码", "reset_password", "{}");
            link(html, "更换手机号", "bind_phone", "{\"type\":3}");
        } else if ("my_wallet".equals(name)) {
            link(html, "账单", "bill", "{}");
        } else if ("my_voucher".equals(name)) {
            // The user's received vouchers (records.<uin>, RecordHandlers), none for a key not the user's.
            JSONObject user = RecordHandlers.user(BaseProto.Packet.newBuilder().setBaseInfo(BaseProto.BaseInfo
                    .newBuilder().setUin(param(query, "uin")).setToken(param(query, "login_key"))).build(), store);
            JSONArray received = user == null ? new JSONArray() : user.getJSONArray("received");
            for (int i = 0; i < received.length(); i++) {
                String id = received.getString(i);
                String voucherName = RecordHandlers.findVoucher(store, received.getLong(i)).optString("voucher_name");
                if (user.getJSONObject("cards").has(id)) {
                    link(html, voucherName, "voucher_record", "{\"id\":" + id + "}");
                } else {
                    html.append("<p>").append(voucherName).append("</p>");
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
