/*
 * Carries the server's version text and build time for Gson, with build_time in the JSON mapped to
 * buildTime. It holds data only.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * The enterprise-IM server's version.
 */
public class ServerInfo {
    private String version;
    @SerializedName("build_time")
    private long buildTime;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(long buildTime) {
        this.buildTime = buildTime;
    }
}
