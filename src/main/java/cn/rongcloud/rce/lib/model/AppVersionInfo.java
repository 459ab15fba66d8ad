/*
 * A Gson data holder for an app update description. Three fields take snake_case JSON keys through
 * @SerializedName, while version and description use their own names as keys.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * The newest app version the server offers: its number, text, download URL and whether it is forced.
 */
public class AppVersionInfo {
    /**
     * A display string, kept apart from versionCode. The code does not compare or parse it.
     */
    private String version;
    /**
     * When the key is absent, Gson leaves the field at 0. The same goes for forceUpdate, which
     * stays false.
     */
    @SerializedName("version_code")
    private int versionCode;
    private String description;
    @SerializedName("download_url")
    private String downloadUrl;
    @SerializedName("force_update")
    private boolean forceUpdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
