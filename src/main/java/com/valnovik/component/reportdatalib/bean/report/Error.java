/*
 * One error record in a report's error list; all three fields start null and are filled through
 * the setters.
 */
package com.valnovik.component.reportdatalib.bean.report;

/**
 * One error record: its text, its stack or detail, and when it happened.
 */
public class Error {
    String errorInfo;
    String errorDetailInfo;
    /**
     * Not stamped automatically, unlike Active's createTime; the caller sets it.
     */
    String errorTime;

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getErrorDetailInfo() {
        return errorDetailInfo;
    }

    public void setErrorDetailInfo(String errorDetailInfo) {
        this.errorDetailInfo = errorDetailInfo;
    }

    public String getErrorTime() {
        return errorTime;
    }

    public void setErrorTime(String errorTime) {
        this.errorTime = errorTime;
    }

    @Override
    public String toString() {
        // Leaves out errorDetailInfo, so logging an Error does not print the stack or detail.
        return "Error{errorInfo='" + errorInfo + "', errorTime='" + errorTime + "'}";
    }
}
