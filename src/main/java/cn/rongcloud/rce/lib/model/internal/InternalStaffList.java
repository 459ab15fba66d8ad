/*
 * Holds staff records read from the JSON key data into staffInfoList, plus a long timestamp, with
 * plain getters and setters.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.StaffInfo;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Staff as synced, with the server time they were read at.
 */
public class InternalStaffList {
    /**
     * SerializedName fixes the JSON key, so renaming this field does not change the key that is
     * read.
     */
    @SerializedName("data")
    private List<StaffInfo> staffInfoList;
    private long timestamp;

    public List<StaffInfo> getStaffInfoList() {
        return staffInfoList;
    }

    public void setStaffInfoList(List<StaffInfo> staffInfoList) {
        this.staffInfoList = staffInfoList;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
