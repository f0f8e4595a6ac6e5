/*
 * Holds one strip's banners and margins; each setter returns this, so a config can be built in one
 * chained expression.
 */
package com.ll.llgame.module.main.model;

import com.server.proto.ad.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * What a banner strip shows: its banners and its side margins (pixels).
 */
public class BannerConfig {

    /**
     * Starts empty, so a config built without setBannerList has no banners; the setter stores the
     * given list reference itself, null included.
     */
    private List<Banner> bannerList = new ArrayList<>();
    /**
     * Both margins are 0 until set.
     */
    private int leftMargin;
    private int rightMargin;

    public BannerConfig setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
        return this;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public BannerConfig setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public BannerConfig setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        return this;
    }

    public int getRightMargin() {
        return rightMargin;
    }
}
