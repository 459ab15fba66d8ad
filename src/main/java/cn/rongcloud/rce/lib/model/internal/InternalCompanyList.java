package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.CompanyInfo;
import java.util.List;

/**
 * Companies as synced, with the server time they were read at.
 */
public class InternalCompanyList {
    private List<CompanyInfo> data;
    private long timestamp;

    public List<CompanyInfo> getData() {
        return data;
    }

    public void setData(List<CompanyInfo> data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
