package ad;

import android.app.Activity;
import android.text.TextUtils;

import com.ll.llgame.b.user.Navigator;
import com.server.proto.ad.Banner;

/**
 * Opens what a tapped ad leads to: its page.
 */
public class AdJumper {

    /** Does nothing for an ad without a page. */
    public static void jump(Activity activity, Banner banner) {
        if (banner == null || TextUtils.isEmpty(banner.getJumpUrl())) {
            return;
        }
        // The banner's title becomes the web page's title; a url starting with "/" gets the server
        // base.
        Navigator.jumpToWebPage(activity, banner.getTitle(), banner.getJumpUrl());
    }
}
