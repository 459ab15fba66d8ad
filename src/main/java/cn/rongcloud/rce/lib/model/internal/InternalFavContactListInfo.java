/*
 * Holds starred contacts, read from data, and the long version the sync reached. Both are plain
 * Gson fields with getters and setters.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.FavContactInfo;
import java.util.List;

/**
 * Starred contacts as synced, with the version reached.
 */
public class InternalFavContactListInfo {
    /**
     * Null if data is missing from the JSON.
     */
    private List<FavContactInfo> data;
    private long version;

    public List<FavContactInfo> getData() {
        return data;
    }

    public void setData(List<FavContactInfo> data) {
        this.data = data;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
