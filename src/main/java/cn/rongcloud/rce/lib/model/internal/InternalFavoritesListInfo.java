/*
 * Gson holder of a favorites list under the JSON key data and a long version. It stores both
 * exactly as given.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.FavoritesInfo;
import java.util.List;

/**
 * Favorites as synced or added.
 */
public class InternalFavoritesListInfo {
    private List<FavoritesInfo> data;
    private long version;

    public List<FavoritesInfo> getData() {
        return data;
    }

    public void setData(List<FavoritesInfo> data) {
        this.data = data;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
