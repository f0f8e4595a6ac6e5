package com.ll.llgame.b.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ll.llgame.net.BaseRequest;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestResult;
import com.core.proto.SearchProto;
import com.server.proto.ad.ActivityConfig;
import com.server.proto.ad.AdInfo;
import com.server.proto.ad.AdListReq;
import com.server.proto.ad.AdListRes;
import com.server.proto.ad.Banner;
import com.xxlib.utils.log.Logger;
import com.xxlib.utils.prefs.PrefsUtils;

import java.util.List;

import config.PageIds;

/**
 * The ads of the main screen: popup ads, the float ad, the exchange banners and the activity tab's
 * page. The screens read them when they are created, so the ads stay the same while a main screen
 * lives: {@link #init} takes the last reply the server sent, and {@link #requestAds} asks for a new
 * one, which is kept for the next start.
 */
public class AdManager {

    /**
     * Command id given to BaseRequest.createPacket for the ad list request.
     */
    public static final int CMD_AD_LIST = 301;

    private static final String TAG = "AdManager";
    private static final String KEY_AD_CONFIG = "KEY_AD_CONFIG";

    /** Popup ads, in the order they are offered; null before any reply. */
    public static List<AdInfo> popupAdList;
    /** The float ad, or null when there is none. */
    public static Banner floatAd;
    /**
     * Null before init, then the reply's list, which may be empty.
     */
    public static List<Banner> exchangeBannerList;
    /** The activity tab's page, or null when the default page is used. */
    public static ActivityConfig activityConfig;
    /**
     * The word the empty search box offers, or null before the server named one. It comes with
     * the search screen's keys (SearchPresenterImpl).
     */
    public static SearchProto.SearchHint searchHint;

    /** Brings back the ads of the last reply; no ads when there was none. */
    public static void init(Context context) {
        // Starts from the empty reply, so a missing or unreadable save still sets every field:
        // empty lists and null ads.
        AdListRes saved = AdListRes.getDefaultInstance();
        String text = PrefsUtils.getString(KEY_AD_CONFIG);
        if (!TextUtils.isEmpty(text)) {
            try {
                // Bad Base64 raises IllegalArgumentException and a bad message raises
                // InvalidProtocolBufferException; both are logged and leave the empty reply.
                saved = AdListRes.parseFrom(Base64.decode(text, Base64.NO_WRAP));
            } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                Logger.e(TAG, e);
            }
        }
        apply(saved);
    }

    /** Asks the server for the ads; the reply is kept for the next {@link #init}. */
    public static void requestAds(Context context) {
        byte[] packet = BaseRequest.createPacket(CMD_AD_LIST, AdListReq.getDefaultInstance().toByteArray()).toByteArray();
        PbRequestManager.getInstance().sendRequest(PageIds.MAIN_SERVER, packet, new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                // A reply of any other type counts as a failure, so only an AdListRes is ever
                // saved.
                if (!(result.data instanceof AdListRes)) {
                    onFailure(result);
                    return;
                }
                // Only saved: the static fields keep the ads loaded at init until the next start.
                // NO_WRAP matches the decode in init.
                PrefsUtils.putString(KEY_AD_CONFIG, Base64.encodeToString(
                        ((AdListRes) result.data).toByteArray(), Base64.NO_WRAP));
            }

            @Override
            public void onFailure(RequestResult result) {
                Logger.log(TAG, "ad request failed: " + result.getErrorCode());
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        });
    }

    private static void apply(AdListRes res) {
        popupAdList = res.getPopupAdsList();
        // Absent message fields become null rather than the default instance, so readers test for
        // null.
        floatAd = res.hasFloatAd() ? res.getFloatAd() : null;
        exchangeBannerList = res.getExchangeBannersList();
        activityConfig = res.hasActivityConfig() ? res.getActivityConfig() : null;
    }
}
