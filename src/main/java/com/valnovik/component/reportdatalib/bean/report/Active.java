/*
 * One activity record kept in a report's active list, stamped with the time it was created.
 */
package com.valnovik.component.reportdatalib.bean.report;

import com.blankj.utilcode.util.TimeUtils;

/**
 * One activity record: a page or action, with its detail and when it was made.
 */
public class Active {
    String activeId;
    String activeName;
    String activeDetail;
    /**
     * Set when the object is built; Gson uses the no-argument constructor, so a stored record
     * without createTime reads back with the time it was loaded, and one with createTime keeps its
     * stored value.
     */
    String createTime = TimeUtils.getNowString();

    public Active() {
    }

    public Active(String activeId, String activeName, String activeDetail) {
        this.activeId = activeId;
        this.activeName = activeName;
        this.activeDetail = activeDetail;
    }

    @Override
    public String toString() {
        // Shows every field, including the detail.
        return "Active{activeId='" + activeId + "', activeName='" + activeName + "', activeDetail='"
                + activeDetail + "', createTime='" + createTime + "'}";
    }

    public String getActiveId() {
        return activeId;
    }

    public String getActiveName() {
        return activeName;
    }

    public String getActiveDetail() {
        return activeDetail;
    }

    public String getCreateTime() {
        return createTime;
    }
}
