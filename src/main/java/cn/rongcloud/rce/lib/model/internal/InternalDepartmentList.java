/*
 * Gson holder pairing a list of departments, read from data, with a long timestamp. It only
 * carries the values and does nothing with them.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.DepartmentInfo;
import java.util.List;

/**
 * Departments as synced, with the server time they were read at.
 */
public class InternalDepartmentList {
    /**
     * Null when the JSON has no data key, because Gson leaves missing fields at their default.
     */
    private List<DepartmentInfo> data;
    private long timestamp;

    public List<DepartmentInfo> getData() {
        return data;
    }

    public void setData(List<DepartmentInfo> data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
