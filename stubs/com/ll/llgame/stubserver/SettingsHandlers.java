// Stand-in for the game server's settings, help, feedback, upload and favourite commands.
package com.ll.llgame.stubserver;

import com.app.proto.BaseApi;
import com.app.proto.FileProto;
import com.app.proto.FileUpload;
import com.app.proto.ResponseProto;
import com.game.proto.AppAPIData;
import com.game.proto.FavoriteProtos;
import com.game.proto.HelpData;
import com.proto.model.BaseProto;
import com.proto.model.FeedbackProtos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers from the seed's "settings" object: "update" (the latest version and its offer), "help"
 * (the questions; "help_result", when set, is the result the help answer carries), "feedbacks"
 * and "uploads" (what was received) and "favorites" (per uin, per type, the favourite ids, newest
 * first). A favourite of type 1 is a game of the store's games
 * table, of type 2 one of a game's mini accounts ({@code accounts}).
 */
final class SettingsHandlers {

    static final int CMD_CHECK_UPDATE = 1001;
    static final int CMD_HELP_LIST = 1002;
    static final int CMD_UPLOAD_PICS = 1003;
    static final int CMD_FEEDBACK = 1004;
    static final int CMD_FAVORITE_LIST = 1005;
    static final int CMD_FAVORITE_CHANGE = 1006;

    static final int RESULT_LOGIN_EXPIRED = 1001;
    static final int RESULT_NO_SUCH_ITEM = 1010;

    private SettingsHandlers() {
    }

    static void register(StubServer server) {
        server.register(CMD_CHECK_UPDATE, SettingsHandlers::checkUpdate);
        server.register(CMD_HELP_LIST, SettingsHandlers::helpList);
        server.register(CMD_UPLOAD_PICS, SettingsHandlers::uploadPics);
        server.register(CMD_FEEDBACK, SettingsHandlers::feedback);
        server.register(CMD_FAVORITE_LIST, SettingsHandlers::favoriteList);
        server.register(CMD_FAVORITE_CHANGE, SettingsHandlers::favoriteChange);
    }

    private static JSONObject settings(StubStore store) throws JSONException {
        return store.data().getJSONObject("settings");
    }

