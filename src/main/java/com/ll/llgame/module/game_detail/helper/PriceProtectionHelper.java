package com.ll.llgame.module.game_detail.helper;

import com.proto.model.GameProtos;
import com.xxlib.utils.prefs.PrefsUtils;

/**
 * Price protection of a game: which types protect the price, and whether the user has joined it.
 */
public class PriceProtectionHelper {

    /** No price protection. */
    public static final int TYPE_NONE = 0;
    /** Price protection by first-charge discount. */
    public static final int TYPE_FIRST_CHARGE = 1;
    /** Price protection by recharge discount. */
    public static final int TYPE_RECHARGE = 2;

    private static final String KEY_JOINED = "KEY_PRICE_PROTECTION_JOINED_";

    /**
     * Only types 1 and 2 count; TYPE_NONE and any other value give false.
     */
    public static boolean isProtectType(int type) {
        return type == TYPE_FIRST_CHARGE || type == TYPE_RECHARGE;
    }

    /** Whether the user has joined the price protection of this game. */
    public static boolean hasJoined(GameProtos.GoodsInfo goodsInfo) {
        // The flag is kept per game id, e.g. id 123 is stored under
        // "KEY_PRICE_PROTECTION_JOINED_123". A null game or one never joined gives false.
        return goodsInfo != null && PrefsUtils.getBoolean(KEY_JOINED + goodsInfo.getId(), false);
    }

    /**
     * Does nothing for a null game. Joining twice leaves the same flag set.
     */
    public static void join(GameProtos.GoodsInfo goodsInfo) {
        if (goodsInfo != null) {
            PrefsUtils.putBoolean(KEY_JOINED + goodsInfo.getId(), true);
        }
    }

    /**
     * Brings the stored join state of this game up to date with its protection: a game that no
     * longer protects its price drops the join.
     */
    public static void updatePriceProtection(GameProtos.GoodsInfo goodsInfo) {
        if (goodsInfo == null) {
            return;
        }
        // A game that still protects its price keeps its stored join, and this never sets one.
        if (!goodsInfo.hasPriceProtection() || !isProtectType(goodsInfo.getPriceProtection().getType())) {
            PrefsUtils.remove(KEY_JOINED + goodsInfo.getId());
        }
    }
}
