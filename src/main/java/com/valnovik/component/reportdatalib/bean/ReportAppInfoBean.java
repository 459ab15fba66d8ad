/*
 * Settings for one reporting target; ReportRequestManager posts to baseUrl and copies each
 * headerMap entry, converted with toString(), into the request headers.
 */
package com.valnovik.component.reportdatalib.bean;

import java.util.Map;

public class ReportAppInfoBean {
    public String baseUrl; //服务端地址
    public String appId; //应用id
    public String authorization;
    public String jPushRegistrationID = "";
    public Map<String, Object> headerMap; //okhttp请求头集合

    @Override
    public String toString() {
        return "ReportAppInfoBean{" +
                "baseUrl='" + baseUrl + '\'' +
                ", appId='" + appId + '\'' +
                ", authorization='" + authorization + '\'' +
                ", jPushRegistrationID='" + jPushRegistrationID + '\'' +
                ", headerMap=" + headerMap +
                '}';
    }

}