    /** update_type 0 when the client's version is not older than the latest, else the seed's type. */
    private static ResponseProto.Response checkUpdate(BaseProto.Packet packet, StubStore store)
            throws Exception {
        AppAPIData.AppUpdateReq req = AppAPIData.AppUpdateReq.parseFrom(packet.getBody());
        JSONObject update = settings(store).getJSONObject("update");
        String latest = update.getString("latest_version");
        AppAPIData.AppUpdateRes.Builder res = AppAPIData.AppUpdateRes.newBuilder();
        if (compareVersions(req.getVersionName(), latest) < 0) {
            res.setUpdateType(update.getInt("update_type"))
                    .setVersionName(latest)
                    .setUpdateDesc(update.getString("desc"))
                    .setDownloadUrl(update.getString("download_url"));
        }
        return StubServer.ok(AppAPIData.AppAPIProto.newBuilder().setAppUpdateRes(res).build());
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseOrZero(x[i]) : 0;
            int q = i < y.length ? parseOrZero(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parseOrZero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static ResponseProto.Response helpList(BaseProto.Packet packet, StubStore store)
            throws Exception {
        JSONArray help = settings(store).getJSONArray("help");
        HelpData.HelpListRes.Builder res = HelpData.HelpListRes.newBuilder();
        for (int i = 0; i < help.length(); i++) {
            JSONObject item = help.getJSONObject(i);
            res.addHelpList(HelpData.HelpItem.newBuilder()
                    .setTitle(item.getString("title"))
                    .setContent(item.getString("content")));
        }
        return StubServer.ok(HelpData.HelpProto.newBuilder()
                .setResult(settings(store).optInt("help_result")).setHelpListRes(res).build());
    }

    /** Keeps each picture's name and size, and answers a URL per picture. */
    private static ResponseProto.Response uploadPics(BaseProto.Packet packet, StubStore store)
            throws Exception {
        FileUpload.UploadPicReq req = FileUpload.UploadPicReq.parseFrom(packet.getBody());
        JSONArray uploads = settings(store).getJSONArray("uploads");
        FileUpload.UploadPicResult.Builder result = FileUpload.UploadPicResult.newBuilder();
        for (FileUpload.PicFile pic : req.getPicsList()) {
            String url = "/upload/" + uploads.length() + "/" + pic.getName();
            uploads.put(new JSONObject().put("url", url).put("size", pic.getData().size()));
            result.addUrls(url);
        }
        return StubServer.ok(FileUpload.UploadResponse.newBuilder().setUploadPicResult(result).build());
    }

    /** Keeps the feedback; an empty content or a picture that was never uploaded is refused (result 1). */
    private static ResponseProto.Response feedback(BaseProto.Packet packet, StubStore store)
            throws Exception {
        FeedbackProtos.FeedbackReq req = FeedbackProtos.FeedbackReq.parseFrom(packet.getBody());
        JSONObject settings = settings(store);
        if (req.getContent().trim().isEmpty()) {
            return StubServer.ok(BaseApi.ApiResponse.newBuilder().setResult(1).setMsg("content required").build());
        }
        JSONArray files = new JSONArray();
        for (FileProto.FileObject file : req.getFilesList()) {
            if (!isUploaded(settings.getJSONArray("uploads"), file.getUrl())) {
                return StubServer.ok(BaseApi.ApiResponse.newBuilder().setResult(1).setMsg("unknown file").build());
            }
            files.put(file.getUrl());
        }
        settings.getJSONArray("feedbacks").put(new JSONObject()
                .put("uin", packet.getBaseInfo().getUin())
                .put("type", req.getTypeValue())
                .put("content", req.getContent())
                .put("qq", req.getQq())
                .put("contact", req.getContact())
                .put("contact_type", req.getContactType())
                .put("files", files));
        return StubServer.ok(BaseApi.ApiResponse.newBuilder().setResult(0).build());
    }

    private static boolean isUploaded(JSONArray uploads, String url) throws JSONException {
        for (int i = 0; i < uploads.length(); i++) {
            if (uploads.getJSONObject(i).getString("url").equals(url)) {
                return true;
            }
        }
        return false;
    }

    /** The favourite ids of the packet's user and type, created empty; null when nobody is logged in. */
    private static JSONArray favoriteIds(BaseProto.Packet packet, StubStore store, int type) throws JSONException {
        String uin = packet.getBaseInfo().getUin();
        if (uin.isEmpty()) {
            return null;
        }
        JSONObject favorites = settings(store).getJSONObject("favorites");
        JSONObject user = favorites.optJSONObject(uin);
        if (user == null) {
            user = new JSONObject();
            favorites.put(uin, user);
        }
        JSONArray ids = user.optJSONArray(String.valueOf(type));
        if (ids == null) {
            ids = new JSONArray();
            user.put(String.valueOf(type), ids);
        }
        return ids;
    }

    /** The game (type 1) or a game's mini account (type 2) of that id as a favourite, or null. */
    private static FavoriteProtos.FavoriteItem catalogItem(StubStore store, long id, int type) throws JSONException {
        JSONArray games = store.data().getJSONArray("games");
        for (int i = 0; i < games.length(); i++) {
            JSONObject game = games.getJSONObject(i);
            FavoriteProtos.FavoriteItem.Builder item = FavoriteProtos.FavoriteItem.newBuilder().setId(id).setType(type)
                    .setName(game.getString("name")).setIcon(game.optString("icon"));
            if (type == 1 && game.getLong("id") == id) {
                return item.setDesc(game.optString("desc")).build();
            }
            JSONArray accounts = game.optJSONArray("accounts");
            for (int j = 0; type == 2 && accounts != null && j < accounts.length(); j++) {
                JSONObject account = accounts.getJSONObject(j);
                if (account.getLong("id") == id) {
                    return item.setTitle(account.getString("title")).setPrice(account.getDouble("price")).build();
                }
            }
        }
        return null;
    }

    /** The page [start, start + count) of the user's favourites of the asked type. */
    private static ResponseProto.Response favoriteList(BaseProto.Packet packet, StubStore store)
            throws Exception {
        FavoriteProtos.FavoriteListReq req = FavoriteProtos.FavoriteListReq.parseFrom(packet.getBody());
        JSONArray ids = favoriteIds(packet, store, req.getType());
        if (ids == null) {
            return StubServer.fail(RESULT_LOGIN_EXPIRED, "login expired");
        }
        FavoriteProtos.FavoriteListRes.Builder res = FavoriteProtos.FavoriteListRes.newBuilder();
        for (int i = req.getStart(); i < ids.length() && i < req.getStart() + req.getCount(); i++) {
            res.addItems(catalogItem(store, ids.getLong(i), req.getType()));
        }
        return StubServer.ok(res.build());
    }

    /** Adds the item at the front of the user's favourites, or removes it. */
    private static ResponseProto.Response favoriteChange(BaseProto.Packet packet, StubStore store)
            throws Exception {
        FavoriteProtos.FavoriteChangeReq req = FavoriteProtos.FavoriteChangeReq.parseFrom(packet.getBody());
        JSONArray ids = favoriteIds(packet, store, req.getType());
        if (ids == null) {
            return StubServer.fail(RESULT_LOGIN_EXPIRED, "login expired");
        }
        if (catalogItem(store, req.getId(), req.getType()) == null) {
            return StubServer.fail(RESULT_NO_SUCH_ITEM, "no such item");
        }
        JSONArray kept = new JSONArray();
        if (req.getAdd()) {
            kept.put(req.getId());
        }
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getLong(i) != req.getId()) {
                kept.put(ids.getLong(i));
            }
        }
        settings(store).getJSONObject("favorites").getJSONObject(packet.getBaseInfo().getUin())
                .put(String.valueOf(req.getType()), kept);
        return StubServer.ok();
    }
}
