/*
 * Wraps one Banner as a c_2 item. Its g() reports the fixed TYPE 201, d() and e() return true, and
 * f() returns false.
 */
package com.ll.llgame.module.exchange.model;

import com.chad.library.a.a.c.c_2;
import com.server.proto.ad.Banner;

/**
 * A banner of the exchange tab's banner strip.
 */
public class ExchangeBannerModel extends c_2 {

    public static final int TYPE = 201;

    private final Banner banner;

    public ExchangeBannerModel(Banner banner) {
        this.banner = banner;
    }

    public Banner getBanner() {
        return banner;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    /**
     * Returns the constant, so every instance reports 201 whatever its banner holds.
     */
    @Override
    public int g() {
        return TYPE;
    }
}
