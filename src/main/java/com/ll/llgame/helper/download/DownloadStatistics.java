package com.ll.llgame.helper.download;

import com.proto.model.GameProtos;

/**
 * Where a download was started from, kept with the download so its progress can be reported.
 */
public class DownloadStatistics {

    private final long goodsId;
    private final String packageName;
    private final String appName;
    private final long time;

    /**
     * All values are read from goodsInfo here, once. A null goodsInfo throws NullPointerException
     * at getId().
     */
    private DownloadStatistics(Builder builder) {
        GameProtos.GoodsInfo goods = builder.goodsInfo;
        goodsId = goods.getId();
        packageName = goods.getBase().getPackageName();
        appName = goods.getBase().getAppName();
        // The time is taken when build() runs, not when the Builder is made.
        time = System.currentTimeMillis();
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    /** When the download was asked for, in ms. */
    public long getTime() {
        return time;
    }

    public static class Builder {
        private final GameProtos.GoodsInfo goodsInfo;

        public Builder(GameProtos.GoodsInfo goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public DownloadStatistics build() {
            return new DownloadStatistics(this);
        }
    }
}
