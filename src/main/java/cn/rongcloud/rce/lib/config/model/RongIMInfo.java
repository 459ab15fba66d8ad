package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * The IM service the server names: app key and its navigation, media and statistics servers.
 */
public class RongIMInfo {
    @SerializedName("app_key")
    private String appKey;
    @SerializedName("navi_server")
    private String naviServer;
    @SerializedName("media_server")
    private String mediaServer;
    @SerializedName("stats_server")
    private String statsServer;

    public String getAppKey() {
        return appKey;
    }

    public String getNaviServer() {
        return naviServer;
    }

    public String getMediaServer() {
        return mediaServer;
    }

    public String getStatsServer() {
        return statsServer;
    }
}
