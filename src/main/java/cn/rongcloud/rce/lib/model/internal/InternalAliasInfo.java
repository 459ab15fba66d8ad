/*
 * Gson holder for a sync of staff aliases. The list is read from the JSON key data, and version is
 * the long value the sync reached.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.StaffAliasInfo;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The user's staff aliases as synced, with the version reached.
 */
public class InternalAliasInfo {
    /**
     * Gson leaves this null when the data key is absent, so readers should check before iterating.
     */
    @SerializedName("data")
    private List<StaffAliasInfo> staffAliasInfoList;
    private long version;

    public List<StaffAliasInfo> getStaffAliasInfoList() {
        return staffAliasInfoList;
    }

    public void setStaffAliasInfoList(List<StaffAliasInfo> staffAliasInfoList) {
        this.staffAliasInfoList = staffAliasInfoList;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
