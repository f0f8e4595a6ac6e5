package config;

import com.app.proto.PlatformProto;

/**
 * What the client says about itself: its version, channel and product, and the product's settings
 * for the login and mine screens.
 */
public class AppInfo {

    public static String version = "1.0.0";

    /**
     * getUrlParam reads this at each call, so replacing it changes every URL built afterwards.
     */
    public static Channel channel = new Channel(1);

    /** Sent with every login so the server knows which client signed in. */
    public static String CLIENT_TAG = "llgame_android";

    public static PlatformProto.PlatformId platform = PlatformProto.PlatformId.PI_LiuLiu_APP;

    /** The channel code the app was packaged with; empty when none. */
    public static String channelCode = "";

    /** Channel ids (see {@link #currentId}) whose login screen hides the register entry. */
    public static int[] registerHiddenIds = new int[0];

    /**
     * Compared against registerHiddenIds. While that array stays empty, no login screen hides the
     * register entry.
     */
    public static int currentId = 0;

    /** Package of the game the install package was tailed with; empty when none. */
    public static String apkTailPkgName = "";

    /** Entrances shown in the mine tab's entrance row. */
    public static int[] mineTabEntranceIds = {1, 2, 3, 5, 6, 7, 8};

    /**
     * Every field but the one getUrlParam uses is static; this instance exists for getUrlParam.
     */
    public static AppInfo instance = new AppInfo();

    /** The client's parameters appended to the web pages it opens. */
    public String getUrlParam() {
        // With channel 1 and version "1.0.0" this gives channel=1&version=1.0.0. There is no
        // leading ? or &; the caller joins it to the URL.
        return "channel=" + channel.getId() + "&version=" + version;
    }

    public static class Channel {
        private final int id;

        public Channel(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
