package com.ll.llgame.module.main.model;

import com.server.proto.ad.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * What a banner strip shows: its banners and its side margins (pixels).
 */
public class ExchangeRequest {

    private List<Banner> bannerList = new ArrayList<>();
    private int leftMargin;
    private int rightMargin;

    public ExchangeRequest setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
        return this;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public ExchangeRequest setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public ExchangeRequest setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        return this;
    }

    public int getRightMargin() {
        return rightMargin;
    }
}
