package com.veltevio.app_connect_lib;

/**
 * What the app tells another app of its family it launches: the channel, the banner that led
 * there and the kind of launch.
 */
public class AppConnectRequest {

    /**
     * The three ids are sent unchanged as int extras, and any left unset are sent as 0.
     */
    private int channelId;
    private int bannerId;
    private int type;
    /**
     * False by default, so a request launches nothing until setEnabled(true) is called.
     */
    private boolean enabled;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
