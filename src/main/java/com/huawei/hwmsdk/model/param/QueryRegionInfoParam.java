/*
 * Holds a conference id and a host password as Strings; both setters return this for chaining, and
 * both fields stay null until set.
 */
package com.huawei.hwmsdk.model.param;

public class QueryRegionInfoParam {
    private String confId;
    private String hostPwd;

    public QueryRegionInfoParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public QueryRegionInfoParam setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
        return this;
    }

    public String getHostPwd() {
        return hostPwd;
    }
}
