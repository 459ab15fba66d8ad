/*
 * Gson holder for one entry of an app's version history: version text, description and a creation
 * time. The creation time is read from create_dt as a long, and the other two fields keep their
 * JSON names.
 */
package cn.rongcloud.rce.lib.model.internal;

import com.google.gson.annotations.SerializedName;

/**
 * An app version of the history: number, text and time.
 */
public class HistoryVersionInfo {
    private String version;
    private String description;
    @SerializedName("create_dt")
    private long createDt;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreateDt() {
        return createDt;
    }

    public void setCreateDt(long createDt) {
        this.createDt = createDt;
    }
}
