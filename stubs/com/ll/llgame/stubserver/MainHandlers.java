// Stand-in for the game server's main-screen commands: ads, reservation reminders, the
// discover tab's categories and games (from the store's one games table), the exchange's goods,
// and the mine tab's data.
package com.ll.llgame.stubserver;

import com.app.proto.ResponseProto;
import com.game.proto.EntranceProto;
import com.game.proto.MainTabProto;
import com.game.proto.NoticeProto;
import com.game.proto.RecommendProtos;
import com.proto.model.BaseProto;
import com.proto.model.GameProtos;
import com.server.proto.ReservationProto;
import com.server.proto.ad.ActivityConfig;
import com.server.proto.ad.AdInfo;
import com.server.proto.ad.AdListRes;
import com.server.proto.ad.Banner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Answers from the seed's "main" object. Reminders belong to whoever is signed in (any uin); a
 * request without a uin gets result {@link #RESULT_NOT_LOGGED_IN} where a login is needed.
 */
final class MainHandlers {

    static final int RESULT_NOT_LOGGED_IN = 1001;

    private MainHandlers() {
    }

    static void register(StubServer server) {
        server.register(301, (packet, store) -> StubServer.ok(ads(main(store))));
        server.register(302, MainHandlers::remindList);
        server.register(303, MainHandlers::markRemindRead);
        server.register(304, (packet, store) -> StubServer.ok(categories(main(store))));
        server.register(305, MainHandlers::categoryGames);
        server.register(306, (packet, store) -> StubServer.ok(recommend(store)));
        server.register(307, MainHandlers::exchangeGoods);
        server.register(308, (packet, store) -> StubServer.ok(officialRecommend(store)));
        server.register(309, MainHandlers::mineData);
    }

    private static JSONObject main(StubStore store) {
        return store.data().optJSONObject("main");
    }

    private static boolean loggedIn(BaseProto.Packet packet) {
        return !packet.getBaseInfo().getUin().isEmpty();
    }

    private static Banner banner(JSONObject o) {
        return Banner.newBuilder().setId(o.optLong("id")).setTitle(o.optString("title"))
                .setImageUrl(o.optString("image_url")).setJumpUrl(o.optString("jump_url")).build();
    }

    private static AdListRes ads(JSONObject main) throws JSONException {
        JSONObject ads = main.getJSONObject("ads");
        AdListRes.Builder res = AdListRes.newBuilder();
        JSONArray popups = ads.optJSONArray("popup");
        for (int i = 0; popups != null && i < popups.length(); i++) {
            JSONObject o = popups.getJSONObject(i);
            res.addPopupAds(AdInfo.newBuilder().setId(o.optLong("id")).setType(o.optInt("type")).setBanner(banner(o)));
        }
        if (ads.has("float")) {
            res.setFloatAd(banner(ads.getJSONObject("float")));
        }
        JSONArray banners = ads.optJSONArray("exchange_banners");
        for (int i = 0; banners != null && i < banners.length(); i++) {
            res.addExchangeBanners(banner(banners.getJSONObject(i)));
        }
        if (ads.has("activity_url")) {
            res.setActivityConfig(ActivityConfig.newBuilder().setUrl(ads.getString("activity_url")));
        }
        return res.build();
    }

    private static GameProtos.GoodsInfo game(StubStore store, long id) throws JSONException {
        JSONObject o = store.game(id);
        if (o == null) {
            throw new JSONException("no game " + id);
        }
        return toGoodsInfo(o);
    }

    /** Whether the game is in the category (its "categories"). */
    static boolean inCategory(JSONObject game, long category) throws JSONException {
        JSONArray categories = game.optJSONArray("categories");
        for (int j = 0; categories != null && j < categories.length(); j++) {
            if (categories.getLong(j) == category) {
                return true;
            }
        }
        return false;
    }

    private static GameProtos.GoodsInfo toGoodsInfo(JSONObject o) {
        GameProtos.GoodsInfo.Builder goods = GameProtos.GoodsInfo.newBuilder().setId(o.optLong("id"));
        goods.getBaseBuilder().setAppName(o.optString("name")).setPackageName(o.optString("pkg"))
                .getIconBuilder().setUrl(o.optString("icon"));
        return goods.build();
    }

    private static ResponseProto.Response remindList(BaseProto.Packet packet, StubStore store) throws JSONException {
        if (!loggedIn(packet)) {
            return StubServer.fail(RESULT_NOT_LOGGED_IN, "not logged in");
        }
        JSONArray reminders = main(store).getJSONArray("reminders");
        ResponseProto.RemindList.Builder list = ResponseProto.RemindList.newBuilder();
        for (int i = 0; i < reminders.length(); i++) {
            JSONObject o = reminders.getJSONObject(i);
            if (!o.optBoolean("read")) {
                list.addItems(ReservationProto.ReservationItem.newBuilder().setId(o.getLong("id"))
                        .setGoodsInfo(game(store, o.getLong("game_id"))));
            }
        }
        return ResponseProto.Response.newBuilder().setResult(0).setRemindList(list).build();
    }

    private static ResponseProto.Response markRemindRead(BaseProto.Packet packet, StubStore store) throws Exception {
        if (!loggedIn(packet)) {
            return StubServer.fail(RESULT_NOT_LOGGED_IN, "not logged in");
        }
        ReservationProto.MarkRemindReadReq req = ReservationProto.MarkRemindReadReq.parseFrom(packet.getBody());
        Set<Long> ids = new HashSet<>(req.getIdsList());
        JSONArray reminders = main(store).getJSONArray("reminders");
        for (int i = 0; i < reminders.length(); i++) {
            JSONObject o = reminders.getJSONObject(i);
            if (req.getAll() || ids.contains(o.getLong("id"))) {
                o.put("read", true);
            }
        }
        return StubServer.ok();
    }

    private static MainTabProto.CategoryListRes categories(JSONObject main) throws JSONException {
        JSONArray categories = main.getJSONArray("categories");
        MainTabProto.CategoryListRes.Builder res = MainTabProto.CategoryListRes.newBuilder();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject o = categories.getJSONObject(i);
            res.addCategories(MainTabProto.CategoryInfo.newBuilder().setId(o.getLong("id")).setName(o.getString("name")));
        }
        return res.build();
    }

    private static ResponseProto.Response categoryGames(BaseProto.Packet packet, StubStore store) throws Exception {
        MainTabProto.CategoryGamesReq req = MainTabProto.CategoryGamesReq.parseFrom(packet.getBody());
        JSONArray games = store.data().getJSONArray("games");
        List<GameProtos.GoodsInfo> matching = new ArrayList<>();
        for (int i = 0; i < games.length(); i++) {
            if (inCategory(games.getJSONObject(i), req.getCategoryId())) {
                matching.add(toGoodsInfo(games.getJSONObject(i)));
            }
        }
        return StubServer.ok(MainTabProto.GameListRes.newBuilder()
                .addAllGames(page(matching, req.getStart(), req.getCount())).build());
    }

    private static MainTabProto.GameListRes recommend(StubStore store) throws JSONException {
        JSONArray games = store.data().getJSONArray("games");
        MainTabProto.GameListRes.Builder res = MainTabProto.GameListRes.newBuilder();
        for (int i = 0; i < games.length(); i++) {
            if (games.getJSONObject(i).optBoolean("recommend")) {
                res.addGames(toGoodsInfo(games.getJSONObject(i)));
            }
        }
        return res.build();
    }

    private static RecommendProtos.RecommendGoods goods(StubStore store, JSONObject o) throws JSONException {
        return RecommendProtos.RecommendGoods.newBuilder().setGoodsId(o.getLong("id"))
                .setGoodsInfo(game(store, o.getLong("game_id")))
                .setDetail(RecommendProtos.GoodsDetail.newBuilder().setTitle(o.getString("title")))
                .setPrice(o.getDouble("price")).build();
    }

    private static ResponseProto.Response exchangeGoods(BaseProto.Packet packet, StubStore store) throws Exception {
        MainTabProto.ExchangeGoodsReq req = MainTabProto.ExchangeGoodsReq.parseFrom(packet.getBody());
        JSONArray all = main(store).getJSONArray("goods");
        List<JSONObject> matching = new ArrayList<>();
        String key = req.getSearchKey();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            String gameName = game(store, o.getLong("game_id")).getBase().getAppName();
            if (key.isEmpty() || o.getString("title").contains(key) || gameName.contains(key)) {
                matching.add(o);
            }
        }
        Comparator<JSONObject> order;
        if (req.getSortType() == 1) {
            order = Comparator.comparingDouble(o -> o.optDouble("price"));
        } else if (req.getSortType() == 2) {
            order = Comparator.comparingDouble((JSONObject o) -> o.optDouble("price")).reversed();
        } else {
            order = Comparator.comparingLong((JSONObject o) -> o.optLong("time")).reversed();
        }
        matching.sort(order);
        MainTabProto.ExchangeGoodsRes.Builder res = MainTabProto.ExchangeGoodsRes.newBuilder();
        for (JSONObject o : page(matching, req.getStart(), req.getCount())) {
            res.addGoods(goods(store, o));
        }
        return StubServer.ok(res.build());
    }

    private static MainTabProto.OfficialRecommendRes officialRecommend(StubStore store) throws JSONException {
        JSONArray all = main(store).getJSONArray("goods");
        MainTabProto.OfficialRecommendRes.Builder res = MainTabProto.OfficialRecommendRes.newBuilder();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (o.optBoolean("official")) {
                res.addItems(RecommendProtos.RecommendItem.newBuilder().setGoods(goods(store, o)));
            }
        }
        return res.build();
    }

    private static ResponseProto.Response mineData(BaseProto.Packet packet, StubStore store) throws JSONException {
        JSONObject mine = main(store).getJSONObject("mine");
        MainTabProto.MineDataRes.Builder res = MainTabProto.MineDataRes.newBuilder();
        if (loggedIn(packet)) {
            JSONObject h = mine.getJSONObject("header");
            res.setHeader(MainTabProto.MineHeader.newBuilder().setVipLevel(h.optInt("vip_level"))
                    .setGrowthValue(h.optInt("growth_value")).setVoucherCount(h.optInt("voucher_count"))
                    .setGiftCount(h.optInt("gift_count")).setReservationCount(h.optInt("reservation_count"))
                    .setBalance(h.optDouble("balance")).setCreditState(h.optInt("credit_state"))
                    .setCreditAmount(h.optDouble("credit_amount")));
        }
        JSONArray notices = mine.getJSONArray("notices");
        for (int i = 0; i < notices.length(); i++) {
            res.addNotices(NoticeProto.Notice.newBuilder().setContent(notices.getString(i)));
        }
        JSONArray entrances = mine.getJSONArray("entrances");
        for (int i = 0; i < entrances.length(); i++) {
            JSONObject o = entrances.getJSONObject(i);
            res.addEntrances(EntranceProto.Entrance.newBuilder().setId(o.optInt("id")).setName(o.optString("name"))
                    .setIconUrl(o.optString("icon")).setUrl(o.optString("url")));
        }
        JSONArray lists = mine.getJSONArray("lists");
        for (int i = 0; i < lists.length(); i++) {
            JSONArray entries = lists.getJSONArray(i);
            MainTabProto.MineSubList.Builder list = MainTabProto.MineSubList.newBuilder();
            for (int j = 0; j < entries.length(); j++) {
                JSONObject o = entries.getJSONObject(j);
                list.addEntries(MainTabProto.MineEntry.newBuilder().setTitle(o.getString("title")).setUrl(o.optString("url")));
            }
            res.addLists(list);
        }
        return StubServer.ok(res.build());
    }

    private static <T> List<T> page(List<T> items, int start, int count) {
        int from = Math.max(0, Math.min(start, items.size()));
        int to = Math.max(from, Math.min(items.size(), from + Math.max(count, 0)));
        return new ArrayList<>(items.subList(from, to));
    }
}
