/*
 * Gson holder for the public services the user follows. The list is read from data, and update_dt
 * gives a long time of the last change.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.PublicServiceInfo;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The public services the user follows, with the time of the last change.
 */
public class InternalPublicServiceSubscriptionsList {
    @SerializedName("data")
    private List<PublicServiceInfo> publicServiceInfoList;
    /**
     * Read as a long straight from the JSON. This class only stores it and never compares or
     * converts it.
     */
    @SerializedName("update_dt")
    private long updateDt;

    public List<PublicServiceInfo> getPublicServiceInfoList() {
        return publicServiceInfoList;
    }

    public void setPublicServiceInfoList(List<PublicServiceInfo> publicServiceInfoList) {
        this.publicServiceInfoList = publicServiceInfoList;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(long updateDt) {
        this.updateDt = updateDt;
    }
}
