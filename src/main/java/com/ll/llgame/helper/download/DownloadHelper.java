package com.ll.llgame.helper.download;

import com.proto.model.GameProtos;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Download links and the statistics kept with each download.
 */
public class DownloadHelper {

    /**
     * One entry per package name, the later save winning. ConcurrentHashMap lets threads save at
     * once but takes no null key or value.
     */
    private static final Map<String, DownloadStatistics> statistics = new ConcurrentHashMap<>();

    /** The url the game's package is downloaded from, "" when it has none. */
    public static String getDownloadUrl(GameProtos.GoodsInfo goodsInfo) {
        return goodsInfo.getBase().getPackageFile().getUrl();
    }

    /** Keeps the statistics for the game's package, replacing earlier ones. */
    public static void saveStatistics(DownloadStatistics downloadStatistics) {
        statistics.put(downloadStatistics.getPackageName(), downloadStatistics);
    }
}
